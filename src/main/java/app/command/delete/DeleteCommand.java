/*
 * Deletes the file or folder named by the first required argument, printing each path with whether
 * its delete succeeded. deleteRecursive empties a folder depth-first before removing the folder
 * itself.
 */
package app.command.delete;

import app.tool.Command;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DeleteCommand implements Command {

    private static void printHelp() {
        System.out.println("此命令提供删除文件的能力，");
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
        if (mustArgs.size() < 1) {
            DeleteCommand.printHelp();
            return;
        }
        String srcFilePath = mustArgs.get(0);
        deleteRecursive(srcFilePath);
    }

    public static void deleteRecursive(final String filePath) {
        File root = new File(filePath);
        // Children go first because File.delete returns false for a folder that still has entries.
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            // listFiles gives null when the folder cannot be read; then no child is removed and
            // the folder's own delete below prints false.
            if (files != null) {
                for (File file : files) {
                    deleteRecursive(file.getAbsolutePath());
                }
            }
        }
        // Runs for every path, including one that does not exist, which prints false.
        System.out.println(root.getAbsolutePath() + ":" + root.delete());
    }

}
