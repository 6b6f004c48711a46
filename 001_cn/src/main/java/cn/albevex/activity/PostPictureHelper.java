package cn.albevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.albevex.util.ApiUrls;
import cn.albevex.util.ImagePicker;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UploadCallback;
import cn.albevex.util.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Picture of a post being written: picks one from the gallery or the camera (the activity hands
 * its results to onActivityResult), uploads it to the forum's upload host as uid and site say, and
 * hands the attachment id with a thumbnail to the listener.
 */
public class PostPictureHelper {

    /** The request codes ImagePicker starts the gallery and the camera with. */
    private static final int SELECT_PICTURE = 1, SELECT_PHOTO = 2;

    public interface OnPictureUploadedListener {
        void onPictureUploaded(String aid, Bitmap bitmap);
    }

    private final Activity activity;
    private final OnPictureUploadedListener listener;
    private String uid;
    private String site;
    private LoadingDialog loadingDialog;

    public PostPictureHelper(Activity activity, OnPictureUploadedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void showPicker() {
        CharSequence[] items = {"图片库", "拍照"};
        new AlertDialog.Builder(activity).setTitle("选择附件").setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            ImagePicker.takePhoto(activity);
                        } else {
                            ImagePicker.pickFromGallery(activity);
                        }
                    }
                }).create().show();
    }

    /** True when the result was a picture this helper asked for. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SELECT_PICTURE && requestCode != SELECT_PHOTO) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String path = requestCode == SELECT_PHOTO ? (ImagePicker.cameraUri == null ? null : ImagePicker.cameraUri.getPath())
                    : data == null ? null : pathOf(data.getData());
            if (path != null) {
                upload(ImagePicker.compressImage(path));
            }
        }
        return true;
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void upload(final File file) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("t", PrefUtil.getTimestamp(activity));
        params.put("token", SignUtil.sign(params));
        String url = site == null ? null : ApiUrls.getCityUploadUrlMap().get(site);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setLoadingText("上传中...");
        UploadManager.getInstance().setUploadCallback(new UploadCallback() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                loadingDialog.dismiss();
                if (responseCode == UploadManager.UPLOAD_SUCCESS
                        && ResponseChecker.check(activity, message, true)) {
                    ToastUtil.show(activity, "上传成功");
                    listener.onPictureUploaded(JsonParser.getString(message, "aid"),
                            ImagePicker.loadBitmap(file.getPath()));
                } else if (responseCode != UploadManager.UPLOAD_SUCCESS) {
                    ToastUtil.show(activity, "上传失败");
                }
            }
        });
        UploadManager.getInstance().upload(file, "Filedata", url != null ? url : ApiUrls.uploadUrl, params);
    }
}
