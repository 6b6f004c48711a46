/*
 * Serializable set of public String fields, including size, description, small image and video
 * values, with no methods.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class BabyBean implements Serializable{

	public String bb_height;
	public String id;
	public String img_small_width;
	public String img_small_height;
	public String img_small_url;
	public String days;
	public String bb_desc;
	public String video_url;
	public String video_title;
	public String bb_weight;
}
