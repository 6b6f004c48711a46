// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not used here: there is
// no upload cloud, so an upload goes as a multipart form (token, key, file) to the local stand-in
// server when the app is pointed at one (system property albevex.server), and otherwise ends with
// a network-error answer. The answer comes on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UploadManager {

    public UploadManager() {
    }

    public UploadManager(Configuration configuration) {
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        final String server = System.getProperty("albevex.server");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = new ResponseInfo(ResponseInfo.NetworkError, "no upload server");
                JSONObject answer = null;
                if (server != null && !server.trim().isEmpty()) {
                    try {
                        HttpURLConnection http = (HttpURLConnection) new URL("http://" + server.trim() + "/upload").openConnection();
                        String boundary = "qiniu" + System.nanoTime();
                        http.setDoOutput(true);
                        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        try (OutputStream out = http.getOutputStream()) {
                            String fields = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + (key == null ? "" : key)
                                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n";
                            out.write(fields.getBytes(StandardCharsets.UTF_8));
                            out.write(Files.readAllBytes(file.toPath()));
                            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                        }
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = http.getInputStream()) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                        }
                        info = new ResponseInfo(http.getResponseCode(), null);
                        answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
                    }
                }
                final ResponseInfo result = info;
                final JSONObject response = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, result, response);
                    }
                });
            }
        }).start();
    }
}
