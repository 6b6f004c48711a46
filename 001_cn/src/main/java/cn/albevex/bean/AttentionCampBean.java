package cn.albevex.bean;

import java.io.Serializable;

/**
 * 妈妈关注的营地列表
 * 
 */
public class AttentionCampBean implements Serializable{
	/**
	 * 这个是营地列表链接
	 */
	public String camp_url;
	
}
