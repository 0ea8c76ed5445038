package app.command.copy;

import app.tool.Command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class CopyCommand implements Command {

    private static void printHelp() {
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
        System.out.println("有问题联系wangfang 00000001 修改");
    }

    @Override
    public void run() {

    }

    @Override
    public void execute(final Map<String, String> optionArgs,
            final List<String> mustArgs) {
        if (mustArgs.size() < 2) {
            CopyCommand.printHelp();
            return;
        }
        // Overwrite is on only when -overwrite is exactly "true". A missing or other value keeps
        // existing targets.
        boolean overWrite = "true".equals(optionArgs.get("-overwrite"));
        String srcFilePath = mustArgs.get(0);
        String destZipPath = mustArgs.get(1);
        CopyCommand.copy(srcFilePath, destZipPath, overWrite);
    }

    /**
     * 复制单个文件或整个文件夹内容
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return true only when every file was copied: false for a missing source, a skipped target or an error
     */
    public static boolean copy(final String oldPath, final String newPath,
            final boolean overWrite) {
        // A path that does not exist is not a directory, so it goes to copyFile, which then
        // returns false without output.
        if (new File(oldPath).isDirectory()) {
            return CopyCommand.copyDirectory(oldPath, newPath, overWrite);
        } else {
            return CopyCommand.copyFile(oldPath, newPath, overWrite);
        }
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     */
    public static boolean copyFile(final String oldPath, final String newPath,
            final boolean overWrite) {
        try {
            File oldfile = new File(oldPath);
            if (!oldfile.exists()) {
                return false;
            }
            File newFile = new File(newPath);
            // Without overwrite, an existing target is kept only when it is the same kind (file or
            // folder) as the source. Otherwise the copy goes ahead.
            if (!overWrite && newFile.exists()
                    && newFile.isDirectory() == oldfile.isDirectory()) {
                return false;
            }
            // A file copied onto itself would be emptied as the target is opened.
            if (newFile.getCanonicalPath().equals(oldfile.getCanonicalPath())) {
                System.out.println("目标文件与源文件相同，无法复制");
                return false;
            }
            // Missing parent folders are created first. If that fails, the thrown exception is
            // reported by the catch below.
            File parentFile = newFile.getAbsoluteFile().getParentFile();
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                if (!parentFile.mkdirs()) {
                    throw new RuntimeException(
                            "mkdir failed:" + parentFile.getAbsolutePath());
                }
            }
            try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                    FileOutputStream fs = new FileOutputStream(newPath)) {
                // Copies in 1024-byte chunks. Only byteread bytes are written, because the last read
                // may fill just part of the buffer.
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
            }
            return true;
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 复制整个文件夹内容
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     */
    public static boolean copyDirectory(final String oldPath,
            final String newPath, final boolean overWrite) {
        try {
            File oldfile = new File(oldPath);
            if (!oldfile.exists()) {
                return false;
            }
            File newFile = new File(newPath);
            if (newFile.getCanonicalPath()
                    .startsWith(oldfile.getCanonicalPath() + File.separator)) {
                System.out.println("目标文件夹位于源文件夹内，无法复制");
                return false;
            }
            // The target folder is created even for an empty source, so an empty folder copies to
            // an empty folder.
            newFile.mkdirs();
            File[] fs = oldfile.listFiles();
            // listFiles gives null when the folder cannot be read, and then no children are
            // copied. A child that was not copied makes the whole copy report false.
            boolean copied = fs != null;
            if (fs != null) {
                for (File f1 : fs) {
                    if (f1.isDirectory()) // 如果是子文件夹
                    {
                        // Each child keeps its name under newPath, so the tree shape is kept.
                        // overWrite is passed down unchanged.
                        copied &= CopyCommand.copyDirectory(f1.getAbsolutePath(),
                                newFile.getAbsolutePath() + File.separator
                                        + f1.getName(),
                                overWrite);
                    } else {
                        copied &= CopyCommand.copyFile(f1.getAbsolutePath(),
                                newFile.getAbsolutePath() + File.separator
                                        + f1.getName(),
                                overWrite);
                    }
                }
            }
            return copied;
        }
        catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
            return false;
        }
    }

}
