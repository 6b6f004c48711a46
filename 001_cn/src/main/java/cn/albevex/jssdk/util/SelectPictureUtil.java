/*
 * Lets page script get a picture from the camera or the gallery as Base64. openPicturePlatform
 * parses JSON into a SelectPictureBean, and its type picks camera (0), gallery (1) or a two-item
 * chooser (2). Each path starts an activity for result with one of the two request codes. The host
 * activity must route those results to fromCamera or fromAlbum. These decode the bitmap, scale it
 * to the bean's width, encode it and call receiveJS with (base64, 1) on success or ('', 0) on
 * failure. The camera path keeps the MediaStore URI it inserted, so fromCamera can find the photo
 * when the result intent carries none.
 */
package cn.albevex.jssdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.albevex.jssdk.bean.SelectPictureBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import lib.permission.rx.PermissionRequester;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPictureUtil {
    /**
     * The host matches this request code in onActivityResult and then calls fromCamera.
     */
    public final static int SELECT_PICTURE_CAMERA_CODE = 6665;
    /**
     * The host matches this request code in onActivityResult and then calls fromAlbum.
     */
    public final static int SELECT_PICTURE_ALBUM_CODE = 6666;
    /**
     * The MediaStore entry the camera writes into; overwritten on each camera launch and used as
     * the fallback source in fromCamera.
     */
    private Uri photoUri;
    protected PermissionRequester rxPermissions;
    protected Activity mActivity;
    protected View mWebView;
    public SelectPictureBean bean;

    public SelectPictureUtil(Activity activity, View webView, PermissionRequester rxPermissions) {
        mActivity = activity;
        mWebView = webView;
        this.rxPermissions = rxPermissions;
    }

    /**
     * 选择图片
     */
    public void openPicturePlatform(String data) {
        // Invalid JSON leaves bean null, which openDialog treats as a no-op.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        resolveData(data);

        openDialog();
    }

    /**
     * 按type打开相机、相册或选择dialog
     */
    private void openDialog() {
        if (bean == null) {
            return;
        }

        if (mActivity == null) {
            return;
        }
        // Type values outside 0 to 2 do nothing.
        switch (bean.type) {
            case 0:
                openCamera();
                break;
            case 1:
                openAlbum();
                break;
            case 2:
                // runOnUiThread builds the dialog on the main thread whatever thread the call
                // arrives on.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(mActivity).setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the first item; any other index opens the gallery.
                                if (which == 0) {
                                    openCamera();
                                } else {
                                    openAlbum();
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
        }
    }

    /**
     * 相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, SELECT_PICTURE_ALBUM_CODE);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // On denial the user sees a toast, and no callback reaches the page.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            Intent camera = new Intent();
                            camera.setAction("android.media.action.IMAGE_CAPTURE");
                            camera.addCategory(Intent.CATEGORY_DEFAULT);
                            // The title is a timestamp down to the second, in yyyy_MM_dd_HH_mm_ss
                            // form.
                            String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                                    .format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, date);
                            // Inserting an empty image row and passing its Uri as EXTRA_OUTPUT
                            // makes the camera write the full-size photo there instead of
                            // returning a thumbnail.
                            photoUri = mActivity.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            mActivity.startActivityForResult(camera, SELECT_PICTURE_CAMERA_CODE);
                        } else {
                            Toast.makeText(mActivity, "权限拒绝，拍照失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 解析json数据到bean中，并对一些特殊数据进行初始化默认值
     *
     * @param data json数据
     */
    private void resolveData(String data) {

        Gson gson = new Gson();
        try {
            bean = gson.fromJson(data, SelectPictureBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            bean = null;
        }
        if (bean == null) {
            return;
        }
        // A width missing from the JSON reads as 0 and becomes 960, the width
        // getResizeImageLowWidth scales to.
        if (bean.width == 0) {
            bean.width = 960;
        }
    }

    /**
     * 相册回调
     */
    public void fromAlbum(Intent data) {
        // No callback is sent when the view is missing or the result intent is null.
        if (mWebView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        ContentResolver resolver = mActivity.getContentResolver();
        Uri mImageUri = data.getData();
        try {
            // A null Uri also ends without any callback to the page.
            if (mImageUri != null) {
                Bitmap bitmaps = MediaStore.Images.Media.getBitmap(resolver,
                        mImageUri);
                bitmaps = ImageUtil.getResizeImageLowWidth(bitmaps, bean.width);
                String base64Path = ImageUtil.bitmaptoBase64(bitmaps, 1);
                String url = bean.receiveJS + "('" + base64Path + "',1)";
                WebUtil.load(mWebView, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while decoding, scaling or encoding reports ('',0).
            String url = bean.receiveJS + "('',0)";
            WebUtil.load(mWebView, url);
        }
    }

    /**
     * 摄像头回调
     */
    public void fromCamera(Intent data) {
        if (mWebView == null) {
            return;
        }
        Bitmap bitmaps;
        String base64Path;
        Uri src_uri;
        // With EXTRA_OUTPUT set, the result intent usually has no Uri, so the one inserted in
        // openCamera is read instead.
        if (data == null || data.getData() == null) {
            src_uri = photoUri;
        } else {
            src_uri = data.getData();
        }

        ContentResolver resolver = mActivity.getContentResolver();
        try {
            bitmaps = MediaStore.Images.Media.getBitmap(resolver,src_uri);
            // Orientation is read from the file on disk; when no real path resolves, the bitmap is
            // left unrotated.
            String realFilePath = ImageUtil.getRealFilePath(mActivity, src_uri);

            if (!TextUtils.isEmpty(realFilePath)) {
                //按照片记录的旋转角度旋转图片
                int degree = ImageUtil.readPictureDegree(realFilePath);
                bitmaps = ImageUtil.rotaingImageView(degree, bitmaps);
            }

            // Scaling follows rotation, so the width limit applies to the upright image.
            bitmaps = ImageUtil.getResizeImageLowWidth(bitmaps, bean.width);
            base64Path = ImageUtil.bitmaptoBase64(bitmaps, 1);
            String url = bean.receiveJS + "('" + base64Path + "',1)";
            WebUtil.load(mWebView, url);
        } catch (Exception e) {
            e.printStackTrace();
            String url = bean.receiveJS + "('',0)";
            WebUtil.load(mWebView, url);
        }
    }

}
