/*
 * For each line containing the given text, deletes that line together with the comment lines
 * directly above it and the brace-delimited block that starts on it or after it. The remaining
 * lines are then written back to the same file with the chosen charset and line ending.
 */
package text.comments;

import app.tool.Command;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommentRemover implements Command
{	
	private static final String CHARSET = "utf-8";

	/** 需要过滤的文件内容 */
	private List<String> lines = new ArrayList<String>();
	
	/** 打印参数使用件 */
	private static void printUsage()
	{
		System.out.println("此命令提供从文件中删除指定内容的能力，");
		System.out.println("如：c:\\xx.txt 则生成的文件为 c:\\xx.txt.sha1");
		System.out.println("   c:\\yyy 递归遍历yyy文件夹内所有文件，生成相应的sha1文件");
		System.out.println();
		System.out.println("参数格式：");
		System.out.println("\t [-type 要生成sha1文件的后缀名] path");
		System.out.println("\t\t-type 要生成sha1文件的后缀名，多后缀以‘;’分割");
		System.out.println("\t\tpath 文件或文件夹路径");
		System.out.println("\t如：-type .pom;.aar c:/xxx/yyy");
		System.out.println();
		System.out.println("有问题联系toolsupport 00000000 修改");
	}
	
	@Override
	public void run(){
		
	}

	@Override
	public void execute(Map<String,String> optionArgs,List<String> mustArgs){
		if(mustArgs.size() < 2){
			printUsage();
			return;
		}
		
		String file = mustArgs.get(0);
		String includeStr = mustArgs.get(1);
		String format = optionArgs.get("-codeformat");
		format = format==null ? CHARSET:format;
		String linechar = optionArgs.get("-linechar");
		
		lines.clear();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),format));
			
			String readLine;
			while((readLine=in.readLine()) != null){
				lines.add(readLine);
			}
			in.close();
			
			// 将包含内容的行号识别出来
			List<Integer> needDelLines = new ArrayList<Integer>(); 
	        for (int i = 0; i < lines.size(); i++){
	            String tmp = lines.get(i);

	            if ( !tmp.contains(includeStr) ) {
	            	continue;
	            }
	            // include cmd -> 向上搜索 所有以”/“ “*”开头的行
	            for (int j = i-1; j>=0; j--){
	            	// Going up from the line above the match, each line whose trimmed text starts
	            	// with "/" or "*" is recorded, and the scan stops at the first line that
	            	// doesn't.
	            	String tmp2 = lines.get(j);
	            	if(tmp2.trim().startsWith("/") ||
	            			tmp2.trim().startsWith("*")){
	            		if ( !needDelLines.contains(j) )
	            		needDelLines.add(j);
	            		lines.set(j,null);
	            	}else{
	            		break;
	            	}
	            }
	            
	            // include cmd -> 向下搜索，删除相应的构造{}行
	            int countDakuohao = 0;
	            boolean hasFound = false;
	            // Scanning starts on the matching line itself, so it is recorded too; braces are
	            // counted across lines and the scan stops after the first line where a '{' has
	            // been seen and the count is back to zero.
	            for (int j = i; j < lines.size(); j++){
	            	String tmp2 = lines.get(j);
	            	for(int k=0; k<tmp2.length(); k++){
	            		char c = tmp2.charAt(k);
	            		if(c == '{'){
	            			countDakuohao++;
	            			hasFound = true;
	            		}else if(c == '}'){
	            			countDakuohao--;
	            		}
	            	}
	            	 // 将需要删除的行号记录下
		            // Skipping indices already recorded stops overlapping blocks from deleting extra lines.
		            if ( !needDelLines.contains(j) )
		            needDelLines.add(j);
		            // Example: "void a() {", "x();", "}" give counts 1, 1 and 0, so all three
		            // lines are recorded; a line with "{ }" stops on itself, and with no '{' at
		            // all every line to the end of the file is recorded.
		            if(hasFound && countDakuohao == 0){
		            	break;
		            }
	            }
			}
			
	        // 去除需要删除的行
			Collections.sort(needDelLines); // 升序
	        // Removing from the highest index down keeps pending indices valid, and the sort puts
	        // the comment lines found by the upward scan, recorded in descending order, into
	        // place.
	        for (int i = needDelLines.size()-1; i >= 0; i--){
	            int delLineIndx = needDelLines.get(i);
	            lines.remove(delLineIndx);
	        }
			
	        // 写入文件中
			BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),format));
			for(String tmp:lines){
				osw.write(tmp);
				if(linechar != null){
					osw.write(linechar.replace('n','\n').replace('r','\r'));
				}else{
					osw.newLine();
				}
			}
			
			osw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
