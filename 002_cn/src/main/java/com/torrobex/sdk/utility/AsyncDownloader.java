package com.torrobex.sdk.utility;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AsyncDownloader {

    private ExecutorService executor = null;

    public AsyncDownloader() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public synchronized void downloadFile(String url, File targetFile, DownloadCallback callback) {
        executor.execute(new FileDownloadTask(url, targetFile, callback));
    }

    public synchronized void fetchJson(String baseUrl , String parameters , DownloadCallback callback) {
        executor.execute(new JsonFetchTask(baseUrl , parameters , callback));
    }

    class FileDownloadTask implements Runnable {
        public final String url;
        public final File file;
        public final DownloadCallback callback;

        public FileDownloadTask (String url, File file, DownloadCallback callback) {
            this.url = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            BufferedOutputStream bos = null;

            try {
                if (url == null || file == null) {
                    if (callback != null) {
                        callback.onFailure(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                    return;
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet();
                httpGet.setURI(new URI(url));
                HttpResponse response = NBSInstrumentation.execute(httpClient, httpGet);

                if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                    if (callback != null) {
                        callback.onFailure(response.getStatusLine().getStatusCode());
                    }
                    return;
                }

                if (file.exists()) {
                    file.delete();
                }

                bos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
                response.getEntity().writeTo(bos);
                bos.flush();

                if (callback != null) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                Logger.logError(e);
                if (callback != null) {
                    callback.onFailure(-1);
                }
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }
        }
    }

    class JsonFetchTask implements Runnable {
        public final String url;
        public final DownloadCallback callback;

        public JsonFetchTask (String baseUrl , String parameters , DownloadCallback callback) {
            this.url = baseUrl + ( parameters == null ? "" : parameters );
            this.callback = callback;
        }

        @Override
        public void run() {

            int responseCode = -1;

            HttpURLConnection urlConnection = null;
            InputStream gzipin = null;
            JSONObject jsonData = null;

            try{
                URL url = new URL(this.url);
                urlConnection = (HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
                urlConnection.setConnectTimeout(60 * 1000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.addRequestProperty("Accept-Encoding", "gzip");
                urlConnection.connect();
                responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK) {
                    String contentEncoding = urlConnection.getContentEncoding();
                    StringBuilder responseStr = new StringBuilder();
                    BufferedReader reader;

                    if(contentEncoding != null && contentEncoding.toLowerCase().indexOf("gzip") != -1) {
                        InputStream in = urlConnection.getInputStream();
                        gzipin = new GzipDecodingStream(in);
                        reader = new BufferedReader(new InputStreamReader(gzipin, "UTF-8"));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    }

                    while(true) {
                        String line = reader.readLine();
                        if(line == null) {
                            jsonData = NBSJSONObjectInstrumentation.init(responseStr.toString());
                            break;
                        }

                        responseStr.append(line);
                    }
                }
            }catch(Exception ex) {
                // the failure is reported through onFailure below
            } finally {
                if (gzipin != null) {
                    try {
                        gzipin.close();
                    } catch (IOException e) {
                        Logger.logError(e);
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

                if(responseCode == 200 && jsonData != null) {
                    callback.onSuccess(jsonData);
                } else {
                    callback.onFailure(responseCode);
                }
            }
        }
    }

    public interface DownloadCallback {
        public void onFailure(int responseCode);
        public void onSuccess(JSONObject obj);
    }
}
