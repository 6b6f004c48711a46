/*
 * Opens the native photo viewer from page script. The image list is set either natively or as a
 * JSON string array from script, and onImageClick launches PhotoViewActivity at the clicked index.
 * openNativeGallary instead reads a JSON object that carries its own photo list and index. Both
 * paths return silently on an out-of-range index, and a failed parse leaves nothing to launch.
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
import java.util.ArrayList;

/**
 * 查看大图
 */
public class ImageInterface {
    public static final String JS_OBJECT = "ImageInterface";
    private ArrayList<String> mImageList;
    private Context mContext;
    private Gson mGson;

    public ImageInterface(Context context) {
        mContext = context;
        mGson = new Gson();
    }

    public void add(WebView webView) {
        webView.addJavascriptInterface(this, JS_OBJECT);
    }

    @JavascriptInterface
    public void onImageClick(final int position) {
        // With no list set, a click does nothing; with three images, positions 0 to 2 launch and 3
        // returns.
        if (mImageList != null) {
            if (position < 0 || position >= mImageList.size()) {
                return;
            }
            PhotoViewActivity.launch(mContext, mImageList, position);
        }
    }

    @JavascriptInterface
    public void openNativeGallary(String result) {
        Gson gson = new Gson();
        GallaryInfor gallary = null;
        try {
            // Gson fills the private fields by name, so the JSON looks like
            // {"photoarray":[...],"index":1}; a syntax error leaves gallary null and nothing
            // opens.
            gallary = gson.fromJson(result, GallaryInfor.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (gallary != null && gallary.photoarray != null) {
            if (gallary.index < 0 || gallary.index >= gallary.photoarray.size()) {
                return;
            }
            PhotoViewActivity.launch(mContext, gallary.photoarray, gallary.index);
        }
    }

    public void setImageList(ArrayList<String> imageList) {
        mImageList = imageList;
    }

    @JavascriptInterface
    public void setImageList(String jsonStr) {
        try {
            mImageList = mGson.fromJson(jsonStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            mImageList = null;
        }
    }

    public static class GallaryInfor implements Serializable {
        private ArrayList<String> photoarray;
        private int index;
    }
}
