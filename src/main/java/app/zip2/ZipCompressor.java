/*
 * Packs a local file or directory tree into a new zip archive. execute passes the archive path, an
 * entry-name prefix and the source path to zipDirectory. zipDirectory creates the archive's parent
 * directory, opens the stream chain and lets addToZip recurse through the source, writing one
 * entry per file and one per empty directory.
 */
package app.zip2;

import app.tool.Command;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor implements Command {

    private int counter = 1;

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
        // Positional arguments, in order: archive path to create, name prefix inside the archive,
        // and source file or directory; any exception is only printed.
        if (mustArgs.size() < 3) {
            printUsage();
            return;
        }
        String zipFile = mustArgs.get(0);
        String zipRelativePath = mustArgs.get(1);
        String localFile = mustArgs.get(2);
        try {
            zipDirectory(zipFile,zipRelativePath,localFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述： 压缩文件夹中的文件
     *
     * @param zipFilePath 所打压缩包路径
     * @param zipInRelative 压缩包内的相对路径
     * @param localPath 所要压缩的文件或文件夹路径
     */
    private static void zipDirectory(String zipFilePath, String zipInRelative,
                                     String localPath) throws Exception {
        System.out.println("压缩中...");
        File pathFile = new File(zipFilePath);
        if (pathFile.getParentFile() != null && !pathFile.getParentFile().exists()) {
            pathFile.getParentFile().mkdirs();
        }
        FileOutputStream fileOut = new FileOutputStream(pathFile);
        ZipOutputStream out = new ZipOutputStream(fileOut);
        BufferedOutputStream bo = new BufferedOutputStream(out);
        try {
            addToZip(out, new File(localPath), zipInRelative);
            // Closing the buffered wrapper closes the ZipOutputStream, which writes the archive's
            // central directory before fileOut is closed; without it the archive would not be
            // readable.
            bo.close();
        } finally {
            fileOut.close(); // 输出流关闭
        }
        System.out.println("压缩完成");
    }

    private static void addToZip(ZipOutputStream out, File file, String base)
            throws Exception {
        // A directory's own name is not added; its children are named base/child, so base "pkg"
        // over a folder holding a.txt and d/b.txt yields "pkg/a.txt" and "pkg/d/b.txt", and an
        // empty base puts them at the archive root.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An empty directory gets an entry ending in "/" so it survives extraction, but none
            // is written when base is empty.
            if(files.length==0 && base.length()>0) {
                out.putNextEntry(new ZipEntry(base + "/"));
                System.out.println(base +"/");
            }
            for (int i = 0; i < files.length; i++) {
                if(base.trim().length()>0)
                    addToZip(out, files[i], base + "/"
                            + files[i].getName());
                else
                    addToZip(out, files[i], files[i].getName());
            }
        } else {
            // The entry stays open until the next putNextEntry or the final close ends it.
            out.putNextEntry(new ZipEntry(base));
            System.out.println(base);
            FileInputStream input = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                input.close();
            }
        }
    }

    private static void addToZipBuffered(ZipOutputStream out, File file,
                                         String base, BufferedOutputStream bufferedOut) throws Exception {
        // Same walk as addToZip, but names are always joined with "/", so an empty base gives
        // names starting with "/" and empty directories get an entry whatever the base.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if(files.length==0) {
                out.putNextEntry(new ZipEntry(base + "/"));
                System.out.println(base +"/");
            }
            for (int i = 0; i < files.length; i++) {
                addToZipBuffered(out, files[i], base + "/"
                        + files[i].getName(), bufferedOut);
            }
        } else {
            out.putNextEntry(new ZipEntry(base));
            System.out.println(base);
            FileInputStream input = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int len;
                // File bytes go through bufferedOut, which must wrap the same ZipOutputStream;
                // flushing after each file pushes them into the current entry before the next one
                // starts.
                while ((len = input.read(buffer)) > 0) {
                    bufferedOut.write(buffer, 0, len);
                }
                bufferedOut.flush();
            } finally {
                input.close();
            }
        }

    }
}
