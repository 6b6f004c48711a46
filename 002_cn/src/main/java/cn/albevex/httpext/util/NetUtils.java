package cn.albevex.httpext.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 网络相关的工具方法
 */
public class NetUtils {

	private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

	/**
	 * host是否为IPv4地址
	 */
	public static boolean isIp(String host) {
		return host != null && IPV4.matcher(host).matches();
	}

	/**
	 * 读出输入流的全部内容（UTF-8），读完后关闭流
	 */
	public static String readStream(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
