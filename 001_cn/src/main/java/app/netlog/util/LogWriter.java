/*
 * Writes log records to a text file and uploads files to a server. Each write method reads the
 * shared DnsResolver config and does nothing if it is null. It formats the record through
 * LogFormatter on the calling thread and hands the append to TaskExecutor, so callers never block
 * on disk I/O. uploadFile sends a multipart POST and clears local log files afterwards.
 */
package app.netlog.util;

import android.text.TextUtils;
import android.util.Log;

import app.netlog.config.DnsResolver;
import app.netlog.config.NetLogConfig;
import cn.albevex.httpext.log.bean.LogBean;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.UUID;

public class LogWriter {
    /**
     * Both paths are relative; zipPath is deleted after every upload attempt and logPath after a
     * successful one.
     */
    public static String zipPath = "ACME" + File.separator + "NetLog" + File.separator + "log.zip";
    public static String logPath = "ACME" + File.separator + "NetLog" + File.separator + "log.txt";

    public static void writeLog(String logLevel, String log) {
        NetLogConfig netLogConfig = DnsResolver.config;
        if (netLogConfig == null) return;
        try {
            // Formatting errors are caught and printed, so a logging call never throws to its
            // caller.
            String errorLog = LogFormatter.formatErrorLog(netLogConfig, logLevel, log);
            appendAsync(logPath, errorLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeMsgLog(String logLevel, LogBean.Msg msg) {
        NetLogConfig netLogConfig = DnsResolver.config;
        if (netLogConfig == null) return;
        try {
            String msgLog = LogFormatter.formatMsgLog(netLogConfig, logLevel, msg);
            appendAsync(logPath, msgLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeRequestLog(String logLevel, String remoteAddr, String host) {
        NetLogConfig netLogConfig = DnsResolver.config;
        if (netLogConfig == null) return;
        try {
            String requestLog = LogFormatter.formatRequestLog(netLogConfig, logLevel, remoteAddr, host);
            appendAsync(logPath, requestLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the body by hand: one form field per entry of the config's params map, then the file
     * as a part named "log", then the closing boundary. The boundary is a fresh random UUID, so it
     * is unlikely to appear in the content. With a null file no body is written and no response is
     * read.
     */
    public static void uploadFile(File file, String urlPath) {

        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";

        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        InputStream in = null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            if (file != null) {
                outStream = new DataOutputStream(conn.getOutputStream());

                // Each param value is converted with String.valueOf, so a null value is sent as
                // the text "null".
                if (DnsResolver.config.params!=null&&DnsResolver.config.params.size()>0){
                    Set set=DnsResolver.config.params.keySet();
                    for(Object obj:set){
                        String params = String.valueOf(DnsResolver.config.params.get(obj));
                        StringBuffer formField = new StringBuffer();
                        formField.append(PREFIX);
                        formField.append(BOUNDARY);
                        formField.append(LINE_END);

                        formField.append("Content-Disposition: form-data; name=\""+obj+"\"" + LINE_END);
                        formField.append(LINE_END);
                        formField.append(params);
                        formField.append(LINE_END);

                        outStream.write(formField.toString().getBytes());
                    }
                }

                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);

                sb.append("Content-Disposition: form-data; name=\"" + "log" + "\"; filename=\"" + file.getName() + "\"" + LINE_END);

                sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
                sb.append(LINE_END);

                outStream.write(sb.toString().getBytes());

                in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the file in 1024-byte chunks; len marks how many bytes of the buffer the
                // last read filled.
                while ((len = in.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                in.close();
                // The part needs a line end before the closing boundary, which is the boundary
                // followed by two dashes.
                outStream.write(LINE_END.getBytes());
                //请求结束标志
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                outStream.write(end_data);
                outStream.flush();

                // Reading the response code sends the request. Only status 200 deletes logPath;
                // any other code leaves it in place for a later upload.
                int cah = conn.getResponseCode();
                if (cah == 200) {
                    Log.i("white", "update success");
                    FileUtils.deleteRecursive(logPath);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Runs whatever the outcome, so the zip is removed even after a failed upload.
            FileUtils.deleteRecursive(zipPath);
        }
    }

    public static void appendAsync(final String fileName, final String content) {
        // An empty content or file name is dropped. The CRLF added to the content keeps each
        // record on its own line in the file.
        if (TextUtils.isEmpty(content)) return;
        if (TextUtils.isEmpty(fileName)) return;
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.writeFileText(fileName, content + "\r\n", true);

            }
        });
    }
}
