/*
 * Serializable upload description of public strings plus an Args holding token and key.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class BabyUploadBean implements Serializable{

	public String path;
	public String unid;
	public String url;
	public Args args;
	public String upload_api;
	public String http_post_file_key;
	
}
