/*
 * Serializable record of public string fields for one group entry. ismygroup also has a getter and
 * a setter, even though the field itself is public.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 圈子列表实体类
 * 
 * 
 */
public class CircleGroupListBean implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String fid;
	public String name;
	public String desc;
	public String icon;
	public String siteflag;
	public String threads;
	public String posts;
	
	public String recommend;
	public String is_mm;
	
	public String ishot;
	public String istopic;//话题
	public String ismygroup;
	/**
	 * 圈子说明
	 */
	public String description;

	public String getIsmygroup() {
		return ismygroup;
	}

	public void setIsmygroup(String ismygroup) {
		this.ismygroup = ismygroup;
	}
	
	
}
