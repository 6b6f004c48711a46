/*
 * Keeps a web page's image list and opens the native PhotoViewActivity at the tapped index. The
 * list can come from an earlier setImageList call, or the list and index can arrive together in
 * one JSON payload. An index outside the list opens nothing.
 */
package cn.albevex.activity.web.jsdk;

import android.content.Context;

import cn.albevex.activity.PhotoViewActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageUtil {

    public static final String JS_OBJECT = "ImageInterface";
    private Context mContext;
    private ArrayList<String> mImageList;
    private Gson mGson;

    public ImageUtil(Context context) {
        mContext = context;
        mGson = new Gson();
    }

    public void setImageList(ArrayList<String> mImageList) {
        this.mImageList = mImageList;
    }

    /**
     * Expects a JSON array of strings; a parse error clears the list, so later clicks do nothing.
     */
    public void setImageList(String imageString) {
        try {
            ArrayList<String> imageList = mGson.fromJson(imageString, new TypeToken<ArrayList<String>>() {
            }.getType());
            mImageList= imageList;
        } catch (Exception e) {
            e.printStackTrace();
            mImageList = null;
        }
    }

    public void onImageClick(int index) {
        // Valid indexes run from 0 to size minus 1; with three images, index 3 or -1 opens
        // nothing.
        if (mImageList != null && index >= 0 && index < mImageList.size()) {
            PhotoViewActivity.launch(mContext,mImageList, index);
        }
    }

    public void openNativeGallary(String json){
        Gson gson = new Gson();
        GallaryInfor info = null;
        try {
            // Expects the fields photoarray and index, as in {"photoarray":[...],"index":0}; only
            // syntax errors are caught here.
            info = gson.fromJson(json,GallaryInfor.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            info = null;
        }
        if(info != null && info.photoarray != null){
            if (info.index >= 0 && info.index < info.photoarray.size()) {
                PhotoViewActivity.launch(mContext,info.photoarray, info.index);
            }
        }
    }

    public class GallaryInfor implements Serializable {
        private ArrayList<String> photoarray;
        private int index;
    }
}
