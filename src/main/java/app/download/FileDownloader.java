package app.download;

import net.rentarex.file.FileDownloadRequest;

import java.io.File;

/**
 * Download request that prints the file's absolute path once it is written, or the failure.
 */
public class FileDownloader extends FileDownloadRequest {

	public FileDownloader(String url, File file) {
		super(url, file);
	}

	public FileDownloader(String url, File file, boolean append) {
		super(url, file, append);
	}

	@Override
	protected void onFileWritten(File file) {
		System.out.println(file == null ? "download failed, status:" + getStatusCode() : file.getAbsolutePath() + "downloaded.");
	}

}
