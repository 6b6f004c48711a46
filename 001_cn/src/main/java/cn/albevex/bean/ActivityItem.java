/*
 * Serializable record of six public string fields describing one activity entry.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 我参与的活动Item实体类
 */
public class ActivityItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable as long as the field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String activity_id;
	public String title;
	public String status;
	public String is_check;
	public String city_id;
	public String url;

}
