/*
 * A Volley request that uses GET or POST depending on whether params were given. It decodes the
 * body using the charset from the response headers, then maps it to the caller's class with Gson,
 * or returns the raw text when that class is String. Parsed results reach subclasses through
 * beforeDeliver and then onSuccess, and errors reach them through onFailure. deliverError,
 * getParams and parseNetworkResponse are final, so subclasses customise only those hooks.
 */
package com.rockerhieu.emojicon.request.gson;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义请求，使用Gson对返回结果处理
 * 里面涵盖许多常见的已经封装好的功能，如果不满足需求，可自己继承Request或子类进行二次封装
 * 
 * @param <T>
 *            泛型
 *            
 */
public class GsonRequest<T> extends Request<T> {
	/**
	 * A non-null map makes the request a POST, and getParams turns these values into strings for
	 * the body.
	 */
	public Map<String, Object> params;
	public String url;

	private Class<T> clazz;

	/**
	 * 构造函数
	 * 
	 * @param url
	 *            请求接口
	 * @param clazz
	 *            返回的对象
	 */
	public GsonRequest(String url, Class<T> clazz) {
		this(url, null, clazz);
	}

	/**
	 * 获取String，
	 *
	 * @param response
	 * @return
	 */
	@NonNull
	private String getString(NetworkResponse response) {
		String result;
		try {
			// 尝试按响应头中的编码解码
			result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		try {
    			// 尝试utf-8解码
    			result = new String(response.data,"UTF-8");
    		} catch (UnsupportedEncodingException utf8Error) {
    			utf8Error.printStackTrace();
    			// 解码失败
    			result = "";
    		}
    	}
		return result;
	}

	public GsonRequest(String url, Map<String, Object> params, Class<T> clazz) {
		this(url, params, clazz, 15000);
	}

	/**
	 * 构造函数
	 * 
	 * @param url
	 *            请求接口
	 * @param params
	 *            post提交参数
	 * @param clazz
	 *            返回的对象
	 */
	public GsonRequest(String url, Map<String, Object> params, Class<T> clazz, int timeoutMs) {
		// No Volley listener is passed, because results are delivered through the overridden
		// deliverResponse and deliverError.
		super(params == null ? Method.GET : Method.POST, url, null);

		this.params = params;
		this.clazz = clazz;
		this.url = url;

		// 默认0次retry
		setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));
	}

	/**
	 * 再请求结果返回前, 最后的处理,处理完这里的东西, 会继续执行 onSuccess()
	 */
	protected void beforeDeliver() {
	}

	@Override
	public final void deliverError(VolleyError error) {
		onFailure(error);
	}

	/**
	 * 请求失败回调
	 * 
	 * @param error
	 */
	protected void onFailure(VolleyError error) {
		error.printStackTrace();
	}

	/**
	 * 成功回调
	 * 
	 * @param response
	 *            对应的解析类
	 */
	protected void onSuccess(@NonNull T response) {

	}

	/**
	 * 请求成功回调
	 * @param response
	 */
	@Override
	protected void deliverResponse(@NonNull T response) {
		beforeDeliver();
		onSuccess(response);
	}

	@Override
	protected final Map<String, String> getParams() throws AuthFailureError {
		if (params != null) {
			// 三方包 Volley 要求，所有参数都要转换为字符串
			Map<String, String> map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// String.valueOf turns 3 into "3" and a null value into the text "null".
				map.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
			return map;
		} else {
			return super.getParams();
		}
	}

	@Override
	protected final Response<T> parseNetworkResponse(NetworkResponse response) {
		String json = getString(response);
		// Any exception thrown while parsing becomes Response.error, carrying the raw body as the
		// message, and it then reaches onFailure.
		try {
			// String results skip Gson, so a body that is not valid JSON still succeeds.
			if (String.class.equals(clazz)) {// 字符串的解析无需使用GSON，直接返回
				return Response.success(clazz.cast(json),
						HttpHeaderParser.parseCacheHeaders(response));
			} else { // 其他的使用GSON解析成要返回的对象
				T cls = new Gson().fromJson(json, clazz);
				if (cls == null) {
                    // Thrown so that the catch below turns a null parse result, such as one from
                    // an empty body, into an error response.
                    throw new NullPointerException("接口返回null");
                }
				return Response.success(cls,
						HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// 如果GSON解析失败或是其他错误, 返回错误
			return Response.error(new VolleyError(json, e));
		}
	}

}
