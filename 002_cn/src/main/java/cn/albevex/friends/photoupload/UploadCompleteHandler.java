/*
 * Checks each Qiniu upload reply and, on success, posts a PhotoBean in message 8888 to the
 * uploader's handler; every failure path calls showRetry instead.
 */
package cn.albevex.friends.photoupload;

import android.os.Message;
import android.text.TextUtils;

import cn.albevex.module.activityparts.bean.PhotoBean;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {
	final PhotoUploader uploader;
	final File file;
	final String realPath;

	UploadCompleteHandler(PhotoUploader photoUploader, File photoFile, String string) {
		uploader = photoUploader;
		file = photoFile;
		realPath = string;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject obj) {
		// A missing info or any status other than 200 counts as a failure.
		if (info == null || info.statusCode != 200) {
			uploader.showRetry();
		} else {
			try {
				// Compressed mode needs status 1 and data.aid in the reply; the aid becomes the
				// bean's key and the upload key its name.
				if (uploader.compressed) {
					String aid = uploader.parseAid(obj);
					if (TextUtils.isEmpty(aid)) {
						uploader.showRetry();
					} else {
						PhotoBean photoBean = new PhotoBean();
						photoBean.setLocalPath(file.getPath());
						photoBean.setName(key);
						photoBean.setKey(aid);
						photoBean.setRealPath(realPath);
						Message msg = new Message();
						msg.what = 8888;
						msg.obj = photoBean;
						uploader.handler.sendMessage(msg);
					}
				} else if (obj != null) {
					// Otherwise a reply without "success", or with success 1, is accepted and its
					// "key" becomes the bean's key; a missing "key" throws JSONException and goes
					// to retry.
					if (!obj.has("success") || obj.getInt("success") == 1) {
						PhotoBean photoBean = new PhotoBean();
						photoBean.setLocalPath(file.getPath());
						photoBean.setKey(obj.getString("key"));
						Message msg = new Message();
						msg.what = 8888;
						msg.obj = photoBean;
						uploader.handler.sendMessage(msg);
					} else {
						uploader.showRetry();
					}
				} else {
					uploader.showRetry();
				}
			} catch (JSONException e) {
				uploader.showRetry();
			}
		}
	}
}
