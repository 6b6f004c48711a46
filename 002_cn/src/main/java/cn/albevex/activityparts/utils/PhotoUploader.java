/*
 * Drives picking and uploading photos. The constructor chooses the upload URL, creates an
 * UploadHandler and registers an UploadResultReceiver for "qiniuUpload" broadcasts. pickImages
 * stores the key and opens SelectImagesActivity. The paths that come back by broadcast reach the
 * handler as message 1003, which compresses and uploads each file, and UploadCompletionHandler
 * reports each result to resultListener. Those helpers share this object's fields, and release
 * must be called once when done.
 */
package cn.albevex.activityparts.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.photo.two.SelectImagesActivity;

/** 图片选择/上传封装类 */
public class PhotoUploader {
    // 上传的路径
    private String uploadUrl;
    String uploadKey;

    private Activity activity;
    Context context;

    // intent requestcode
    private final int requestCode = 200;

    private Bitmap bitmap;

    LoadingDialog loadingDialog;
    boolean cancelled;
    PhotoUploadListener resultListener;
    private UploadStartListener startListener;
    Handler handler;

    public interface UploadStartListener {

        public void onUploadStart();
    }

    // 图片上传之后的回调
    public interface PhotoUploadListener {
        /** 单次用户上传的图片 */
        public void onPhotoUploaded(PhotoBean photo);
    }

    public PhotoUploader(Context context) {
        this.context = context;
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        // 设置上传路径
        if (MMApplication.initBean == null || StringUtil.isEmpty(MMApplication.getInitBean().getUpload_pic_url())) {
            uploadUrl = ApiUrls.DEFAULT_UPLOAD_PIC_URL;
        } else {
            uploadUrl = MMApplication.getInitBean().getUpload_pic_url() + ApiUrls.UPLOAD_PIC_PATH;
        }
        initHandler();

        registerReceiver();

    }

    public void setResultListener(PhotoUploadListener listener) {
        this.resultListener = listener;
    }

    public void setStartListener(UploadStartListener listener) {
        this.startListener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    BroadcastReceiver receiver = new UploadResultReceiver(this);

    private void registerReceiver() {
        IntentFilter intf = new IntentFilter("qiniuUpload");
        // The flag overload exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intf, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intf);
        }
    }

    public void release() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so release must not run twice.
            context.unregisterReceiver(receiver);
        }
    }

    /** 选择上传图片 */
    public void pickImages(String name) {
        // Every file of the next batch is uploaded under this one key.
        uploadKey = name;
        Intent intent = new Intent(activity, SelectImagesActivity.class);
        intent.putExtra("qiniuUpload", "qiniuUpload");
        ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent, requestCode);
        // Fires as soon as the picker is launched, before any image is chosen.
        if (startListener != null)
            startListener.onUploadStart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void initHandler() {
        this.handler = new UploadHandler(this);
    }
}
