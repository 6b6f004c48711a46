/*
 * Uploads image files picked elsewhere in the app and reports each uploaded image's aid to a
 * listener. Construction picks the upload URL, creates a Handler and registers a receiver for the
 * "lNc_imageSelectedAction" broadcast. A received "list" of paths is posted to the handler as
 * message 1002, and the handler calls uploadImages on its own thread. uploadImages hands the paths
 * to ImageUploader2, and results go either to the callback set with setCallback or to
 * resultListener. release must be called to unregister the receiver and recycle the held bitmap.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.albevex.activity.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    /**
     * Must be an Activity: the constructor casts it, and the receiver is registered on it and
     * later unregistered from it.
     */
    private Context context;
    private UploadResultListener resultListener;
    private Bitmap bitmap;
    Handler handler;
    LoadingDialog progressDialog;
    private String uploadUrl;
    private String uploadType;//上传类型
    private String userId;
    private HashMap<String,String> paramMap;

    /**
     * When set, it replaces the built-in listener in uploadImages, so resultListener is not called
     * for uploads started there.
     */
    private ImageUploader2.UploadListener callback;

    public ImageUploader(Context context)
    {
        this.context = context;
        Activity activity = (Activity)context;
        // Falls back to ApiUrls.uploadUrl when no init data is loaded or its upload_pic_url is
        // blank. Otherwise the server-supplied base is joined with ApiUrls.uploadPath.
        if (MMApplication.initBean == null || StringUtil.isBlank(MMApplication.getInitBean().getUpload_pic_url()))
        {
            uploadUrl = ApiUrls.uploadUrl;
        } else
        {
            uploadUrl = MMApplication.getInitBean().getUpload_pic_url() + ApiUrls.uploadPath;
        }
        // The handler must exist before the receiver is registered, because onReceive posts to it.
        // uploadReceiver is a field initializer, which Java runs before this constructor body, so
        // it is already non-null here.
        initHandler();
        registerReceiver();
    }

    public void setCallback(ImageUploader2.UploadListener callback) {
        this.callback = callback;
    }

    public void setUploadType(String uploadType){
        this.uploadType = uploadType;
        // The type looks up the URL in ApiUrls.getCityUploadUrlMap, replacing the constructor's
        // choice. A type that is missing from the map leaves uploadUrl null.
        paramMap = ApiUrls.getCityUploadUrlMap();
        uploadUrl = paramMap.get(uploadType);
    }
    public void setUserId(String userId){
        this.userId = userId;
    }
    private void initHandler()
    {
        // The no-argument Handler binds to the Looper of the thread that constructs this object,
        // so handleMessage runs there. A showing progress dialog is dismissed for every message,
        // whatever its what value.
        handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                switch(msg.what)
                {
                    // Message 1 carries a JSON response string. On success the image id is read
                    // from data.aid and passed to resultListener together with the held bitmap. A
                    // malformed body or a missing key lands in the catch block and shows the
                    // generic error toast.
                    case 1:
                        String json = (String)msg.obj;
                        if(JsonResponseUtil.isSuccessResponse(context,json,true))
                        {
                            try {
                                JSONObject json_ = new JSONObject(json);
                                String imageId = json_.getJSONObject("data").getString("aid");
                                ToastUtil.show(context, "上传成功");
                                if(resultListener != null){
                                    resultListener.onResult(bitmap, imageId);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showError(context);
                            }
                        }
                        break;
                    // Message 1002 comes from uploadReceiver with the selected paths. A null or
                    // empty list is dropped without starting an upload.
                    case 1002:
                        ArrayList<String> list = (ArrayList<String>)msg.obj;
                        if(list != null && list.size() > 0)
                            uploadImages(list);
                        break;
                    // Any other what value is treated as a failure and shows the error toast.
                    default :
                        ToastUtil.showError(context);
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }


    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("lNc_imageSelectedAction");
        // From API 33 (TIRAMISU) the exported state must be given when registering.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and older versions take no
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(uploadReceiver, filter);
        }
    }

    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Posting to the handler runs the upload on the handler's thread instead of inside
            // onReceive. If the extra is missing, list is null and message 1002 ignores it.
            ArrayList<String> list = intent.getStringArrayListExtra("list");
            if(handler != null)
                handler.obtainMessage(1002, list).sendToTarget();

        }
    };

    /**
     * Call this once, when the owner is done, because unregisterReceiver throws for a receiver
     * that is no longer registered. Recycling frees the bitmap's pixels, so the bitmap must not be
     * drawn afterwards.
     */
    public void release() {
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if(uploadReceiver != null)
            context.unregisterReceiver(uploadReceiver);
    }

    public void uploadImages(@NonNull ArrayList<String> list) {
        // Each call builds a fresh ImageUploader2 for whatever uploadUrl is current, with uid and
        // a TimeUtil2 time value as params. setUserId must run first, or the uid param is null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userId);
        params.put("t", TimeUtil2.getTime(context));
        ImageUploader2 uploader = new ImageUploader2(context, params, uploadUrl, "Filedata", "aid");

        LogUtil.log("url",uploadUrl);
        if(callback != null) {
            uploader.setListener(callback);
        }else {
            uploader.setListener(new ImageUploader2.UploadListener() {

                @Override
                public void onImageUploaded(Bitmap bitmap, String aid, String param) {
                    // Results missing a bitmap or an aid are dropped, so resultListener only sees
                    // complete pairs.
                    if(bitmap == null || aid == null) return;
                    if(resultListener != null){
                        resultListener.onResult(bitmap,aid);
                    }
                }

                @Override
                public void onUploadFinished() {

                }

                @Override
                public void onUploadFailed() {

                }
            });
        }
        uploader.upload(list);
    }

    public void setCompleteListener(UploadCompleteListener listener) {

    }
    public static interface UploadCompleteListener {
    }

    /**
     * Receives an uploaded image's bitmap and its aid string.
     */
    public static interface UploadResultListener {
        public void onResult(Bitmap bitmap, String aid);
    }

}
