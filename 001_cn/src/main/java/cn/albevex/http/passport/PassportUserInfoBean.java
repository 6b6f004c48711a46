package cn.albevex.http.passport;

import java.io.Serializable;

/**
 * Passport answer to a log-in or register: the user, the app token for later passport calls, and
 * flags for a new account and for a phone check still to be done. Flags are strings.
 */
public class PassportUserInfoBean implements Serializable {

	private String uid;
	private String app_auth_token;
	private String new_register;
	private String do_phone_check;
	private String cellphone;
	private String area_code;

	public String getUid() {
		return uid;
	}

	public String getApp_auth_token() {
		return app_auth_token;
	}

	public String getNew_register() {
		return new_register;
	}

	public String getDo_phone_check() {
		return do_phone_check;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getArea_code() {
		return area_code;
	}
}
