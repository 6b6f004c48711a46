/*
 * Bean for channel management that holds two channel lists, the subscribed ones and the
 * unsubscribed ones. Each entry carries an id, a category name and a display order.
 */
package cn.albevex.read.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爱阅“频道管理”的实体bean
 * 
 */
public class ReadEditItem implements Serializable {

	private List<Subscription> subscribe;
	private List<Subscription> notsubscribe;
	
	public void setSubscribe(List<Subscription> subscribe) {
		this.subscribe = subscribe;
	}

	public void setNotsubscribe(List<Subscription> notsubscribe) {
		this.notsubscribe = notsubscribe;
	}
	
	public List<Subscription> getSubscribe() {
		return this.subscribe;
	}

	public List<Subscription> getNotsubscribe() {
		return this.notsubscribe;
	}
	
	
	/**
	 * "频道管理"中频道的实体bean
	 * 
	 */
	public static class Subscription implements Serializable {

		private String id;
		private String category;
		/**
		 * The display order is stored as a String, so sorting by it numerically needs parsing
		 * first.
		 */
		private String displayorder;

		public void setId(String id) {
			this.id = id;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public void setDisplayorder(String displayorder) {
			this.displayorder = displayorder;
		}

		public String getId() {
			return this.id;
		}

		public String getCategory() {
			return this.category;
		}

		public String getDisplayorder() {
			return this.displayorder;
		}
	}
}
