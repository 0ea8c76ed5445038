/*
 * Writes one zip archive from a file or directory tree. execute hands the source path and the zip
 * path to compress. compress opens one ZipOutputStream wrapped by one BufferedOutputStream and
 * lets addEntry recurse through the tree, starting an entry for each file or empty directory and
 * streaming file bytes through the shared buffer.
 */
package app.zip;

import app.tool.Command;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 此命令提供zip压缩的能力
 */
public class ZipCompressor implements Command{
	
	private static void printUsage(){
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
		System.out.println("有问题联系zhaoliu 10000001 修改");
	}
	
	/**
	 * Counts finished directories for progress output only; it is never reset, so it keeps rising
	 * across calls on the same instance.
	 */
	private int depth = 1;

    private void compress(String zipFileName, File inputFile) throws Exception {
    	System.out.println("压缩中...");
		FileOutputStream fileOut = new FileOutputStream(zipFileName);
		ZipOutputStream out = new ZipOutputStream(fileOut);
		BufferedOutputStream bo = new BufferedOutputStream(out);
        try {
            // Entry names start with the source's own name, so a folder "d" holding a file "x"
            // yields the entry "d/x".
            addEntry(out, inputFile, inputFile.getName(), bo);
            // Closing bo first flushes the last file's buffered bytes into its entry before the
            // ZipOutputStream is finished.
            bo.close();
            out.close();
        } finally {
            fileOut.close();
        }
        System.out.println("压缩完成");
    }

    private void addEntry(ZipOutputStream out, File file, String entryName, BufferedOutputStream bo) throws Exception {
        if (file.isDirectory()) {
        	File[] files = file.listFiles();
        	// An empty directory gets its own entry with a trailing '/' so it still appears in the
        	// archive; non-empty directories exist only through their children's paths.
        	if(files.length == 0){
        		// buffered data belongs to the previous entry
        		bo.flush();
        		out.putNextEntry(new ZipEntry(entryName + "/"));
                System.out.println(entryName + "/");
        	}
        	for (int i = 0; i < files.length; i++) {  
        		addEntry(out, files[i], entryName + "/" + files[i].getName(), bo);
            }
        	System.out.println("第" + depth + "次递归");
            depth++;
        } else {
        	// buffered data belongs to the previous entry
        	bo.flush();
        	out.putNextEntry(new ZipEntry(entryName));
            System.out.println(entryName);
    		FileInputStream fi = new FileInputStream(file);
    		BufferedInputStream bi = new BufferedInputStream(fi);
    		int c;
    		try {
    			while((c = bi.read()) != -1){
    				bo.write(c);
    			}
    		} finally {
    			bi.close();
    			fi.close();
    		}
        }
    }
    
    @Override
	public void run() {
		
	}
    
    @Override
	public void execute(Map<String, String> optionArgs, List<String> mustArgs) {
		// Needs the source path followed by the zip path; with fewer arguments, only usage is
		// printed.
		if (mustArgs.size() < 2) {
			printUsage();
			return;
		}
		String srcFilePath = mustArgs.get(0);

		String destZipPath = mustArgs.get(1);
        try {
			compress(destZipPath, new File(srcFilePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
