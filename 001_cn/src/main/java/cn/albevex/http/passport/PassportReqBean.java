package cn.albevex.http.passport;

import java.io.Serializable;

/**
 * Outer shape of every passport answer: response_type says how response_data is sent ("0" plain
 * json, "1" rsa, "2" aes) and response_data holds the inner answer as text.
 */
public class PassportReqBean implements Serializable {

	private String response_type;
	private String response_data;

	public String getResponse_type() {
		return response_type;
	}

	public void setResponse_type(String response_type) {
		this.response_type = response_type;
	}

	public String getResponse_data() {
		return response_data;
	}

	public void setResponse_data(String response_data) {
		this.response_data = response_data;
	}
}
