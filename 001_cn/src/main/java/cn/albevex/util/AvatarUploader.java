/*
 * showPicker starts the album or the camera, and onActivityResult sends either result to the
 * HeadImage crop screen. The cropped file is uploaded in two stages. First a server request
 * returns a token and key, then PhotoUploadHelper.uploadOne sends the file with them. The finished
 * upload comes back through the listener set in initPhotoPicker. In baby mode that listener
 * registers the picture as the baby's attachment. For a user avatar it builds an UploadIcon for
 * the UploadCallback. babyMode chooses between the baby endpoints and the user avatar ones.
 */
package cn.albevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.aldabex.util.AldabexApiUrls;
import app.upload.PhotoUploadHelper;
import cn.albevex.activity.HeadImage;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.UploadIcon;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.module.pregnancy.bean.BabyUploadBean;
import cn.albevex.module.pregnancy.bean.BabyUploadResponse;
import cn.albevex.module.pregnancy.bean.UploadBean;
import cn.albevex.module.pregnancy.bean.UserAvatorUploadBean;
import cn.albevex.module.pregnancy.bean.UserAvatorUploadResponse;
import cn.albevex.util.preference.UserInfoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles picking (showPicker), cropping and uploading a user or baby avatar. The owner must forward
 * onActivityResult, which uses request codes 1 for camera, 2 for album and 3 for crop.
 */
public class AvatarUploader {
    /**
     * Shared by both token requests: each one creates a new dialog here and dismisses it in
     * onFinish.
     */
    private LoadingDialog loadingDialog;
    /**
     * Upload target returned by the baby token request. updateBabyAttachment later reads its path
     * and url, so this field has to be filled before the photo upload completes.
     */
    BabyUploadBean babyUploadBean;
    /**
     * Token and key for a user avatar upload, filled by uploadAvatar before uploadOne runs.
     */
    UserAvatorUploadBean avatarUploadBean;
    Activity activity;
    private Bitmap bitmap;
    private PhotoUploadHelper photoPicker;

    /**
     * Selects uploadBabyPic and updateBabyAttachment over the user avatar path; it starts as
     * false.
     */
    private boolean babyMode = false;

    /**
     * When true, a finished user avatar upload is reported to the UploadCallback as an UploadIcon;
     * when false, the upload completes without notifying anyone.
     */
    public void setIconMode(boolean updateIconOnPick) {
        this.updateIconOnPick = updateIconOnPick;
    }

    private boolean updateIconOnPick = false;

    UploadCallback callback;
    Fragment fragment;

    public interface UploadCallback {
        void onIconUploaded(UploadIcon icon);
    }

    public AvatarUploader(Activity activity) {
        this.activity = activity;
        // The PhotoUploadHelper and its result listener exist from construction, before any upload
        // can start.
        initPhotoPicker();
    }

    private void uploadBabyPic(final String path) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("上传中...");
        Map<String, String> params = new HashMap<>();
        // Baby pictures request a 360 by 360 upload under appkey babyPic.
        params.put("appkey", "babyPic");
        params.put("height", "360");
        params.put("width", "360");
        String url = UrlBuilder.buildUrl(AldabexApiUrls.uploadDataUrl,params,true);
        MMResponseRequest<BabyUploadResponse> request = new MMResponseRequest<BabyUploadResponse>(url, BabyUploadResponse.class) {

            @Override
            protected void onSuccess(@NonNull BabyUploadResponse response) {
                super.onSuccess(response);
                // Without data or args no upload starts, and the dialog still closes in onFinish.
                if(response != null && response.data != null) {
                    babyUploadBean = response.data;
                    if(babyUploadBean.args != null) {
                        UploadInfoBean infoBean = new UploadInfoBean();
                        infoBean.token = babyUploadBean.args.token;
                        infoBean.key = babyUploadBean.args.key;
                        infoBean.path = path;
                        // The zone setting depends on whether CommonUtil.isQiniuUploadUrl accepts
                        // the upload_api URL from the response.
                        photoPicker.setFixedZone(CommonUtil.isQiniuUploadUrl(babyUploadBean.upload_api));
                        // This is the actual file upload, and its result arrives in onPhoto of the
                        // listener from initPhotoPicker.
                        photoPicker.uploadOne(infoBean);
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }
        };
        RequestManager2.getInstance(activity).add(request);
    }

    private void uploadAvatar(final String path) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("上传中...");

        Map<String, String> params = new HashMap<>();
        // The current user's uid and app_name "avatar" scope the token request.
        params.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        params.put("app_name", "avatar");
        String url = UrlBuilder.buildUrl(ApiUrls.avatarUploadTokenUrl,params,true);
        MMResponseRequest<UserAvatorUploadResponse> request = new MMResponseRequest<UserAvatorUploadResponse>(url, UserAvatorUploadResponse.class) {
            @Override
            protected void onSuccess(@NonNull UserAvatorUploadResponse response) {
                super.onSuccess(response);
                if(response.data != null) {
                    // A response without a token stops here with a failure toast instead of
                    // uploading.
                    if(TextUtils.isEmpty(response.data.token)) {
                        ToastUtil.show(activity, "上传失败");
                        return;
                    }
                    avatarUploadBean = response.data;
                    UploadInfoBean infoBean = new UploadInfoBean();
                    infoBean.token = avatarUploadBean.token;
                    infoBean.key = avatarUploadBean.key;
                    infoBean.path = path;
                    // User avatars switch PhotoUploadHelper to legacy mode, whereas the baby path
                    // sets the zone instead.
                    photoPicker.setLegacyMode(true);
                    photoPicker.uploadOne(infoBean);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }
        };
        RequestManager2.getInstance(activity).add(request);
    }

    private void initPhotoPicker() {
        photoPicker = new PhotoUploadHelper(activity, 1);
        photoPicker.setResultListener(new PhotoUploadHelper.ResultListener() {

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPhoto(PhotoBean photoBean) {
                // A null bean is ignored, and onEmpty also does nothing.
                if(photoBean != null) {
                    if(babyMode) {
                        // In baby mode the upload is followed by a second request that records
                        // babyUploadBean.path as the attachment.
                        updateBabyAttachment();
                    } else if(updateIconOnPick) {
                        // The icon copies the three image sizes plus the credit and gold coin data
                        // from the upload result.
                        UploadIcon icon = new UploadIcon();
                        icon.setBig(photoBean.big);
                        icon.setMiddle(photoBean.middle);
                        icon.setSmall(photoBean.small);
                        icon.setCreditmsg(photoBean.creditmsg);
                        icon.setCredits(photoBean.credits);
                        icon.setGoldCoinDataBean(photoBean.goldCoinDataBean);
                        if(callback != null) {
                            callback.onIconUploaded(icon);
                        }
                    }
                }
            }
        });

    }

    // 修改宝宝头像
    private void updateBabyAttachment() {
        Map<String, String> params = new HashMap<>();
        // The attachment path comes from the earlier token response, not from the PhotoBean of the
        // upload.
        params.put("attachment", babyUploadBean.path);
        String url = UrlBuilder.buildUrl(AldabexApiUrls.babyPicUploadUrl,params,true);
        MMResponseRequest<BabyUploadResponse> request = new MMResponseRequest<BabyUploadResponse>(url, BabyUploadResponse.class) {
            @Override
            protected void onSuccess(@NonNull BabyUploadResponse response) {
                super.onSuccess(response);
                if(response != null) {
                    if(callback != null) {
                        UploadIcon icon = new UploadIcon();
                        // The callback receives only the big URL, which is taken from the token
                        // response.
                        icon.setBig(babyUploadBean.url);
                        callback.onIconUploaded(icon);
                    }
                    ToastUtil.show(activity, "修改头像成功");
                }
            }
            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        RequestManager2.getInstance(activity).add(request);
    }


    private void onCropResult(Intent intent) {
        // The crop screen returns the cropped file path in the fileName extra; without that extra
        // nothing is uploaded.
        String strPath = intent.getStringExtra("fileName");
        File file = null;
        if (strPath != null) {
            bitmap = BitmapFactory.decodeFile(strPath);
            file = new File(strPath);
        }
        if(babyMode) {
            if (file != null) {
                uploadBabyPic(file.getAbsolutePath());
            }
        } else {
            if (file != null) {
                uploadAvatar(file.getAbsolutePath());
            }
        }
    }

    /**
     * 启动裁切Activity
     *
     * @param uri
     */
    private void startCropActivity(Uri uri) {
        Intent crop = new Intent(activity, HeadImage.class);
        crop.setDataAndType(uri, "image/jpeg");
        crop.putExtra("w2hValue", 1);
        if(fragment == null) {
            // Request code 3 brings the crop result back into onActivityResult, which passes it to
            // onCropResult.
            activity.startActivityForResult(crop, 3);
        } else {
            fragment.startActivityForResult(crop, 3);
        }
    }

    /**
     * Asks where the picture comes from: the album (request 2) or the camera (request 1). Like the
     * crop, the request starts from the fragment when one is set, so the result reaches it.
     */
    public void showPicker() {
        final CharSequence[] items = {"图片库", "拍照"};
        new AlertDialog.Builder(activity).setTitle("设置头像").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the album through ACTION_GET_CONTENT for any image type. Item 1
                // asks BitmapSampleUtil for a camera intent, and when that intent is null nothing
                // starts.
                Intent intent = which == 0 ? new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        : BitmapSampleUtil.photoIntent(activity);
                if (intent == null) {
                    return;
                }
                if (fragment == null) {
                    activity.startActivityForResult(intent, which == 0 ? 2 : 1);
                } else {
                    fragment.startActivityForResult(intent, which == 0 ? 2 : 1);
                }
            }
        }).create().show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:// 拍照
                // Each case returns on a cancelled or failed result, so no crop or upload follows.
                if (resultCode != activity.RESULT_OK) {
                    return;
                }
                // The camera result carries no data, so the photo is read from the path that
                // BitmapSampleUtil recorded.
                if (BitmapSampleUtil.cameraPhotoPath != null) {
                    startCropActivity(Uri.fromFile(new File(BitmapSampleUtil.cameraPhotoPath)));
                } else {
                    ToastUtil.showMessage("拍照失败！");
                }
                break;
            case 2:// 访问相册
                if (resultCode != activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    // The album returns a content Uri, which is passed straight to the crop
                    // screen.
                    startCropActivity(data.getData());
                }
                break;
            case 3:// 裁切
                if (resultCode != activity.RESULT_OK) {
                    return;
                }
                // The network is checked only after cropping, just before upload; when offline a
                // toast shows and the cropped file is not uploaded.
                if (NetworkUtil.isAvailable(activity)) {
                    if (data != null) {
                        onCropResult(data);
                    }
                } else {
                    ToastUtil.show(activity, "网络不可用");
                }
                break;
        }
    }

    /**
     * With no callback set, upload results are dropped without notice.
     */
    public void setUploadCallback(UploadCallback callback) {
        this.callback = callback;
    }

    {
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                loadingDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        String json =(String) msg.obj;
                        if (JsonResponseUtil.isSuccessResponse(activity, json, true)) {
                            if (bitmap == null)// 头像为空时不处理
                                break;
                            if (babyMode) {
                                UploadBean uploadBean = new JsonUtil<>(UploadBean.class).parseBean(json, "data");
                                if(uploadBean != null) {
                                    if (callback != null) {
                                        UploadIcon icon = new UploadIcon();
                                        icon.setBig(uploadBean.getUrl());
                                        callback.onIconUploaded(icon);
                                    }
                                    ToastUtil.show(activity, "修改头像成功");
                                }
                            } else {
                                UploadIcon  uploadIcon = new JsonUtil<>(UploadIcon.class).parseBean(json, "data");
                                if(uploadIcon != null) {
                                    if (callback != null) {
                                        callback.onIconUploaded(uploadIcon);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        ToastUtil.show(activity);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
