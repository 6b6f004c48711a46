/*
 * Qiniu completion callback for one compressed file. On HTTP 200 it builds a PhotoBean from the
 * local file path and the server's "key" and hands it to resultListener. On any other status, or a
 * null info, it shows an error toast.
 */
package cn.albevex.activityparts.utils;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ToastUtil;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {
    final UploadHandler handler;
    final File file;

    UploadCompletionHandler(UploadHandler handler, File file) {
        this.handler = handler;
        this.file = file;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info != null && info.statusCode == 200) {
            try {
                if (handler.uploader.resultListener != null) {
                    PhotoBean photo = new PhotoBean();
                    photo.setLocalPath(file.getPath());
                    // A response without "key" throws JSONException, which is only printed, so the
                    // listener is not called for that file.
                    photo.setKey(response.getString("key"));
                    handler.uploader.resultListener.onPhotoUploaded(photo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(handler.uploader.context, "上传图片出错，请重新上传");
        }
    }
}
