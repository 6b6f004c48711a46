/*
 * Downloads a file over HTTP into a drconsult folder under the root path that PathUtils reports,
 * and looks files up there by name. download buffers the whole response in memory, writes it to
 * the target file in one call and returns that file, or null on an I/O error. getDownloadDir,
 * getDownloadedPath and isDownloaded build the same folder path, so a name passed to download can
 * later be found by the other two.
 */
package app.media;

import cn.albevex.util.LogUtil;

import com.blankj.utilcode.util.PathUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class FileDownloader {

	public static File download(String url, String fileName) {
		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			long t = System.currentTimeMillis();

			LogUtil.log("FileDownloader", "download begining");
			LogUtil.log("FileDownloader", "download url:" + myFileUrl);
			LogUtil.log("FileDownloader", "downloaded file name:" + fileName);

			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at 1024 bytes and grows as bytes are appended one at a time, so
			// the whole body is in memory before anything is written to disk.
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);

			int current = 0;
			try {
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			} finally {
				bis.close();
			}

			// Creates the drconsult folder if needed before the file inside it is opened for
			// writing.
			File dir = getDownloadDir();

			File file = new File(PathUtils.getRootPathExternalFirst() + "/drconsult/" + fileName);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}
			return file;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
            LogUtil.log("ImageManager", "Error: " + e);
		}
		return null;
	}

	public static File getDownloadDir() {
		try {
			File dir = new File(PathUtils.getRootPathExternalFirst() + "/drconsult/");
			if (!dir.exists()) {
				dir.mkdir();
			}
			return dir;
		} catch (Exception e) {
		}
		return null;
	}

	public static String getDownloadedPath (String fileName) {
		try {
			File audioFile = new File(PathUtils.getRootPathExternalFirst() + "/drconsult/" + fileName);
			if (audioFile.exists()) {
				return audioFile.getAbsolutePath();
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isDownloaded(String fileName) {
		try {
			File audioFile = new File(PathUtils.getRootPathExternalFirst() + "/drconsult/" + fileName);
			if (audioFile.exists()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
