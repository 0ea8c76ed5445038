/*
 * Downloads Maven metadata files for one group and a list of modules into a local repository
 * directory. execute takes a base URL, a dotted group id and a ';'-separated module list. It picks
 * the local root from the -localRepo option or the user's home, then sends two FileDownloader
 * requests per module through RequestManager.INSTANCE.
 */
package app.download;

import app.http.request.RequestManager;
import app.tool.Command;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MavenMetadataDownloader implements Command{
	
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
	
	@Override
	public void run() {
		
	}
	
	@Override
	public void execute(Map<String, String> optionArgs, List<String> mustArgs) {
		// All three positional arguments are required; with fewer, only the usage text is printed.
		if(mustArgs.size() < 3){
			printUsage();
			return;
		}
		String localRepo = optionArgs.get("-localRepo");
		String localRepoDir;
		if(localRepo!=null){
			// Backslashes become '/' and a trailing '/' is ensured, so later concatenation yields
			// exactly one separator.
			localRepo = localRepo.replaceAll("\\\\", "/");
			localRepoDir = localRepo.endsWith("/") ? localRepo : localRepo+"/";
		} else {
			String userHome = System.getProperty("user.home");
			userHome = userHome.replaceAll("\\\\", "/");
			userHome = userHome.endsWith("/") ? userHome : userHome + "/";
			localRepoDir = userHome + ".m2/" + "repository/";
		}
		
		String url = mustArgs.get(0);
		String id = mustArgs.get(1);
		String moduleNames = mustArgs.get(2);
		
		String urlPart;
		if(url.endsWith("/")){
			urlPart = url;
		} else {
			urlPart = url + "/";
		}
		String idPart = id.replaceAll("\\.", "/");
		
		String[] modules = moduleNames.split(";");
		for(String module : modules){
			String rootUrl = urlPart + idPart + "/" + module;
			String localMetadataUrl = rootUrl + "/" + "maven-metadata-local.xml";
			// The local path mirrors the remote one below the base URL. With url "r", id "a.b" and
			// module "m", the request targets "r/a/b/m/maven-metadata-local.xml" and the file is
			// localRepoDir + "a/b/m/maven-metadata-local.xml".
			String destFile = localRepoDir + localMetadataUrl.substring(urlPart.length());
			
			RequestManager.INSTANCE.sendSync(new FileDownloader(localMetadataUrl, new File(destFile)));
			
			String metadataUrl = rootUrl + "/" + "maven-metadata.xml";
			// This request reuses destFile, so both downloads are given the same local path.
			RequestManager.INSTANCE.sendSync(new FileDownloader(metadataUrl, new File(destFile)));
		}
		
		
	}

}
