/*
 * Connects a WebView page to the native photo viewer. After add registers this object under the
 * JavaScript name ImageInterface, the page can take one of two paths. It can supply an image URL
 * list as a JSON array and later report the index of a clicked image. Or it can send the index and
 * the list together in one JSON object. Both paths check the index against the list before
 * launching PhotoViewActivity.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.activity.PhotoViewActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ImageInterface {

	public static final String JS_OBJECT = "ImageInterface";
	private ArrayList<String> mImageList;
	private Context mContext;
	private Gson mGson;

	public ImageInterface(Context context) {
		mContext = context;
		mGson = new Gson();
	}

	public void add(WebView view) {
		view.addJavascriptInterface(this, JS_OBJECT);
	}

	public void setImageList(ArrayList<String> imgs) {
		this.mImageList = imgs;
	}

	@JavascriptInterface
	public void setImageList(String content) {
		try {
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			// Malformed JSON lands in the catch and resets the list to null, so onImageClick
			// ignores clicks until a valid list arrives.
			mImageList = mGson.fromJson(content, type);
		} catch (Exception e) {
			e.printStackTrace();
			mImageList = null;
		}
	}

	@JavascriptInterface
	public void onImageClick(int position) {

		// The position must lie in 0..size-1. For example, with three URLs, position 3 is dropped
		// silently.
		if (mImageList != null && position >= 0 && position < mImageList.size()) {
			PhotoViewActivity.launch(mContext, mImageList, position);
		}

	}

	/**
	 * JS调用Android原生gallary
	 * @param content json格式字符串，如：{"index":1,"photoarray":[url1, url2, ...]}
	 */
	@JavascriptInterface
	public void openNativeGallary(String content) {
		Gson gson = new Gson();
		GallaryInfor infor = null;
		try {
			infor = gson.fromJson(content, GallaryInfor.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (infor != null && infor.photoarray != null && infor.index >= 0 && infor.index < infor.photoarray.size())
			PhotoViewActivity.launch(mContext, infor.photoarray, infor.index);
	}

	/**
	 * Json信息对象类
	 *
	 */
	public class GallaryInfor implements Serializable {
		private int index;
		private ArrayList<String> photoarray;
	}
}
