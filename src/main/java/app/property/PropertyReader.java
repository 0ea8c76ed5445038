package app.property;

import app.tool.Command;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Prints the value of one key in a line-based key/value text file, the reading twin of
 * PropertyEditor (setProp): same trimmed-key match, same default charset.
 */
public class PropertyReader implements Command {


    private static final String defaultCharset = "gbk";

    private static void printUsage() {
        System.out.println("此命令提供读取属性值的能力，");
        System.out.println();
        System.out.println("参数格式：");
        System.out.println("\t [-codeformat 文件编码] key split path");
        System.out.println("\t如：-codeformat utf-8 version = c:/xxx/gradle.properties");
    }

    @Override
    public void run() {
    }


    @Override
    public void execute(Map<String, String> optionArgs, List<String> mustArgs) {
        if (mustArgs.size() < 3) {
            printUsage();
            return;
        }
        String format = optionArgs.get("-codeformat");
        if (format == null)
            format = defaultCharset;
        String key = mustArgs.get(0);
        String splitChar = mustArgs.get(1);
        String filePath = mustArgs.get(2);

        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                new FileInputStream(filePath), format))) {
            String s;
            while ((s = br.readLine()) != null) {
                s = s.trim();
                int idx = s.indexOf(splitChar);
                // Prints the text after the split string of the first line whose key matches.
                if (idx != -1 && s.substring(0, idx).trim().equals(key.trim())) {
                    System.out.println(s.substring(idx + splitChar.length()));
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
