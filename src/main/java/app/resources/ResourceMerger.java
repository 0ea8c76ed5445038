/*
 * Copies a file or directory tree to a destination; where a destination file already exists, it
 * appends the source's XML resources into it instead of overwriting. execute passes the two
 * positional paths to copyTree. copyTree recurses through directories and copies new files byte
 * for byte, handing clashes to mergeXmlResources, which splices the source's children before the
 * destination's closing resources tag.
 */
package app.resources;

import app.tool.Command;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Copies a file tree, merging XML resource files that already exist at the destination.
 */
public class ResourceMerger implements Command {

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
		System.out.println("有问题联系zhaoliu 10000001 修改");
	}

	@Override
	public void run() {

	}

	@Override
	public void execute(Map<String, String> optionArgs, List<String> mustArgs) {
		// Needs both a source and a destination; otherwise it prints usage and does nothing.
		if (mustArgs.size() < 2) {
			printUsage();
			return;
		}
		String srcFile = mustArgs.get(0);
		String destFile = mustArgs.get(1);
		try {
			copyTree(new File(srcFile), new File(destFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void copyTree(File from, File to) throws IOException {
		if (from == null) {
			return;
		}
		// Anything that is not a regular file, including a missing path, takes the directory
		// branch. For a missing source, listFiles returns null, so only the destination directory
		// is created.
		if (from.isFile()) {
			if (to.exists() && to.isFile()) {
				// 将from 合并到 to中
				mergeXmlResources(from, to);
				return;
			}
			// getAbsoluteFile gives a relative destination such as "x.xml" a parent that can be
			// checked and created.
			File parentFile = to.getAbsoluteFile().getParentFile();
			if (!(parentFile.exists() && parentFile.isDirectory())) {
				if (!parentFile.mkdirs()) {
					throw new RuntimeException("mkdir failed:"
							+ parentFile.getAbsolutePath());
				}
			}

			InputStream inStream = new FileInputStream(from); // 读入原文件
			try {
				FileOutputStream outStream = new FileOutputStream(to);
				try {
					byte[] buffer = new byte[1024];
					int byteread;
					while ((byteread = inStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, byteread);
					}
					outStream.flush();
				} finally {
					outStream.close();
				}
			} finally {
				inStream.close();
			}
		} else {
			// The separator suffix stops a sibling like "res2" counting as inside "res". Without
			// this check, copying into a subfolder of the source would recurse into its own
			// output.
			if (to.getCanonicalPath().startsWith(from.getCanonicalPath() + File.separator)) {
				System.out.println("目标文件夹位于源文件夹内，无法复制");
				return;
			}
			if (to.exists() && to.isDirectory()) {
				// 同名已存在
			} else {
				to.mkdirs();
			}
			File[] subFiles = from.listFiles();
			if (subFiles != null) {
				for (File child : subFiles) {
					copyTree(child, new File(to.getAbsolutePath()
							+ File.separator + child.getName()));
				}
			}
		}
	}

	private void mergeXmlResources(File from, File to) throws IOException {
		// Only .xml clashes are merged; any other duplicate is reported and the existing
		// destination is left unchanged.
		boolean isXml = from.getAbsolutePath().endsWith(".xml");
		if (!isXml) {
			System.out.println("error!!!!! res are duplicated: 1."
					+ from.getAbsolutePath() + " 2." + to.getAbsolutePath());
			return;
		}
		BufferedReader fromReader = new BufferedReader(new InputStreamReader(
				new FileInputStream(from), "utf-8"));
		List<String> lstAllFrom = new ArrayList<String>();
		String line;
		try {
			while ((line = fromReader.readLine()) != null) {
				lstAllFrom.add(line);
			}
		} finally {
			fromReader.close();
		}

		BufferedReader toReader = new BufferedReader(new InputStreamReader(
				new FileInputStream(to), "utf-8"));
		List<String> lstAllTo = new ArrayList<String>();
		try {
			while ((line = toReader.readLine()) != null) {
				lstAllTo.add(line);
			}
		} finally {
			toReader.close();
		}

		// Scans from the end, so only the last line holding the closing tag loses it; the source's
		// own closing tag later closes the merged document.
		for (int i = lstAllTo.size() - 1; i >= 0; i--) {
			String tmp = lstAllTo.get(i);
			if (tmp.contains("</resources>")) {
				tmp = tmp.replace("</resources>", "");
				lstAllTo.set(i, tmp);
				break;
			}
		}

		// Lines up to the opening resources tag are blanked rather than removed, which drops for
		// example the XML declaration. If the tag line has content after '>', that remainder is
		// kept. If there is no opening tag at all, every source line is blanked.
		for (int i = 0; i < lstAllFrom.size();) {
			String tmp = lstAllFrom.get(i);
			int tagStart = tmp.indexOf("<resources");
			int tagEnd = tagStart < 0 ? -1 : tmp.indexOf('>', tagStart);
			if (tagEnd < 0) {
				lstAllFrom.set(i, "");
				i++;
				continue;
			} else if (tagEnd == tmp.length() - 1) {
				lstAllFrom.set(i, "");
				break;
			} else
				lstAllFrom
						.set(i,
								tmp.substring(tagEnd + 1));
			break;
		}

		// Rewrites the destination as its edited lines followed by the source's lines. For to
		// ["<resources>","<a/>","</resources>"] and from
		// ["<?xml?>","<resources>","<b/>","</resources>"], the output is
		// "<resources>","<a/>","","","","<b/>","</resources>".
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(to), "utf-8"));
		try {
			for (int i = 0; i < lstAllTo.size(); i++) {
				String tmp = lstAllTo.get(i);
				bw.write(tmp);
				bw.newLine();
			}

			for (int i = 0; i < lstAllFrom.size(); i++) {
				String tmp = lstAllFrom.get(i);
				bw.write(tmp);
				bw.newLine();
			}

			bw.flush();
		} finally {
			bw.close();
		}
	}

}
