/*
 * Serializable pair of public token and key strings, nested in BabyUploadBean.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class Args implements Serializable{

	public String token;
	public String key;
	
}
