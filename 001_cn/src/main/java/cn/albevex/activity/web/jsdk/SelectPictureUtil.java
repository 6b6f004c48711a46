/*
 * Lets a web page ask the host activity for a photo, from the camera, the gallery or a chooser
 * dialog, and hands it back to the page as Base64. openPicturePlatform parses the JSON request
 * into bean and launches the chosen activity. The activity's result must then be routed to
 * fromCamera or fromAlbum, which read bean, so a request has to come first. The camera path keeps
 * the MediaStore URI it created in photoUri until its result arrives, and each callback ends by
 * calling the page's receiveJS function with the image string and 1, or with an empty string and 0
 * when an exception is thrown.
 */
package cn.albevex.activity.web.jsdk;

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
import android.webkit.WebView;

import cn.albevex.jssdk.util.ImageUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPictureUtil {

    /**
     * Request parsed by the latest openPicturePlatform call; it is set to null after a JSON syntax
     * error, and both result callbacks read it later.
     */
    public SelectPictureBean bean;
    /**
     * 拍照响应Request
     */
    public static final int SELECT_PICTURE_CAMERA_CODE = 6665;
    /**
     * 从相册选择Request
     */
    public static final int SELECT_PICTURE_ALBUM_CODE = 6666;
    protected Activity mActivity;
    protected WebView mWebView;
    /**
     * MediaStore row created by openCamera; fromCamera falls back to it when the camera result
     * carries no data URI.
     */
    private Uri photoUri;


    public SelectPictureUtil(Activity activity, WebView webView) {
        super();
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * 解析数据后打开相机或相册
     *
     * @param datas JSON数据
     */
    public void openPicturePlatform(final String datas) {
        // An empty or null request is ignored, so nothing is launched and bean keeps its previous
        // value.
        if (!TextUtils.isEmpty(datas)) {
            resolveData(datas);
            openDialog();
        }
    }

    /**
     * Dispatches on bean.type: 0 starts the camera, 1 the gallery, and 2 shows a two-item chooser;
     * any other value, a null bean or a null activity does nothing.
     */
    private void openDialog() {
        if (bean != null && mActivity != null) {
            switch (bean.type) {
                case 0:
                    openCamera();
                    break;
                case 1:
                    openAlbum();
                    break;
                case 2:
                    // runOnUiThread posts the dialog to the UI thread when called from another
                    // thread and runs it at once when already there, since dialogs must be shown
                    // from the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(mActivity)
                                    .setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {
                                            // Item 0 is the camera, so any other position, that is
                                            // 1, opens the gallery.
                                            if (position == 0) {
                                                openCamera();
                                            } else {
                                                openAlbum();
                                            }
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 从相册获取
     */
    final void openAlbum() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        mActivity.startActivityForResult(i, SELECT_PICTURE_ALBUM_CODE);
    }

    /**
     * 拍照
     */
    final void openCamera() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Title for the new MediaStore entry, built from the current time to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String format = dateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, format);
        // Inserting an empty row first gives the camera a content URI to write into through
        // EXTRA_OUTPUT; it is saved in photoUri because the result intent may carry no URI.
        photoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        mActivity.startActivityForResult(cameraIntent, SELECT_PICTURE_CAMERA_CODE);
    }

    /**
     * 解析数据
     *
     * @param data "{type:'0,1,2',width:'960',receiveJS:'',id:''}"
     */
    private void resolveData(String data) {
        Gson gson = new Gson();
        try {
            // Gson leaves missing keys at their defaults, so width can come back 0 and type 0,
            // which means camera.
            bean = gson.fromJson(data, SelectPictureBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            bean = null;
        }
        // A width of 0, whether absent or explicit, becomes 960; for example {type:1} yields a
        // gallery request with width 960.
        if (bean != null && bean.width == 0)
            bean.width = 960;
    }

    /**
     * 相机回调
     */
    public void fromCamera(Intent data) {
        if (mWebView != null) {
            Uri selectedImage = null;
            // With no data URI in the result, the image is read from the row that openCamera
            // created.
            if (data == null || data.getData() == null) {
                selectedImage = photoUri;
            } else {
                selectedImage = data.getData();
            }
            ContentResolver resolver = mActivity.getContentResolver();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, selectedImage);
                String picPath = ImageUtil.getRealFilePath(mActivity, selectedImage);
                // Rotation is corrected only when the URI resolves to a file path, because the
                // angle is read from that file; otherwise the bitmap is kept as decoded.
                if (!TextUtils.isEmpty(picPath)) {
                    // 获取图片旋转角度
                    int degree = ImageUtil.readPictureDegree(picPath);
                    bitmap = ImageUtil.rotaingImageView(degree, bitmap);
                }

                // Scaled against the width from the request that launched the camera, before
                // encoding.
                bitmap = ImageUtil.getResizeImageLowWidth(bitmap, bean.width);
                String base54Code = ImageUtil.bitmaptoBase64(bitmap, 1);
                // For example, a receiveJS of onPic gives javascript:onPic('<base64>',1).
                String js = bean.receiveJS + "('" + base54Code + "'" + "," + 1 + ")";
                mWebView.loadUrl("javascript:" + js);

            } catch (Exception e) {
                e.printStackTrace();
                // A failure in reading, rotating, scaling or encoding reports an empty string with
                // flag 0 instead.
                String js = bean.receiveJS + "('" + "'" + "," + 0 + ")";
                mWebView.loadUrl("javascript:" + js);
            }
        }
    }

    /**
     * 从相册回调
     *
     * @param data
     */
    public void fromAlbum(Intent data) {
        // A cancelled pick, or one with no data URI, sends nothing back to the page.
        if (mWebView != null && data != null && data.getData() != null) {
            ContentResolver resolver = mActivity.getContentResolver();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, data.getData());
                // Unlike the camera path, no rotation is applied here.
                bitmap = ImageUtil.getResizeImageLowWidth(bitmap, bean.width);
                String base54Code = ImageUtil.bitmaptoBase64(bitmap, 1);
                String js = bean.receiveJS + "('" + base54Code + "'" + "," + 1 + ")";
                mWebView.loadUrl("javascript:" + js);

            } catch (Exception e) {
                e.printStackTrace();
                String js = bean.receiveJS + "('" + "'" + "," + 0 + ")";
                mWebView.loadUrl("javascript:" + js);
            }
        }
    }

    /**
     * Shape of the JSON request; Gson maps the keys type, width, receiveJS and id onto these
     * fields.
     */
    public static class SelectPictureBean implements Serializable {
        /**
         * 0：相机；1：相册；2：弹出相机相册选择
         */
        public int type;
        /**
         * Target width for the resize step; resolveData replaces 0 with 960.
         */
        public int width;
        /**
         * Name of the page's JavaScript function that receives the result.
         */
        public String receiveJS;
        public String id;
    }
}
