package cn.albevex.friends.upload;

import android.content.Context;

import app.upload.ImageUploader;
import cn.albevex.bean.UploadInfoBean;

import java.util.Collections;

/**
 * ImageUploader as the live and consult screens use it: one picture at a time, to the storage
 * type given, results to an UploadListener until release.
 */
public class LiveUploader extends ImageUploader {

    public interface UploadListener extends ImageUploader.UploadListener {
    }

    public LiveUploader(Context context, int storageType) {
        super(context);
        setStorageType(storageType);
    }

    public void setUploadListener(UploadListener listener) {
        setListener(listener);
    }

    /** Whether the uploader's own progress dialog shows. */
    public void setShowLoading(boolean showLoading) {
        setShowDialog(showLoading);
    }

    public void upload(UploadInfoBean bean) {
        upload(Collections.singletonList(bean));
    }

    /** The screen is going: results are no longer delivered. */
    public void release() {
        setListener(null);
    }
}
