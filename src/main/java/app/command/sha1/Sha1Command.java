/*
 * Writes a SHA1 digest file beside each file under a path. walk recurses through folders and hands
 * every non-directory path to a FileCallback; the callback built in execute filters names by the
 * optional -type suffixes and writes the digest from FileDigest to name.sha1. execute sets
 * fileTypes before walking and the callback reads it, and the field stays set from an earlier
 * execute when -type is absent.
 */
package app.command.sha1;

import app.digest.FileDigest;
import app.tool.Command;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Sha1Command implements Command {

    /**
     * Null lets every file through; otherwise it holds the suffixes from -type.
     */
    String[] fileTypes = null;

    private static void printHelp() {
        System.out.println("此命令提供生成现有文件的sha1文件，");
        System.out.println("如：c:\\xx.txt 则生成的文件为 c:\\xx.txt.sha1");
        System.out.println("   c:\\yyy 递归遍历yyy文件夹内所有文件，生成相应的sha1文件");
        System.out.println();
        System.out.println("参数格式：");
        System.out.println("\t [-type 要生成sha1文件的后缀名] path");
        System.out.println("\t\t-type 要生成sha1文件的后缀名，多后缀以‘;’分割");
        System.out.println("\t\tpath 文件或文件夹路径");
        System.out.println("\t如：-type .pom;.aar c:/xxx/yyy");
        System.out.println();
        System.out.println("有问题联系wangfang 00000001 修改");
    }

    /**
     * A folder that cannot be listed is skipped silently, and a path that does not exist is not a
     * directory, so it still reaches the callback.
     */
    static void walk(final String filePath, final FileCallback callback) {
        File root = new File(filePath);
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                walk(f.getAbsolutePath(), callback);
            }
        } else {
            callback.visit(root);
        }
    }

    @Override
    public void run() {

    }

    @Override
    public void execute(final Map<String, String> optionArgs,
            final List<String> mustArgs) {
        if (mustArgs.isEmpty()) {
            Sha1Command.printHelp();
            return;
        }
        String types = optionArgs.get("-type");
        if (types != null) {
            // Example: "-type .pom;.aar" gives {".pom", ".aar"}; an empty piece such as the middle
            // of ".pom;;.aar" matches every name, since endsWith("") is true.
            fileTypes = types.split(";");
        }
        String rootDir = mustArgs.get(0);
        // The argument list is non-empty here, but its first entry can still be null or empty.
        if (rootDir == null || rootDir.length() == 0) {
            Sha1Command.printHelp();
            return;
        }
        Sha1Command.walk(rootDir, new FileCallback() {
            @Override
            public void visit(final File f) {
                if (f == null) {
                    return;
                }
                String name = f.getName();
                if (name == null || name.length() == 0) {
                    return;
                }

                boolean cando = false;
                if (fileTypes != null) {
                    for (String type : fileTypes) {
                        // Case is ignored, so "X.POM" matches ".pom". With no -type, existing
                        // .sha1 files also qualify, so a second run writes x.sha1.sha1.
                        if (name.toLowerCase().endsWith(type.toLowerCase())) {
                            cando = true;
                            break;
                        }
                    }
                } else {
                    cando = true;
                }
                if (!cando) {
                    return;
                }

                String sha1Path = f.getAbsolutePath() + ".sha1";
                File sha1File = new File(sha1Path);
                if (sha1File.exists() && sha1File.isFile()) {
                    // The old digest is removed first, so a failed run leaves no stale value
                    // behind.
                    sha1File.delete();
                }
                FileWriter fw = null;
                boolean written = false;
                try {
                    // The digest is computed before the writer opens, so a digest error never
                    // truncates an existing file.
                    String digest = FileDigest.digest(f, "SHA1");
                    fw = new FileWriter(sha1File);
                    fw.write(digest);
                    fw.close();
                    // Clearing fw after a successful close keeps finally from closing it twice.
                    fw = null;
                    written = true;
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (!written) {
                        // Any failure, caught or not, removes a partial or empty digest file.
                        sha1File.delete();
                    }
                }
            }
        });
    }

}
