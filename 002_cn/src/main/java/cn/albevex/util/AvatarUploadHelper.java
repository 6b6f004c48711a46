/*
 * Lets the user pick, crop and upload a new avatar. Results with request codes 1 (camera) and 2
 * (gallery) reach onActivityResult, which starts the HeadImage cropper with request code 3. A
 * successful crop is uploaded through the shared FileCacheWriter, with parameters chosen by
 * useNewApi. The result comes back through UploadResultForwarder to the handler built in the
 * constructor, and UploadResultHandler closes the loading dialog and passes the parsed icon to the
 * callback. The host must forward its onActivityResult calls here for this chain to run.
 */
package cn.albevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.HeadImage;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.bean.UploadIcon;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像上传工具类
 */
public class AvatarUploadHelper {
    /**
     * UploadResultForwarder posts each upload result to this handler. It is created in the
     * constructor, so it is bound to that thread's Looper, which must exist.
     */
    Handler handler;
    Bitmap avatarBitmap;
    LoadingDialog loadingDialog;
    Activity activity;
    UploadCallback callback;
    /**
     * When set, the cropper is started from the fragment, so the crop result reaches the
     * fragment's onActivityResult, which must then call this helper.
     */
    Fragment fragment;
    /**
     * Chooses the parameters and URL in uploadImage. UploadResultHandler reads it again when the
     * result arrives to pick the response type, so it should stay unchanged while an upload runs.
     */
    boolean useNewApi = false; // 是否使用新接口
    
    public AvatarUploadHelper(Activity activity) {
        this.activity = activity;
        this.handler = new UploadResultHandler(this);
    }
    
    public void setUseNewApi(boolean useNew) {
        this.useNewApi = useNew;
    }
    
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
    
    public interface UploadCallback {
        void onUploaded(UploadIcon icon);
    }
    
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // 相机拍照
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is read from the fixed file temp.jpg at the external
                    // storage root rather than from data, so only the result code is checked.
                    startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
                }
                break;
                
            case 2: // 相册选择
                if (resultCode == Activity.RESULT_OK && data != null) {
                    startCrop(data.getData());
                }
                break;
                
            case 3: // 裁剪完成
                if (resultCode == Activity.RESULT_OK) {
                    // With no network the crop is dropped after a toast, and the user has to pick
                    // and crop again.
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        ToastUtil.show(activity, "网络不可用");
                    } else if (data != null) {
                        uploadImage(data);
                    }
                }
                break;
        }
    }
    
    private void startCrop(Uri uri) {
        Intent intent = new Intent(activity, HeadImage.class);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("w2hValue", 1);
        if (fragment == null) {
            activity.startActivityForResult(intent, 3);
        } else {
            fragment.startActivityForResult(intent, 3);
        }
    }
    
    private void uploadImage(Intent data) {
        // HeadImage returns the cropped file's path in the fileName extra. Without it, imgFile
        // stays null and is still passed to upload.
        String fileName = data.getStringExtra("fileName");
        File imgFile = null;
        if (null != fileName) {
            avatarBitmap = NBSBitmapFactoryInstrumentation.decodeFile(fileName);
            imgFile = new File(fileName);
        }
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        if (useNewApi) {
            // 新接口参数
            params.put("uid", UserSession.getInstance(activity).getUid());
            params.put("hash", UserSession.getInstance(activity).getHash());
            params.put("source", "6");
            params.put("version", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
            params.put("device_id", DeviceInfo.getInstance(activity).getDeviceId());
            // genToken receives the map once the five entries above are in it, so a parameter put
            // after this line is not in the map it sees.
            params.put("token", Encrypt2.genToken(params, 0, 15));
        } else {
            // 旧接口参数
            params.put("t", PrefUtil.getTimestamp(activity));
            params.put("uid", UserSession.getInstance(activity).getUid());
            params.put("appkey", "YOUR_APP_KEY");
            params.put("source", "1");
            params.put("token", Encrypt2.genToken(params, 0, 1));
        }
        
        // The dialog is created before the listener is set and the upload starts, so
        // UploadResultHandler finds it when a result arrives.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.hideSoftInput("上传中...");
        
        FileCacheWriter.getInstance().setProgressListener(new UploadResultForwarder(this));
        
        // 根据接口类型选择不同的上传方法
        if (useNewApi) {
            FileCacheWriter.getInstance().upload(imgFile, "pic", ApiUrls.uploadPicUrl, params);
        } else {
            FileCacheWriter.getInstance().upload(imgFile, "upload", ApiUrls.uploadAvatarUrl, params);
        }
    }
    
    /**
     * Recolors a dialog's title and title divider by looking up the platform view ids by name. A
     * missing view makes findViewById return null and the next call throw. The exception is caught
     * and printed, and the title may already be recolored.
     */
    public static void tintDialog(AlertDialog dialog) {
        try {
            Resources res = dialog.getContext().getResources();
            int numColor = res.getColor(R.color.weak_green);
            
            int alertTitleId = res.getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = (TextView) dialog.getWindow().getDecorView()
                    .findViewById(alertTitleId);
            alertTitle.setTextColor(numColor); // change title text color
            
            int dividerId = res.getIdentifier("titleDivider", "id", "android");
            View divider = dialog.getWindow().getDecorView()
                    .findViewById(dividerId);
            divider.setBackgroundColor(numColor); // change divider color
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void showPicker() {
        // setItems passes the tapped index to the listener, so this order is what
        // AvatarSourceClickListener receives.
        final CharSequence[] items = {"图片库", "拍照"};
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("设置头像")
                .setItems(items, new AvatarSourceClickListener(this)).create();
        dialog.show();
        // Runs after show() because the title and divider views are built only when the dialog is
        // shown.
        tintDialog(dialog);
    }

}
