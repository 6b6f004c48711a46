/*
 * Serializable tab entry whose title is fixed by the constructor; its list of popup items stays
 * null until assigned.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionTabItemBean implements Serializable{
	
	public String title;
	public List<PopupWindowItemBean> list;
	
	public AttentionTabItemBean(String title) {
		this.title = title;
	}
}
