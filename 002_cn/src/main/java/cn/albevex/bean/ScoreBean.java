/*
 * Carries two credit values, addcredit and updatecredit, as strings with plain accessors.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable{
	/**
	 * Kept as text, so arithmetic needs parsing, and Integer.parseInt throws on null.
	 */
	private String addcredit;
	private String updatecredit;
	public String getAddcredit() {
		return addcredit;
	}
	public void setAddcredit(String addcredit) {
		this.addcredit = addcredit;
	}
	public String getUpdatecredit() {
		return updatecredit;
	}
	public void setUpdatecredit(String updatecredit) {
		this.updatecredit = updatecredit;
	}
	
	
	
}
