/*
 * Receives download results: code 0 with path and duration text, or -1.
 */
package app.media;

public interface DownloadListener {
	
	public void onDownloadResult(int what, String path, String text);
}
