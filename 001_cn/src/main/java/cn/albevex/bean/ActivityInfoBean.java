/*
 * Serializable container pairing a list of ActivityItem entries with two URL strings.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoBean implements Serializable {

	public List<ActivityItem> list;
	public String list_url;
	public String create_url;
}
