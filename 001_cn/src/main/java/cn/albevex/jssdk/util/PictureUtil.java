package cn.albevex.jssdk.util;

import android.app.Activity;

import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's pictures: setImageList hands over the list, onImageClick or openNativeGallary open
 * the native viewer at a position, through the listener on the main thread.
 */
public class PictureUtil {
    private final Activity mActivity;
    private BaseListener mListener;
    private List<String> mImageList;

    public PictureUtil(Activity activity) {
        mActivity = activity;
    }

    public void setListener(BaseListener listener) {
        mListener = listener;
    }

    /** data: a JSON array of picture URLs. */
    public void setImageList(String data) {
        try {
            mImageList = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            mImageList = null;
        }
    }

    public void onImageClick(int index) {
        show(mImageList, index);
    }

    /** data: {"photoarray":[urls], "index":n}. */
    public void openNativeGallary(String data) {
        try {
            Gallary gallary = new Gson().fromJson(data, Gallary.class);
            if (gallary != null) {
                show(gallary.photoarray, gallary.index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(final List<String> images, final int index) {
        if (mListener == null || images == null || index < 0 || index >= images.size()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onImageClick(images, index);
            }
        });
    }

    private static class Gallary {
        ArrayList<String> photoarray;
        int index;
    }
}
