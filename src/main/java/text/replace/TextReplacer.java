/*
 * Rewrites a file in place. execute reads every line in the chosen charset (UTF-8 by default),
 * replaces the old text in each line, then writes all lines back to the same path. run does
 * nothing; all the work happens in execute.
 */
package text.replace;

import app.tool.Command;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextReplacer implements Command
{	
	private static final String CHARSET = "utf-8";

	/** 打印参数使用件 */
	private static void printUsage()
	{
		System.out.println("此命令提供替换文件中指定内容的能力，");
		System.out.println();
		System.out.println("参数格式：");
		System.out.println("\t [-codeformat 文件编码] [-linechar 换行符] path oldText newText");
		System.out.println("\t如：-linechar rn c:/xxx/a.txt abc def");
	}
	
	@Override
	public void run(){
		
	}

	@Override
	public void execute(Map<String,String> optionArgs,List<String> mustArgs){
		// The path, the old text and the new text are required; any further arguments are ignored.
		if(mustArgs.size() < 3){
			printUsage();
			return;
		}
		
		String file = mustArgs.get(0);
		String oldStr = mustArgs.get(1);
		String newStr = mustArgs.get(2);
		String format = optionArgs.get("-codeformat");
		format = format==null ? CHARSET:format;
		String linechar = optionArgs.get("-linechar");
		
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),format));
			
			String readLine;
			while((readLine=in.readLine()) != null){
				// Plain text, not a regex: every occurrence in the line is replaced.
				lines.add(readLine.replace(oldStr, newStr));
			}
			// All lines are read and the reader is closed before the output stream opens, because
			// opening a FileOutputStream truncates the file.
			in.close();
			
	        // 写入文件中
			BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),format));
			for(String tmp:lines){
				osw.write(tmp);
				if(linechar != null){
					// Each 'n' becomes LF and each 'r' becomes CR, so "rn" writes CRLF after every
					// line, the last one included.
					osw.write(linechar.replace('n','\n').replace('r','\r'));
				}else{
					// Without -linechar the platform line separator is used.
					osw.newLine();
				}
			}
			
			osw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
