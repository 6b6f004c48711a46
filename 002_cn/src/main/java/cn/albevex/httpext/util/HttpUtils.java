/*
 * Network helpers that read a URL's host, probe a host and port with a TCP connect, and run a
 * blocking GET through HttpURLConnection. fetch uses toHttpEntity to wrap the connection's status,
 * headers and body stream in an Apache HttpResponse, then reads the body into an HttpResult
 * together with the status code. Checked exceptions are printed and swallowed, so callers get
 * default values and never an exception.
 */
package cn.albevex.httpext.util;

import android.text.TextUtils;

import cn.albevex.httpext.bean.HttpResult;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpUtils {

	/**
	 * 获取url的host,祛除端口号
	 * 
	 * @param url
	 */
	public static String getHost2(String url) {
		String host = "";
		if (TextUtils.isEmpty(url)) {
			return host;
		}
		try {
			// 创建URL对象
			URL myURL = new URL(url);
			host = myURL.getHost();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return host;

	}

	/**
	 * 尝试建立一个tcp
	 * 
	 * @param host
	 * @param port
	 */
	public static boolean isReachable(String host, int port) {
		// True only when a plain TCP connect succeeds; the socket is closed straight away. No
		// connect timeout is set, so the call blocks until the platform gives up, and an unknown
		// host gives false.
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		boolean result = false;

		try {
			Socket s = new Socket(host, port);
			result = true;
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 使用原始的urlConnection请求
	 * 
	 * @param url
	 * @param timeout
	 *            连接和读取各自的超时时长
	 */
	public static HttpResult fetch(String url, int timeout) {
		// Code 0 with a null body means the URL was malformed or I/O failed before a status was
		// read; a real code with a null body means reading the body failed.
		int mResultCode = 0;
		String mResult = null;
		HttpResult result = new HttpResult();
		try {
			URL mUrl = new URL(url);
			// The connection is passed through the imported instrumentation wrapper before it is
			// configured.
			HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(mUrl.openConnection());
			// The same millisecond timeout applies to the connect and, separately, to each read.
			urlConnection.setConnectTimeout(timeout);
			urlConnection.setReadTimeout(timeout);
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");

			urlConnection.connect();
			mResultCode = urlConnection.getResponseCode();
			// -1 means the response was not valid HTTP; the catch below then returns code -1 with
			// a null body.
			if (mResultCode == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}
			// The status line is always rebuilt as HTTP/1.1, whatever version the server sent.
			HttpResponse response = new BasicHttpResponse((StatusLine) new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), urlConnection.getResponseCode(),
					urlConnection.getResponseMessage()));
			response.setEntity(toHttpEntity(urlConnection));
			// Only the first value of each header is kept; the null key, under which
			// HttpURLConnection files the status line, is skipped.
			for (Entry<String, List<String>> header : urlConnection.getHeaderFields().entrySet()) {
				if (header.getKey() != null) {
					Header h = new BasicHeader(header.getKey(), header.getValue().get(0));
					response.addHeader(h);
				}
			}
			// The body is read from the entity's stream, which is the error stream for failed
			// statuses.
			mResult = NetUtils.readStream(response.getEntity().getContent());
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		result.setBody(mResult);
		result.setCode(mResultCode);
		return result;
	}

	/**
	 * convert a HttpUrlConnection to a HttpEntity
	 * 
	 * @param connection
	 */
	private static HttpEntity toHttpEntity(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream stream = null;
		try {
			// getInputStream throws for statuses of 400 and above, so the error stream is used for
			// those; that stream can be null when there is no body.
			stream = connection.getInputStream();
		} catch (IOException e) {
			stream = connection.getErrorStream();
		}
		entity.setContent(stream);
		// getContentLength gives -1 when the length is unknown.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}
}
