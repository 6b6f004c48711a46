/*
 * Callback contract that receives one int value named percent.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int percent);
}
