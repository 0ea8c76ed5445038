/*
 * Deletes every markup element that contains a given text from a file, then rewrites the file. For
 * each line holding the text, execute scans backward to the unmatched opening tag and forward to
 * where the tag counts balance again. It records that inclusive line range, removes all recorded
 * lines and writes the rest back to the same path. run does nothing.
 */
package text.blocks;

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

public class BlockRemover implements Command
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
		// The first required argument is the file path and the second the text to search for; with
		// fewer than two, usage is printed and the file is untouched.
		if(mustArgs.size() < 2){
			printUsage();
			return;
		}
		
		String file = mustArgs.get(0);
		String includeStr = mustArgs.get(1);
		String format = optionArgs.get("-codeformat");
		// The -codeformat option sets the charset for both reading and writing, utf-8 when absent.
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
			 	
	        for (int i = 0; i < lines.size(); i++) {
	            String tmp = lines.get(i);

	            if ( !tmp.contains(includeStr) ) {
	            	continue;
	            }

	            // include cmd -> 向上搜索 所有以”<!--“ “<”开头的行
	            int idx = tmp.indexOf(includeStr);
	            // Both counts carry on from the backward scan into the forward scan for the same
	            // match and are not reset between them.
	            int countBegin = 0; // 相差１
	            int countEnd = 0; // 相差1
	            int beginLineIndx = -1;
	            // Walking left from the match, "/>", "</" and "-->" count as closers and a "<" not
	            // followed by "/" as an opener; the element starts where openers exceed closers by
	            // one.
	            for (int k=idx; k>=0; k--)
	            {
	            	char c = tmp.charAt(k);
	            	if(c == '/' && (k+1 < tmp.length() && tmp.charAt(k+1) == '>')
	            			|| (c == '<' && k+1 <tmp.length() && tmp.charAt(k+1) == '/')
	            			|| (c == '-' && k+2 < tmp.length() && tmp.charAt(k+1) == '-' && tmp.charAt(k+2) == '>')){
	            		countEnd++;
	            	}
	            	if(c == '<' && (k+1 >= tmp.length() || tmp.charAt(k+1) != '/')){
	            		countBegin++;
	            	}
	            	
	            	if(countBegin == countEnd + 1){
	            		beginLineIndx = i; // 静态属性tag 了
	            		break;
	            	}
	            }
	     
	            // If the matching line has no unmatched opener, earlier lines are scanned right to
	            // left with the same counts until one is found.
	            if(beginLineIndx == -1){
		            for (int j = i-1; j>=0; j--){
		            	String tmp2 = lines.get(j);
		            	for(int k=tmp2.length()-1; k >= 0; k--)
		            	{
			            	char c = tmp2.charAt(k);
			            	if(c == '/' && (k+1 < tmp2.length() && tmp2.charAt(k+1) == '>')
			            			|| (c == '<' && k+1 <tmp2.length() && tmp2.charAt(k+1) == '/')
			            			|| (c == '-' && k+2 < tmp2.length() && tmp2.charAt(k+1) == '-' && tmp2.charAt(k+2) == '>')){
			            		countEnd++;
			            	}
			            	if(c == '<' && (k+1 >= tmp2.length() || tmp2.charAt(k+1) != '/')){
			            		countBegin++;
			            	}
			            	
			            	if(countBegin == countEnd + 1){
			            		beginLineIndx = j; // 静态属性tag 了
			            		break;
			            	}
		            	}	
		            	
		            	if(beginLineIndx != -1){
		            		break;
		            	}
		            }
	            }
	        
	            int endLineIndx = -1;
	            // Example: for the line <item name="x"/> and text x, the backward scan counts the
	            // leading "<" (1 opener, 0 closers), then the forward scan counts "/>" and stops
	            // at the final ">" with 1 and 1, so only this line is recorded.
	            for (int k=idx+1; k < tmp.length(); k++)
	            {
	            	char c = tmp.charAt(k);
	            	if(c == '/' && (k+1 < tmp.length() && tmp.charAt(k+1) == '>')
	            			|| (c == '<' && k+1 <tmp.length() && tmp.charAt(k+1) == '/')
	            			|| (c == '-' && k+2 < tmp.length() && tmp.charAt(k+1) == '-' && tmp.charAt(k+2) == '>')){
	            		countEnd++;
	            	}
	            	if(c == '<' && (k+1 >= tmp.length() || tmp.charAt(k+1) != '/')){
	            		countBegin++;
	            	}
	            	
	            	if(countBegin == countEnd && c == '>'){
	            		endLineIndx = i;
	            		break;
	            	}
	            }
	            // On later lines the end is the first line where the counts become equal, whatever
	            // character brings them level.
	            if(endLineIndx == -1){
		            for (int j = i+1; j<lines.size(); j++){
		            	String tmp2 = lines.get(j);
		            	
		            	for(int k=0;k<tmp2.length();k++)
		            	{
			            	char c = tmp2.charAt(k);
			            	if(c == '/' && (k+1 < tmp2.length() && tmp2.charAt(k+1) == '>')
			            			|| c == '<' && (k+1<tmp2.length() && tmp2.charAt(k+1) == '/')
			            			|| (c == '-' && k+2 < tmp2.length() && tmp2.charAt(k+1) == '-' && tmp2.charAt(k+2) == '>')){
			            		countEnd++;
			            	}
			            	if(c == '<' && (k+1 >= tmp2.length() || tmp2.charAt(k+1) != '/')){
			            		countBegin++;
			            	}
			            	
			            	if(countBegin == countEnd){
			            		endLineIndx = j;
			            		break;
			            	}
		            	}
		            	
		            	if(endLineIndx != -1){
		            		break;
		            	}
		            }
	            }
	            
	            // 将需要删除的行号记录下
	            if(beginLineIndx != -1 && endLineIndx != -1){
	                // The range is inclusive and already recorded indices are skipped; if either
	                // bound is missing, the RuntimeException below is not caught by the
	                // IOException handler, so the file is not rewritten.
	                for (int j=beginLineIndx; j<=endLineIndx; j++){
	                    if ( !needDelLines.contains(j) )
	                    needDelLines.add(j);
	                }
	            }else{
	            	// excption
	            	throw new RuntimeException("error: not find begin block");
	            }
			}
			
	        // 去除需要删除的行
			Collections.sort(needDelLines); // 升序
	        // Indices are removed from highest to lowest so earlier removals don't shift those
	        // still pending; the sort matters because a later match can record lines before ones
	        // already listed.
	        for (int i = needDelLines.size()-1; i >= 0; i--)
	        {
	            int delLineIndx = needDelLines.get(i);
	            // The unboxed int selects List.remove(int), removing by position rather than by
	            // value.
	            lines.remove(delLineIndx);
	        }
			
	        // 写入文件中
			BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),format));
			for(String tmp:lines){
				osw.write(tmp);
				if(linechar != null){
					// Each 'n' in -linechar becomes a line feed and each 'r' a carriage return, so
					// "rn" ends lines with CRLF; without the option the platform separator is
					// used.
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
