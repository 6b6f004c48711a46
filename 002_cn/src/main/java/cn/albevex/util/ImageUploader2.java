/*
 * Uploads images that were selected elsewhere in the app. A broadcast carrying the selected paths
 * reaches SelectedImageReceiver, which posts message 1002 to UploadHandler2, which calls upload.
 * upload hands the paths to ImageUploader together with uid and timestamp parameters. Results come
 * back through the custom UploadListener if one is set, otherwise through ImageUploadListener,
 * which relays them to resultListener. The context must be an Activity, and release unregisters
 * the receiver.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import cn.albevex.activity.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader2 {

    LoadingDialog dialog;

    Bitmap bitmap;

    ResultListener resultListener;

    private Activity activity;

    private String uploadUrl;

    Context context;

    Handler handler;

    private String uid;

    /**
     * Replaces the upload URL with the entry for uploadKey in the city URL map. A key that is
     * missing from the map leaves uploadUrl null.
     */
    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
        uploadUrls = ApiConstants.getCityUploadUrlMap();
        uploadUrl = uploadUrls.get(uploadKey);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uploadKey;

    public void setStateListener(UploadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private UploadStateListener stateListener;

    private HashMap<String, String> uploadUrls;

    private final int maxCount = 200;

    public ImageUploader2(Context context) {

        this.context = context;
        this.activity = (Activity) context;

        // The server-provided upload host from the init data is used when present. Otherwise the
        // built-in default URL applies.
        if (MMApplication.initBean != null && !StringUtils.isEmpty(MMApplication.getInitBean().getUpload_pic_url())) {
            uploadUrl = MMApplication.getInitBean().getUpload_pic_url() + ApiConstants.UPLOAD_PIC_PATH;
        } else {
            uploadUrl = ApiConstants.DEFAULT_UPLOAD_URL;
        }
        createHandler();
        // selectReceiver comes from a field initializer, which runs before this constructor body,
        // so it is already set when it is registered here.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("lNc_imageSelectedAction");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, the receiver is registered as not exported, so only broadcasts
            // from this app reach it.
            context.registerReceiver(selectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(selectReceiver, filter);
        }
    }


    BroadcastReceiver selectReceiver = new SelectedImageReceiver(this);


    /**
     * 释放资源
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Unregisters the receiver registered in the constructor. Android throws
        // IllegalArgumentException when a receiver is unregistered twice, so release should run
        // once.
        if (selectReceiver != null)
            context.unregisterReceiver(selectReceiver);
    }


    private void createHandler() {
        handler = new UploadHandler2(this);
    }


    public void upload(ArrayList<String> paths) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("t", PreferenceUtils.getTimestamp(context));
        // uid is the value stored by setUid, or null if setUid was never called. t is the
        // timestamp stored in preferences.
        ImageUploader uploader = new ImageUploader(context, params, uploadUrl, "Filedata", "aid");
        LogUtil.log("url", uploadUrl);

        if (uploadCallback != null) {
            uploader.setListener(uploadCallback);
        } else {
            uploader.setListener(new ImageUploadListener(this));
        }
        uploader.upload(paths);

    }


    public void setUploadCallback(ImageUploader.UploadListener uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    private ImageUploader.UploadListener uploadCallback;

    public interface ResultListener {
        void onImageUploaded(Bitmap b, String aid);
    }

    public interface UploadStateListener {
    }


}
