/*
 * MessagePack-annotated record of six public string fields, with string constants naming four of
 * those fields; Exposuer holds one Content and copies it through this class's clone.
 */
package cn.albevex.exposure.bean;

import org.msgpack.annotation.Message;

@Message
public class Content implements Cloneable{
	/**
	 * Each constant's text equals the name of the field it refers to, so renaming a field means
	 * renaming its constant's value as well to keep the pair matched.
	 */
	public static final String SEARCH_KEYWORD = "search_keyword";
	public static final String CONTEXTID = "contextid";
	public static final String CONTEXT_TYPE = "context_type";
	public static final String ACTION = "action";
	public String app;
	public String app_ver;
	public String action;
	public String contextid;
	public String search_keyword;
	public String context_type;

	/**
	 * super.clone copies every field reference; because every field is an immutable String, the
	 * copy can be changed through its setters without affecting the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Content content = null;
		try {
			content = (Content) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return content;
	}

	public String getAction() {
		return action;
	}

	public String getApp() {
		return app;
	}

	public String getApp_ver() {
		return app_ver;
	}

	public String getContext_type() {
		return context_type;
	}

	public String getContextid() {
		return contextid;
	}

	public String getSearch_keyword() {
		return search_keyword;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setApp_ver(String app_ver) {
		this.app_ver = app_ver;
	}

	public void setContext_type(String context_type) {
		this.context_type = context_type;
	}

	public void setContextid(String contextid) {
		this.contextid = contextid;
	}

	public void setSearch_keyword(String search_keyword) {
		this.search_keyword = search_keyword;
	}
}
