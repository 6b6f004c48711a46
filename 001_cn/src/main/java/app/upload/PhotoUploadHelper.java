/*
 * Opens the image picker, listens for a broadcast with action qiniuUpload, and turns the chosen
 * paths into upload jobs. The receiver either hands the raw paths to a SelectionListener, or
 * builds UploadInfoBeans from the returned token and key and sends them to the handler. On the
 * handler, 1003 crops the first image and then uploads it, 1004 uploads a list, and 1002
 * unregisters the receiver. startUpload creates a fresh ImageUploader for each batch and copies
 * this helper's flags and listeners into it, so setters must run before the upload starts.
 */
package app.upload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.albevex.bean.UploadInfoBean;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.photo.two.SelectImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoUploadHelper {

    private boolean fixedZone = false;
    private boolean showDialog = true;
    private Context context;
    public Handler handler;
    private Bitmap bitmap;
    /**
     * Static, so there is one pending crop callback per process. A new crop replaces any earlier
     * callback, and the callback clears itself after one use.
     */
    private static PathCallback pathCallback;

    /**
     * Passed on to ImageUploader.setKeyType.
     */
    private boolean keyFromResponse = false;
    private boolean autoKey = false;
    /**
     * When true, uploads use key type 3.
     */
    private boolean storageTypeFlag;

    /**
     * Sent to the picker as maxPhoto.
     */
    private int maxPhoto;
    private DialogInterface.OnDismissListener dismissListener;

    public static PathCallback getPathCallback() {
        return pathCallback;
    }

    public void setKeyFromResponse(boolean keyFromResponse) {
        this.keyFromResponse = keyFromResponse;
    }

    public void setStorageTypeFlag(boolean storageTypeFlag) {
        this.storageTypeFlag = storageTypeFlag;
    }

    public interface PathCallback {

        public void onPath(String path);
    }

    public void setFixedZone(boolean fixedZone) {
        this.fixedZone = fixedZone;
    }

    public interface StartListener {

        public void onStart();
    }

    public interface ResultListener {

        public void onPhoto(PhotoBean bean);

        public void onEmpty();
    }

    public interface SelectionListener {

        public void onSelected(List<String> list);
    }

    public static void setPathCallback(PathCallback pathCallback) {

        PhotoUploadHelper.pathCallback = pathCallback;
    }

    /**
     * @param context 用于注册广播和启动选图页面
     * @param count   可选的最多数量
     */
    public PhotoUploadHelper(Context context, final int count) {

        this.context = context;
        this.maxPhoto = count;
        // The handler binds to the constructing thread, which needs a Looper; every step posted to
        // it runs on that thread.
        initHandler();

    }

    private void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    // 1002 stops listening for picker results; both the receiver and
                    // unregisterLater lead here.
                    case 1002:
                        if (resultReceiver != null) {
                            PhotoUploadHelper.this.context.unregisterReceiver(resultReceiver);
                        }

                        break;

                    case 1003:
                        final UploadInfoBean info = (UploadInfoBean) msg.obj;

                        // 1003 only acts on a bean that has a key; a bean without one is dropped.
                        if (info != null && !StringUtil.isEmpty(info.key)) {
                            //此处处理裁剪的图片
                            PhotoUploadHelper.setPathCallback(new PathCallback() {

                                // Uploads the cropped file in place of the picked one, then clears
                                // the static callback so a later crop does not reuse this bean.
                                @Override
                                public void onPath(String path) {

                                    info.path = path;
                                    uploadBean(info);
                                    PhotoUploadHelper.setPathCallback(null);
                                }

                            });

                            // context must be an Activity here, because the crop screen is started
                            // from it.
                            Uri path = Uri.fromFile(new File(info.path));
                            BitmapSampleUtil.startCrop((Activity) PhotoUploadHelper.this.context, path,
                                    1.0F);
                        }
                        break;

                    case 1004:
                        ArrayList<UploadInfoBean> list = (ArrayList<UploadInfoBean>) msg.obj;

                        // 1004 ignores null or empty lists.
                        if (list != null && list.size() > 0) {

                            startUpload(list);
                        }
                        break;
                    default:
                        // Any other message code shows an error toast.
                        ToastUtil.showError(context);
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    private StartListener startListener;

    public SelectionListener selectionListener;

    private ImageUploader.UploadListener uploadListener;

    private ResultListener resultListener;

    private ImageUploader.CancelListener cancelListener;

    private boolean legacyMode;

    /**
     * On API 33 and up the receiver is registered as not exported, so only broadcasts from this
     * app reach it.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("qiniuUpload");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(resultReceiver, filter);
        }
    }

    /**
     * A SelectionListener takes over the whole result and receives the path list as delivered,
     * which may be null.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String token;
            String key;

            List<String> photos = intent.getStringArrayListExtra("list");

            if (selectionListener != null) {
                selectionListener.onSelected(photos);
            } else {

                token = intent.getStringExtra("qiniu_token");

                // Without a token nothing is uploaded, and the receiver is removed.
                if (StringUtil.isEmpty(token)) {
                    PhotoUploadHelper.this.unregisterLater();
                    return;
                }

                // An empty key still works for plain uploads, because ImageUploader then generates
                // a key for each file.
                key = intent.getStringExtra("qiniu_key");


                if (photos != null && photos.size() > 0) {

                    // openSelector puts crop_upload into the picker intent whenever a key is
                    // given; here it is read back from the broadcast.
                    final boolean clip = "1".equals(intent.getStringExtra("crop_upload"));
                    if (clip) {
                        // 裁剪上传，只取第一张
                        UploadInfoBean info = new UploadInfoBean();
                        info.key = key;
                        info.token = token;
                        info.path = photos.get(0);

                        PhotoUploadHelper.this.sendCropUpload(info);
                    } else {
                        // Every file gets the same token and key, so with a non-empty key all of
                        // them are uploaded under that one key.
                        ArrayList<UploadInfoBean> list = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {

                            UploadInfoBean info = new UploadInfoBean();
                            info.key = key;
                            info.token = token;
                            info.path = photos.get(i);
                            list.add(info);
                        }

                        uploadList(list);

                    }
                }
            }

            // Removal is queued as message 1002, so it happens in a later handler turn and not
            // inside onReceive.
            PhotoUploadHelper.this.unregisterLater();

        }

    };

    public void sendCropUpload(@NonNull UploadInfoBean info) {

        if (handler != null && info != null) {
            handler.obtainMessage(1003, info).sendToTarget();
        }
    }

    public void setStartListener(StartListener startListener) {

        this.startListener = startListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    public void setUploadListener(ImageUploader.UploadListener uploadListener){
        this.uploadListener = uploadListener;
    }

    public void setCancelListener(ImageUploader.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setShowDialog(boolean showDialog){
        this.showDialog = showDialog;
    }

    public void setResultListener(ResultListener resultListener) {

        this.resultListener = resultListener;
    }

    public void setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
    }

    public void openSelector(String token, String key) {

        // The receiver is registered before the picker starts so that the result broadcast finds
        // it. context must be an Activity, and the picker starts with request code 200.
        registerReceiver();
        Intent intent = new Intent(context, SelectImagesActivity.class);

        if (!StringUtil.isEmpty(key)) {
            //标识是裁剪
            intent.putExtra("crop_upload", "1");

            intent.putExtra("qiniu_key", key);
        }

        if (!StringUtil.isEmpty(token)) {
            intent.putExtra("qiniu_token", token);
        }
        intent.putExtra("qiniuUpload", "qiniuUpload");
        intent.putExtra("maxPhoto", maxPhoto);
        ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent, 200);

        if (startListener != null) {
            startListener.onStart();
        }

    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Called when the owning screen goes away: stops listening for a selection still pending and
     * frees the cropped bitmap. A receiver already unregistered is ignored.
     */
    public void release() {
        try {
            context.unregisterReceiver(resultReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        recycleBitmap();
    }

    /**
     * Goes through the handler so it can be called from the receiver itself.
     */
    public void unregisterLater() {
        if (handler != null) {

            handler.obtainMessage(1002).sendToTarget();
        }
    }

    /**
     * Like uploadList, this only queues the work; the upload starts when the handler runs 1004.
     */
    public void uploadOne(@NonNull UploadInfoBean bean) {

        if (handler != null && bean != null) {
            ArrayList<UploadInfoBean> list = new ArrayList<>();
            list.add(bean);
            uploadList(list);
        }
    }

    public void uploadList(@NonNull ArrayList<UploadInfoBean> list) {

        if (handler != null && list != null) {

            Message msg = new Message();
            msg.what = 1004;
            msg.obj = list;
            handler.sendMessage(msg);
        }
    }

    /**
     * Starts the upload at once on the calling thread, without going through the handler; the crop
     * callback uses this path.
     */
    public void uploadBean(@NonNull UploadInfoBean bean) {

        List<UploadInfoBean> list = new ArrayList<>();
        UploadInfoBean ub = bean;
        list.add(ub);

        startUpload(list);
    }

    /**
     * 按当前配置创建 ImageUploader 并开始上传
     */
    public void startUpload(@NonNull List<UploadInfoBean> list) {
        // Each call makes a new ImageUploader with its own dialog and queue, so two batches never
        // share state.
        if (list == null || list.isEmpty()) {
            return;
        }
        final ImageUploader uploader = new ImageUploader(context, fixedZone);

        // showDialog is only forwarded when false, because the uploader shows its dialog by
        // default.
        if (!showDialog) {
            uploader.setShowDialog(showDialog);
        }

        if (dismissListener != null) {
            uploader.setOnDismissListener(dismissListener);
        }
        uploader.setLegacyMode(legacyMode);
        // setKeyType runs before setStorageType, so the type 3 from storageTypeFlag overrides the
        // type 2 that keyFromResponse sets.
        uploader.setKeyType(keyFromResponse);
        if (storageTypeFlag) {
            uploader.setStorageType(3);
        }
        uploader.setAutoKey(autoKey);

        if (cancelListener != null) {
            uploader.setCancelListener(cancelListener);
        }
        // A custom UploadListener replaces the adapter below, so resultListener is then never
        // called for this batch.
        if (uploadListener != null) {
            uploader.setListener(uploadListener);
        } else {
            uploader.setListener(new ImageUploader.UploadListener() {

                @Override
                public void onComplete() {

                    // Reads the field at call time, so onComplete only goes out if an
                    // UploadListener was set after the batch started.
                    if (uploadListener != null) {
                        uploadListener.onComplete();
                    }
                }

                @Override
                public void onFailed() {
                    // ImageUploader.reset sends onFailed when the queue empties, so onEmpty also
                    // marks the end of a normal batch.
                    if (resultListener != null) {
                        resultListener.onEmpty();
                    }
                }

                @Override
                public void onItemUploaded(PhotoBean photoBean) {

                    if (resultListener != null) {
                        resultListener.onPhoto(photoBean);
                    }
                }
            });
        }
        uploader.upload(list);
    }
}
