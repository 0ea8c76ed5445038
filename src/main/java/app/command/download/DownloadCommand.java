/*
 * Fetches the first required argument into the path given by the second. An http or https URL is
 * sent through RequestManager with a FileDownloader, and an existing local file is copied with
 * overwrite on. When the destination is an existing folder, the last segment of the source is
 * appended as the file name.
 */
package app.command.download;

import app.command.copy.CopyCommand;
import app.download.FileDownloader;
import app.http.request.RequestManager;
import app.tool.Command;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadCommand implements Command {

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
            DownloadCommand.printHelp();
            return;
        }
        String url = mustArgs.get(0);
        String destZipPath = mustArgs.get(1);
        File destFile = new File(destZipPath);
        if (destFile.exists() && destFile.isDirectory()) {
            int downIndex = Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\'));
            String downFileName = url.substring(downIndex + 1);
            destZipPath = destZipPath.trim();
            // A separator is added only when missing, so a path already ending in one gets no
            // doubled separator.
            if (!destZipPath.endsWith("\\") && !destZipPath.endsWith("/")) {
                destZipPath = destZipPath + "/";
            }
            destZipPath = destZipPath + downFileName;
        }
        if (url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("https://")) {
            try {
                RequestManager.INSTANCE.sendSync(new FileDownloader(url,
                        new File(destZipPath)));
            } catch (Exception e) {
                // A failed download is reduced to its message on standard output.
                System.out.println(e.getMessage());
            }
        } else if (new File(url).exists() && new File(url).isFile()) {
            // Overwrite is forced, so an existing target file is replaced; the copy result is not
            // used.
            CopyCommand.copyFile(url, destZipPath, true);
        }
    }

}
