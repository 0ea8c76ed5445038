/*
 * Sets a key to a value in a text file of separator-delimited lines. execute reads every line in
 * the chosen charset and rewrites the value part of each line whose trimmed key matches. If no
 * line matched, it appends a new key, separator and value line, then writes all lines back to the
 * same path with the chosen line ending.
 */
package app.config3;

import app.tool.Command;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropertyEditor implements Command {


    /**
     * Charset for both reading and writing when no -codeformat option is given.
     */
    private static final String defaultCharset = "gbk";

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
        String key,value;
        // Four positional arguments are needed, in order: key, value, separator string and file
        // path.
        if (mustArgs.size() < 4) {
            printUsage();
            return;
        }
        String format = optionArgs.get("-codeformat");
        if (format == null)
            format = defaultCharset;
        String linechar= optionArgs.get("-linechar");
        key = mustArgs.get(0);
        value = mustArgs.get(1);
        String splitChar = mustArgs.get(2);
        String filePath = mustArgs.get(3);

        BufferedReader br;
        try {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(filePath), format));
            String line;
            List<String> lstAll = new ArrayList<String>();
            while ((line = br.readLine()) != null)
                lstAll.add(line);
            br.close();
            boolean hasSet = false;
            for (int i=0;i<lstAll.size();i++) {
                String s = lstAll.get(i);
                String trimS = s.trim();
                // idxS is the width of leading whitespace, so adding idxTrim gives the separator's
                // index in the untrimmed line; for "  name = old" with separator "=", that is 2 +
                // 5 = 7.
                int idxS = s.indexOf(trimS);
                int idxTrim = trimS.indexOf(splitChar);
                if (idxTrim == -1 || idxS== -1)
                    continue;
                int idx = idxS + idxTrim;
                String keySrc = s.substring(0, idx);
                if (!keySrc.trim().equals(key.trim()))
                    continue;
                hasSet = true;
                // Every matching line is rewritten, not just the first, keeping the text up to and
                // including the separator and replacing the rest, so key "name" and value "new"
                // turn "  name = old" into "  name =new".
                lstAll.set(i, s.substring(0,splitChar.length()+idx)+value);
            }
            if (!hasSet)
                lstAll.add(key + splitChar + value);
            OutputStreamWriter osw = new OutputStreamWriter(
                    new FileOutputStream(filePath), format);
            BufferedWriter bw = new BufferedWriter(osw);
            for(String s:lstAll){
                bw.write(s);
                if(linechar!=null)
                    bw.append(linechar.replace('n','\n').replace('r','\r'));
                else
                    bw.newLine();
            }
            bw.flush();
            bw.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }



    }
}
