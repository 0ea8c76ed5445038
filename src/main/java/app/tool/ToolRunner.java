/*
 * Command-line dispatcher: parseArgs splits the arguments into "-name value" pairs and trailing
 * positional arguments. run then looks up the "-m" value in a static name-to-Command table, and
 * the chosen Command's execute receives the other options and the positional arguments. Both
 * collections are static, so their state is shared across calls within one JVM. After a handler
 * returns, or after a parse failure, the process exits with status 0; a missing or unknown method
 * prints the supported names and returns without exiting.
 */
package app.tool;

import app.command.copy.CopyCommand;
import app.command.delete.DeleteCommand;
import app.command.download.DownloadCommand;
import app.command.move.MoveCommand;
import app.command.sha1.Sha1Command;
import app.config3.PropertyEditor;
import app.download.MavenMetadataDownloader;
import app.property.PropertyReader;
import app.resources.ResourceMerger;
import app.unzip.ZipExtractor;
import app.zip2.ZipCompressor;
import text.blocks.BlockRemover;
import text.comments.CommentRemover;
import text.lines.LineRemover;
import text.replace.TextReplacer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 命令行工具入口：通过 -m 指定要执行的方法，其余 "-A B" 形式的参数及剩余参数交给对应方法处理。
 */
public class ToolRunner {

    /**
     * Keys are the names accepted after -m; a new command needs an entry in the static block
     * below.
     */
    private static Map<String, Command> handlers = new HashMap<>();

    static {
        //CHECKSTYLE:OFF
        handlers.put("genSha1File", new Sha1Command());
        handlers.put("delFile", new DeleteCommand());
        handlers.put("moveFile", new MoveCommand());
        handlers.put("copyFile", new CopyCommand());

        handlers.put("downMaven", new MavenMetadataDownloader());

        handlers.put("setProp", new PropertyEditor());
        handlers.put("readProp", new PropertyReader());

        handlers.put("zipIn", new ZipCompressor());
        handlers.put("zipOut", new ZipExtractor());

        handlers.put("delLine", new LineRemover());
        handlers.put("delBlock", new CommentRemover());
        handlers.put("delXmlBlock", new BlockRemover());

        handlers.put("download", new DownloadCommand());

        handlers.put("mergeRes", new ResourceMerger());

        handlers.put("replace", new TextReplacer());
        //CHECKSTYLE:ON
    }

    /**
     * Option names keep their leading '-'; unlike remainingArgs, this map is not cleared between
     * calls to run.
     */
    private static Map<String, String> params = new HashMap<>();

    private static final List<String> remainingArgs = new ArrayList<>();

    public static void main(String[] args) {
        run(args);
    }

    public static void run(String[] args) {
        if (parseArgs(args)) {
            String method = params.get("-m");
            // Also reached when "-m" is absent; the user then sees the list of supported names.
            if (method == null || !handlers.keySet().contains(method)) {
                printUsage(true);
                return;
            } else {
                // "-m" is removed so the command receives only its own options.
                params.remove("-m");
                handlers.get(method).execute(params, remainingArgs);
            }
        }

        // Also reached on a parse failure, so the exit status is the same for success and for a
        // usage error.
        System.exit(0);
    }

    private static boolean parseArgs(String[] args) {
        new ArrayList<>();
        remainingArgs.clear();
        if (args == null || args.length == 0) {
            printUsage(true);
            return false;
        }

        //开始解析参数列表
        int i = 0;
        // Example: "-m zipIn -o out a b" yields {-m=zipIn, -o=out} and remaining [a, b]; the first
        // token at an option position without '-' ends option parsing.
        for (i = 0; i < args.length; ++i) {
            String arg = args[i];
            // 提取参数名
            String paramName = arg;
            //如果不以-开头则认为不是参数项
            if (!paramName.startsWith("-")) {
                break;
            }
            // Every option needs a following value that does not start with '-', so "-m zipIn -v"
            // and "-o -x" both fail, and values beginning with '-' cannot be passed.
            if (i + 1 < args.length) {
                String next = args[i + 1];
                if (!next.startsWith("-")) {
                    //将参数按key, value,key,value方式记录
                    params.put(paramName, args[++i]);
                } else {
                    printUsage(false);
                    return false;
                }
            } else {
                printUsage(false);
                return false;
            }
        }
        // Positional arguments keep their order, and any later token starting with '-' is kept as
        // positional too.
        for (; i < args.length; ++i) {
            remainingArgs.add(args[i]);
        }

        return true;
    }

    /**
     * true prints the registered method names in HashMap order; false explains the "-A B" option
     * format.
     */
    private static void printUsage(boolean isMethodDismiss) {
        if (isMethodDismiss) {
            System.out.println("没有找到你要使用的方法：");
            System.out.println("\t 请检查你的-m后面的方法名是否正确");

            System.out.println("\t 支持的方法名有：");
            Set<String> keys = handlers.keySet();
            for (String key : keys) {
                System.out.println("\t\t" + key);
            }
        } else {
            System.out.println("参数解析错误：");
            System.out.println("\t 参数要求以‘-’开头，");
            System.out.println("\t 例如：xxx -o \"输出地址\"");


            System.out.println("\t 参数格式必须“-A B”的形式，不能省略B");
        }
        System.out.println();

        System.out.println("有问题联系tooladmin 12345678 修改");

    }

}
