/*
 * Extracts the zip entries that lie under a given path inside the archive into a local directory.
 * execute passes the archive, the in-archive prefix and the target path to unzip. unzip walks
 * every entry, skips those outside the prefix, rejects names with a ".." segment, and recreates
 * directories and file contents under the target. createParentDirs is the fallback when mkdirs
 * fails, and hasParentSegment does the name check.
 */
package app.unzip;

import app.tool.Command;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor implements Command {

    private int flag = 1;

    private static void printUsage() {
        System.out.println("此命令提供zip压缩的能力，");
        System.out.println("如：c:\\xx.txt 则生成的文件为 c:\\xx.txt.sha1");
        System.out.println("   c:\\yyy 递归遍历yyy文件夹内所有文件，生成相应的sha1文件");
        System.out.println();
        System.out.println("参数格式：");
        System.out.println("\t [-type 要生成sha1文件的后缀名] path");
        System.out.println("\t\t-type 要生成sha1文件的后缀名，多后缀以‘;’分割");
        System.out.println("\t\tpath 文件或文件夹路径");
        System.out.println("\t如：-type .pom;.aar c:/xxx/yyy");
        System.out.println();
        System.out.println("有问题联系zhaoliu 00000000 修改");
    }

    @Override
    public void run() {
    }


    @Override
    public void execute(Map<String, String> optionArgs, List<String> mustArgs) {
        // Positional arguments, in order: archive path, prefix inside the archive and local target
        // path; IO errors from unzip are only printed.
        if (mustArgs.size() < 3) {
            printUsage();
            return;
        }
        String type = optionArgs.get("-type");
        String zipFile = mustArgs.get(0);
        String zipRelativePath = mustArgs.get(1);
        String localFile = mustArgs.get(2);
        try {
            unzip(zipFile,zipRelativePath,localFile,null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 功能描述： 解压zip文件
     *
     * @param zipFileName zip文件路径全称
     * @param zipInRelativePath zip中的相对路径
     * @param localAbsPath 文件加路径
     * @throws IOException 读写失败时抛出
     */
    @SuppressWarnings("resource")
    public static void unzip(String zipFileName, String zipInRelativePath,
                             String localAbsPath,Boolean isFile) throws IOException {
        // Only the target's parent is created here; the target itself appears through the entries'
        // output paths.
        File pathFile = new File(localAbsPath);
        if (pathFile.getParentFile() != null && !pathFile.getParentFile().exists()) {
            pathFile.getParentFile().mkdirs();
        }

        String zipEntryName = "";
        InputStream in;
        OutputStream out;
        // try-with-resources closes the archive even when an entry is rejected midway; files
        // written before that stay on disk.
        try (ZipFile zip = new ZipFile(zipFileName)) {
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
                .hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            zipEntryName = entry.getName();
            // A string-start test; a prefix without a trailing slash must be followed by '/' or
            // end the name, so prefix "lib" does not match "lib2/x".
            if (!zipEntryName.startsWith(zipInRelativePath)
                    || (!zipInRelativePath.isEmpty() && !zipInRelativePath.endsWith("/")
                    && zipEntryName.length() > zipInRelativePath.length()
                    && zipEntryName.charAt(zipInRelativePath.length()) != '/'))
                continue;
            // The check runs on the part after the prefix and splits on both '/' and '\', so
            // "lib/../x" under prefix "lib" throws and stops the whole extraction.
            if (hasParentSegment(zipEntryName.substring(zipInRelativePath.length()))) {
                throw new IOException("Invalid zip entry name: " + zipEntryName);
            }
            // The remainder goes under the target path. With prefix "lib" or "lib/", entry
            // "lib/a.txt" and target "/out", the result is "/out/a.txt".
            String rest = zipEntryName.substring(zipInRelativePath.length());
            // Prefix "lib/" leaves "a.txt", which needs a leading slash, while prefix "lib"
            // already leaves "/a.txt"; an entry equal to the prefix leaves an empty rest and maps
            // onto the target path itself.
            if (!rest.isEmpty() && !rest.startsWith("/")) {
                rest = "/" + rest;
            }
            String outPath = (pathFile.getAbsolutePath() + rest.replace('/',
                            File.separatorChar)); // 文件保存的路径和文件名
            File file = new File(outPath);
            // 判断文件以文件夹的形式存在，则直接新建文件夹
            if (entry.isDirectory()) {
                file.mkdirs();
                // mkdirs returns false when the directory already exists or could not be made;
                // createParentDirs then tries each ancestor level one at a time.
                if (!file.mkdirs()) {
                    createParentDirs(file);
                }
                continue;
            }
            in = zip.getInputStream(entry);
            try {
            // 判断目录存不存在,不存在则新建
            File parentFile = file.getParentFile();
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                if (!parentFile.mkdirs()) {
                    createParentDirs(parentFile);
                }
            }

            out = new FileOutputStream(outPath);
            try {
            byte[] buf1 = new byte[1024];
            int len;
            while ((len = in.read(buf1)) != -1) {
                out.write(buf1, 0, len);
            }
            } finally {
                out.close();
            }
            } finally {
                in.close();
            }

        }
        }
        System.out.println("******************解压完毕********************");
    }

    /**
     * True only for a segment exactly equal to "..", so names such as "..a" or "..." pass.
     */
    private static boolean hasParentSegment(String name) {
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return true;
            }
        }
        return false;
    }

    // 逐级创建路径中的每一层目录，并打印结果
    private static void createParentDirs(File target) {
        // Calls mkdir on each prefix ending just before a path separator, so for "/out/a/b" these
        // include "/out" and "/out/a" but not "/out/a/b" itself; each result is printed with its
        // path.
        int startIdx = 0;
        int idx;
        String path = target.getAbsolutePath();
        while ((idx = path.indexOf(File.separator, startIdx)) != -1) {
            String pathTmp = path.substring(0, idx);
            System.out.println(new File(pathTmp).mkdir()+"=="+pathTmp);
            startIdx = idx + 1;
        }
    }
}
