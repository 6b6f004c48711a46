package cn.albevex.httpext.bean;

/**
 * 一次原始请求的结果：状态码与响应体
 */
public class HttpResult {

	private int code;

	private String body;

	public int getCode() {
		return code;
	}

	public String getBody() {
		return body;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
