package cn.albevex.http.passport;

import java.io.Serializable;

/**
 * Answer of the checkLoginStatus operation: the user and the app token that is still valid.
 */
public class CheckLoginStatusBean implements Serializable {

	private String uid;
	private String app_auth_token;

	public String getUid() {
		return uid;
	}

	public String getApp_auth_token() {
		return app_auth_token;
	}
}
