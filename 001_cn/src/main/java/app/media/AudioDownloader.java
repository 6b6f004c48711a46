/*
 * Downloads an audio file off the UI thread and reports its local path and duration text to a
 * listener. download starts a DownloadTask, whose background step fetches the url field through
 * FileDownloader into a file named by the audio id. Its post-execute step runs on the UI thread,
 * measures the file with AudioPlayer.getDurationText and calls the listener, so setUrl must come
 * before download.
 */
package app.media;

import android.os.AsyncTask;

import cn.albevex.util.LogUtil;

import java.io.File;

public class AudioDownloader {
	
	private DownloadListener callback;
	private String url;
	private String tag = AudioDownloader.class.getSimpleName();

	public void download(String audioId) {
		new DownloadTask().execute(audioId);
	}

	public class DownloadTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {

			try {
				return FileDownloader.download(url, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(File file) {
			// A null, missing or zero-length file reports code -1 with an empty path and "0''";
			// with no callback set, nothing is reported.
			if (file == null || !file.exists() || file.length() == 0) {
				if (callback != null) {
					LogUtil.log(tag, "下载失败");
					callback.onDownloadResult(-1, "", "0''");
				}
				return;
			}
			LogUtil.log(tag, "File-path1: " + file.getPath());
			LogUtil.log(tag, "File-path2: " + file.getAbsolutePath());
			String ramdomText = AudioPlayer.getDurationText(file.getPath());
			if (callback != null)
				callback.onDownloadResult(0, file.getPath(), ramdomText);
		}

	}

	public void setCallback(DownloadListener callback) {
		this.callback = callback;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
