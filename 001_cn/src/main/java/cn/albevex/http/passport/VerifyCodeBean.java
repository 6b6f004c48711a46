/*
 * Serializable model of a server's answer on whether verification is needed and of which kind. It
 * carries either the captcha id, challenge and status for the web captcha, or a base64 image for a
 * typed code. toBitmap turns the image text into a Bitmap for display.
 */
package cn.albevex.http.passport;

import android.graphics.Bitmap;

import app.util.ImageUtils;
import cn.albevex.util.StringUtil;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {

	/**
	 * Primitive int, so an unset value reads as 0. VerifyCodeDialog passes it back when it asks
	 * for a fresh code.
	 */
	private int errCode;
	private String geetest_captcha_id;
	private String geetest_challenge;
	private String geetest_status ;
	/**
	 * Text flag. VerifyCodeDialog treats only a case-insensitive "true" as needing verification.
	 */
	private String need_verify ;
	private String verify_image_base64;
	/**
	 * VerifyCodeDialog acts on "1" (show this image) and "2" (hand over to the caller). Any other
	 * value is ignored there.
	 */
	private String verify_type ;
	private String gotoFunc;

	public int getErrCode() {
		return errCode;
	}

	public String getGeetest_captcha_id() {
		return geetest_captcha_id;
	}

	public String getGeetest_challenge() {
		return geetest_challenge;
	}

	public String getGeetest_status() {
		return geetest_status;
	}

	public String getGotoFunc() {
		return gotoFunc;
	}

	public String getNeed_verify() {
		return need_verify;
	}

	public String getVerify_image_base64() {
		return verify_image_base64;
	}

	public String getVerify_type() {
		return verify_type;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setGeetest_captcha_id(String geetest_captcha_id) {
		this.geetest_captcha_id = geetest_captcha_id;
	}

	public void setGeetest_challenge(String geetest_challenge) {
		this.geetest_challenge = geetest_challenge;
	}

	public void setGeetest_status(String geetest_status) {
		this.geetest_status = geetest_status;
	}

	public void setGotoFunc(String gotoFunc) {
		this.gotoFunc = gotoFunc;
	}

	public void setNeed_verify(String need_verify) {
		this.need_verify = need_verify;
	}

	public void setVerify_image_base64(String verify_image_base64) {
		this.verify_image_base64 = verify_image_base64;
	}

	public void setVerify_type(String verify_type) {
		this.verify_type = verify_type;
	}

	/**
	 * Returns null when the image text is empty. Otherwise only a JPEG data-URL prefix is removed
	 * before decoding, so any other prefix stays in the string passed to the decoder.
	 */
	public Bitmap toBitmap() {
		Bitmap bitmap = null;
		if (!StringUtil.isEmpty(verify_image_base64)) {
			String base64 = verify_image_base64.replace("data:image/jpeg;base64,", "");
			bitmap = ImageUtils.decodeBase64(base64);
		}
		return bitmap;
	}

}
