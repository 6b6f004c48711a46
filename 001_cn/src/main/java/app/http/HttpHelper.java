/*
 * Issues GET requests through HttpURLConnection and returns the status code and body text in an
 * HttpResult. fetchResponse wraps the status line, headers and a buildEntity body in an Apache
 * BasicHttpResponse, then reads the body with StreamUtils.readToString. getHost3 is a separate URL
 * helper.
 */
package app.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpHelper {

    /**
     * When getInputStream throws, as it does for error statuses, the error stream is used instead
     * so an error body can still be read.
     */
    private static HttpEntity buildEntity(HttpURLConnection conn) {
        BasicHttpEntity result = new BasicHttpEntity();
        InputStream in;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            in = conn.getErrorStream();
        }

        result.setContent(in);
        result.setContentLength(conn.getContentLength());
        result.setContentEncoding(conn.getContentEncoding());
        result.setContentType(conn.getContentType());

        return result;
    }

    /**
     * Returns only the host name, without scheme, port or path; null, empty or malformed input
     * gives "".
     */
    public static String getHost3(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = "";
        try {
            URL baseUrl = new URL(url);
            host = baseUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * timeout is in milliseconds and applies to both connecting and reading; 0 means no limit.
     * Every exception is caught and printed. The body stays null on failure, and code keeps
     * whatever was read before it (0 if nothing).
     */
    public static cn.albevex.httpext.bean.HttpResult fetchResponse(String requestUrl, int timeout) {
        cn.albevex.httpext.bean.HttpResult frespone = new cn.albevex.httpext.bean.HttpResult();

        String responseString = null;
        int resoponseCode = 0;
        HttpResponse response;

        try {
            URL url = new URL(requestUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            resoponseCode = urlConnection.getResponseCode();
            // Throwing skips reading the body, so the caller gets code -1 with a null body.
            if (resoponseCode == -1) {
                throw new IOException(
                        "Could not retrieve response code from HttpUrlConnection.");
            }

            StatusLine responseStatus = new BasicStatusLine(new ProtocolVersion(
                    "HTTP", 1, 1), urlConnection.getResponseCode(),
                    urlConnection.getResponseMessage());

            response = new BasicHttpResponse(responseStatus);
            response.setEntity(buildEntity(urlConnection));

            // The null-key entry, which is the status line, is skipped, and only the first value
            // of each header is copied.
            Map<String, List<String>> map = urlConnection.getHeaderFields();
            for (Map.Entry<String, List<String>> headerField : map.entrySet()) {
                if(headerField.getKey()!=null){
                    response.addHeader(new BasicHeader(headerField.getKey(),headerField.getValue().get(0)));
                }
            }
            responseString = StreamUtils.readToString(response.getEntity().getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        frespone.setBody(responseString);
        frespone.setCode(resoponseCode);
        return frespone;
    }

}
