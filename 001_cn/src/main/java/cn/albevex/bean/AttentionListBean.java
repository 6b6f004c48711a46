/*
 * Adds profile strings to CircleBean and orders instances by the inherited dateline, largest
 * first.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 妈妈关注的人列表实体类
 * 
 * 
 */
public class AttentionListBean extends CircleBean implements Serializable,
		Comparable {

	public String friend_name;
	public String friend_id;
	public String my_name;
	public String bb_status;
	public String resideprovince;
	public String status;
	public String residecity;
	public String bb_type;
	public String bb_birthday;

	@Override
	public int compareTo(Object arg0) {
		AttentionListBean other = (AttentionListBean) arg0;
		// Both datelines are parsed as ints. For this=100 and other=200 the result is 100, so this
		// entry sorts after the newer one. A null or non-numeric dateline throws
		// NumberFormatException, and any argument that is not an AttentionListBean throws
		// ClassCastException.
		return Integer.valueOf(other.dateline) - Integer.valueOf(dateline);
	}

}
