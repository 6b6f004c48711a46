/*
 * Copies a file into a folder under the device root path and reports start, progress, success and
 * failure through DownloadCallback. An http or https URL is downloaded with a shared OkHttp
 * client; any other string is treated as a local path and copied on a new thread. download returns
 * a time-based task id at once and the work finishes later, so the callbacks run on OkHttp's
 * thread or the copy thread. The id is also a key in downloadStatus, which the local copy loop
 * reads before each chunk and stops on when the entry is false. The destination file is named
 * after the text following the URL's last slash.
 */
package cn.albevex.util;

import android.support.annotation.NonNull;

import cn.albevex.adsdk.api.SslHelper;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static FileDownloader instance;
    /**
     * The client is static but is assigned in the private constructor, so it exists only after
     * getInstance has run.
     */
    private static OkHttpClient client;
    /**
     * Maps each task id to a keep-running flag. download stores true for every new task, and the
     * local copy checks the flag per chunk.
     */
    private Map<Long, Boolean> downloadStatus;

    private FileDownloader() {
        SslHelper.SslParams params = SslHelper.getSslParams(null, null, null);
        // SslHelper supplies the socket factory and trust manager. Failed connections are retried,
        // with 30s allowed to connect and 20s for each read or write.
        client = new OkHttpClient.Builder()
                .sslSocketFactory(params.sslSocketFactory, params.trustManager)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS) // 连接超时时长
                .writeTimeout(20, TimeUnit.SECONDS) // 写入超时时长
                .readTimeout(20, TimeUnit.SECONDS) // 读取超时时长
                .build();
        downloadStatus = new HashMap<>();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            // Builds the single instance on the first call and returns it afterwards.
            instance = new FileDownloader();
        }
        return instance;
    }

    @NonNull
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Resolves downloadDir against PathUtils.getRootPathExternalFirst(). An IOException here makes download return 0.
     */
    private String getDownloadDir(String downloadDir) throws IOException {
        File f=new File(PathUtils.getRootPathExternalFirst(),downloadDir);
        // mkdirs returns false when the folder already exists or cannot be made. createNewFile
        // then returns false for an existing path, so an existing folder is reused. When nothing
        // exists there, it may create a plain file or throw IOException.
        if(!f.mkdirs()){
            f.createNewFile();
        }
        return f.getAbsolutePath();
    }

    /**
     * onProgress gets the OkHttp call for network downloads and null for local copies. onStart
     * fires only after the destination stream has been opened.
     */
    public interface DownloadCallback {
        void onSuccess(String filePath);

        void onFailure2();

        void onProgress(int progress, Call call);

        void onStart();
    }

    public long download(String url, String downloadDir, DownloadCallback callback) {
        // An empty url shows a toast and returns 0, the same value a directory failure returns.
        if (url.isEmpty()) {
            ToastUtil.show("下载地址为空");
            return 0L;
        }
        try {
            String dirPath = getDownloadDir(downloadDir);
            File file = new File(dirPath, getFileName(url));
            // The millisecond clock is the id, so two downloads started in the same millisecond
            // share one id and one status entry.
            long taskId = System.currentTimeMillis();
            downloadStatus.put(taskId, true);
            // Only these two prefixes, matched case-sensitively, go to the network. Every other
            // string is handled as a local file path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback != null) {
                            callback.onFailure2();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // For a non-success status the response is closed and only onFailure2 is
                        // reported; onStart is never called.
                        if (!response.isSuccessful()) {
                            response.close();
                            if (callback != null) {
                                callback.onFailure2();
                            }
                            return;
                        }
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        long sum = 0;
                        long total = 0;
                        try {
                            is = response.body().byteStream();
                            total = response.body().contentLength();
                            fos = new FileOutputStream(file);
                            if (callback != null)
                                callback.onStart();
                            //进度
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Whole percent of bytes received. Example: 524288 of 2097152
                                // bytes gives 25.
                                int progress = (int) (sum * 1.0f / total * 100);
                                //下载中
                                if (callback != null) {
                                    // Called once per read of up to 2048 bytes, so the same
                                    // percent can be reported many times in a row.
                                    callback.onProgress(progress, call);
                                }
                            }
                            fos.flush();
                            //下载完成
                            if (callback != null)
                                callback.onSuccess(file.getPath());

                        } catch (Exception e) {
                            // Any error during the copy deletes the partial file before failure is
                            // reported.
                            file.delete();
                            if (callback != null) {
                                callback.onFailure2();
                            }
                        } finally {
                            // Both streams are closed however the copy ended, and errors while
                            // closing are only printed.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                });
            } else {
                File sourceFile = new File(url);
                // A missing path or a directory fails at once on the caller's thread, yet a task
                // id is still returned below.
                if (sourceFile.exists() && sourceFile.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The length is read once, before copying, and is the 100% mark for
                            // progress.
                            long length = sourceFile.length();
                            byte[] buffer = new byte[2048];
                            int len = 0;
                            long sum = 0;
                            InputStream is = null;
                            OutputStream os = null;
                            try {
                                is = new FileInputStream(url);
                                os = new FileOutputStream(file);
                                //下载开始
                                if (callback != null) {
                                    callback.onStart();
                                }
                                while ((len = is.read(buffer)) != -1) {
                                    //未被取消
                                    if (downloadStatus.get(taskId)) {
                                        os.write(buffer, 0, len);
                                        sum += len;
                                        // Example: 6144 of 8192 bytes gives 75.
                                        int progress = (int) (sum * 1.0f / length * 100);
                                        if (callback != null)
                                            callback.onProgress(progress, null);
                                    } else {
                                        // A false status entry cancels the copy: the partial file
                                        // is deleted and the thread returns without onSuccess or
                                        // onFailure2. The finally block still closes both streams.
                                        file.delete();
                                        return;
                                    }
                                }
                                os.flush();
                                if (callback != null)
                                    callback.onSuccess(file.getPath());
                            } catch (Exception e) {
                                file.delete();
                                if (callback != null) {
                                    callback.onFailure2();
                                }
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (os != null) {
                                    try {
                                        os.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }).start();

                } else {
                    if (callback != null) {
                        callback.onFailure2();
                    }
                }
            }
            // The id is returned as soon as the work is queued or started, before any callback
            // runs.
            return taskId;
        } catch (IOException e) {
            // Only a directory failure reaches here. No status entry exists for it, because the
            // directory is resolved before the id is created.
            e.printStackTrace();
            return 0L;
        }
    }
}
