/*
 * Runs on the thread whose Looper was current when the handler was created, and drives
 * ImageUploader2. Message 1002 starts an upload of the selected paths, and message 1 processes an
 * upload response. Any open loading dialog is closed first for every message. Unknown codes show a
 * generic toast.
 */
package cn.albevex.util;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class UploadHandler2 extends Handler {
    final ImageUploader2 uploader;

    UploadHandler2(ImageUploader2 uploader) {
        super();
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {

        if (uploader.dialog != null && uploader.dialog.isShowing()) {
            uploader.dialog.dismiss();
        }

        switch (msg.what) {
            case 1:
                final String response = (String) msg.obj;
                // Only a response that ResponseUtils accepts is parsed. The expected shape is
                // data.aid: {"data":{"aid":"7"}} gives aid 7, which is reported together with
                // uploader.bitmap.
                boolean correct = ResponseUtils.checkResponse(uploader.context, response, true);
                if (correct) {
                    try {
                        JSONObject obj = NBSJSONObjectInstrumentation.init(response);
                        JSONObject data = obj.getJSONObject("data");
                        String aid = data.getString("aid");
                        ToastUtil.show(uploader.context, "上传成功");
                        if (uploader.resultListener != null) {
                            uploader.resultListener.onImageUploaded(uploader.bitmap, aid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(uploader.context);
                    }
                }
                break;

            case 1002:
                ArrayList<String> paths = (ArrayList<String>) msg.obj;
                // A null or empty list, as when the broadcast had no list extra, starts no upload.
                if (paths != null && paths.size() > 0) {
                    uploader.upload(paths);
                }
                break;
            default:
                ToastUtil.show(uploader.context);

        }

        super.handleMessage(msg);
    }
}
