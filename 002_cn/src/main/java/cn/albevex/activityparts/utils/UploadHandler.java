/*
 * Runs on the looper of the thread that built the PhotoUploader and turns a batch of picked paths
 * into uploads. Every message first dismisses a loading dialog that is showing. Message 1003
 * carries the path list and resets the cancel flag, then each path is compressed and uploaded with
 * a new UploadManager under uploadKey. Any other message shows an error toast.
 */
package cn.albevex.activityparts.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.ToastUtil;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class UploadHandler extends Handler {
    final PhotoUploader uploader;

    UploadHandler(PhotoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (uploader.loadingDialog != null && uploader.loadingDialog.isShowing()) {
            uploader.loadingDialog.dismiss();
        }
        switch (msg.what) {

            case 1003:
                ArrayList<String> str = (ArrayList<String>) msg.obj;
                final ArrayList<String> list = new ArrayList<String>();
                final ArrayList<Bitmap> photoList = new ArrayList<Bitmap>();
                final ArrayList<File> fileList = new ArrayList<File>();

                Map<String, String> params = new HashMap<String, String>();
                params.put("x:foo", "fooval");
                uploader.cancelled = false;
                UploadOptions opt = new UploadOptions(params, null, true, null, new UploadCancelSignal(this));

                // A null or empty list uploads nothing; each path gets its own compressed file and
                // its own completion handler, so results arrive one file at a time.
                if (str != null && str.size() > 0) {
                    for (int i = 0; i < str.size(); i++) {
                        String path = str.get(i);
                        File b = new File(path);
                        if (b != null) {
                            File newb = BitmapSampleUtil.compressImage(b.getPath());
                            UploadManager uploadManager = new UploadManager();
                            // The completion handler keeps newb, so the reported local path is the
                            // compressed file, not the picked one.
                            uploadManager.put(newb, null, uploader.uploadKey,
                                    new UploadCompletionHandler(this, newb), null);
                        }

                    }
                }

                break;

            default:
                ToastUtil.showError(uploader.context);
                break;
        }
        super.handleMessage(msg);
    }
}
