package cn.albevex.bean;

import java.io.Serializable;

/**
 * Phone number and area code that the passport server sent a code to (or has on file for the user).
 */
public class RegisterCodeUpStreamBean implements Serializable {

	private String cellphone;
	private String area_code;

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
}
