/*
 * Builds JSON replies and delivers them to page script by calling a named function. Each overload
 * wraps a code and a data value in a bean, serializes it with Gson, and passes funtionName(json)
 * to WebUtil.load, so delivery happens on the main thread. The JSON is inserted unquoted, as an
 * object literal argument.
 */
package cn.albevex.jssdk.util;

import android.view.View;

import cn.albevex.bean.EmptyBean;
import cn.albevex.jssdk.bean.JsResponse;
import cn.albevex.jssdk.bean.LocationBean;
import cn.albevex.jssdk.bean.StatusBean;

import com.google.gson.Gson;

public class SyncStateUtil {
	/**
	 * 执行js方法并传递参数
	 * @param funtionName 函数名称
	 */
	public static void callData (View mWebView, String funtionName) {
		// Shorthand for a reply with code 0 and an empty data object.
		callData(mWebView, 0, funtionName);
	}

	/**
	 * 执行js方法并传递参数
	 * @param funtionName 函数名称
	 */
	public static void callStatusData(View mWebView, int status, String funtionName) {
		// The code is always 0 here; the caller's status travels inside data.
		StatusBean bean = new StatusBean();
		StatusBean.DataBean dataBean = new StatusBean.DataBean();
		dataBean.status = status;
		bean.code = 0;
		bean.data = dataBean;
		Gson gson = new Gson();
		String statusBean = gson.toJson(bean);
		String statusUrl = funtionName + "(" + statusBean + ")";
		WebUtil.load(mWebView, statusUrl);
	}
	
	/**
	 * 执行js方法并传递参数
	 * @param code 状态码 0是成功
	 * @param funtionName 函数名称
	 */
	public static void callData (View mWebView, int code, String funtionName) {
		// data is always an empty data bean, so the reply always carries a data field.
		EmptyBean bean = new EmptyBean();
		EmptyBean.EmptyDataBean data = new EmptyBean.EmptyDataBean();
		bean.code = code;
		bean.data = data;
		Gson gson = new Gson();
		String error = gson.toJson(bean);
		String url = funtionName + "(" + error + ")";
		WebUtil.load(mWebView, url);
	}


	/**
	 * 执行js方法并传递参数
	 * @param code 状态码 0是成功
	 * @param data data信息
	 * @param funtionName 函数名称
	 */
	public static void callData (View mWebView, int code, LocationBean data, String funtionName) {
		JsResponse bean = new JsResponse();
		bean.code = code;
		// A null data value is replaced with an empty bean, so data is never missing from the
		// JSON.
		if (data != null) {
			bean.data = data;
		} else {
			bean.data = new EmptyBean.EmptyDataBean();
		}
		Gson gson = new Gson();
		String result = gson.toJson(bean);
		String url = funtionName + "(" + result + ")";
		WebUtil.load(mWebView, url);
	}

	/**
	 * 执行js方法并传递参数
	 * @param code 状态码 0是成功
	 * @param data data信息
	 * @param funtionName 函数名称
	 */
	public static void callData(View mWebView, int code, Object data, String funtionName) {
		// A LocationBean argument picks the more specific overload above; both build the reply the
		// same way.
		JsResponse bean = new JsResponse();
		bean.code = code;
		if (data != null) {
			bean.data = data;
		} else {
			bean.data = new EmptyBean.EmptyDataBean();
		}
		Gson gson = new Gson();
		String result = gson.toJson(bean);
		String url = funtionName + "(" + result + ")";
		WebUtil.load(mWebView, url);
	}
}
