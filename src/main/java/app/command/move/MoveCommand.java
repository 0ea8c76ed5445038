package app.command.move;

import app.command.copy.CopyCommand;
import app.command.delete.DeleteCommand;
import app.tool.Command;

import java.util.List;
import java.util.Map;

public class MoveCommand implements Command {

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
        if (mustArgs.size() < 2) {
            MoveCommand.printHelp();
            return;
        }
        String fromPath = mustArgs.get(0);
        String toPath = mustArgs.get(1);
        // Same rule as copy: only the exact value "true" turns overwrite on.
        boolean overWrite = "true".equals(optionArgs.get("-overwrite"));
        move(fromPath, toPath, overWrite);
    }

    /**
     * A move is a copy followed by a recursive delete of the source. The source is deleted only
     * when copy reports every file copied, so a failed copy or a skipped existing target keeps it.
     */
    public static void move(final String oldPath, final String newPath,
            final boolean overWrite) {
        if (CopyCommand.copy(oldPath, newPath, overWrite)) {
            DeleteCommand.deleteRecursive(oldPath);
        }
    }

}
