/*
 * Records MP3 audio at a web page's request and reports back through a JavaScript function named
 * in the JSON. resolveData stores the parsed request in bean, and openDialog then acts on
 * bean.status: 0 starts recording to a new file, 1 stops it and sends the audio as base64 with its
 * duration, and -1 stops and reports failure. Status 1 depends on the file set by an earlier
 * status 0 call, and add must supply the WebView before any request arrives. Each callback has the
 * form receiveJS(data, state, duration), where state 0 means started, 1 finished and -1 failed or
 * cancelled.
 */
package cn.albevex.activity.web.jsdk;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.albevex.util.FileEncodeUtil;
import cn.albevex.util.DeviceStateUtil;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.Serializable;

public class RecorderUtil {

    protected Activity mActivity;
    protected WebView mWebView;
    private MP3Recorder mRecorder;
    private File file;
    public RecorderUtil(Activity activity) {
        mActivity = activity;
    }

    public void add(WebView webView) {
        mWebView = webView;
    }

    /**
     * 打开录制界面
     *
     * @param json
     */
    public void openRecorderPlatform(final String json) {
        // Without ready external storage, any active recorder is stopped and the page receives the
        // -1 callback with empty data and zero duration.
        if (!DeviceStateUtil.isExternalStorageReady()) {
            if (mRecorder != null) {
                mRecorder.stop();
            }
            String str = bean.receiveJS + "(" + "''" + ",-1," + 0 +")";
            mWebView.loadUrl("javascript:" + str);
        }
        if (!TextUtils.isEmpty(json)) {
            if (resolveData(json)) {
                if (mWebView != null) {
                    // openDialog is posted to the WebView so that its loadUrl calls run on the
                    // view's thread.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            openDialog();
                        }
                    });
                }
            }
        }
    }

    private boolean resolveData(String json) {
        Gson g = new Gson();
        try {
            bean = g.fromJson(json, RecorderBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        // A payload of JSON null parses to null and also counts as failure.
        return (bean != null);
    }

    public RecorderBean bean;

    public static class RecorderBean implements Serializable {
        public String receiveJS;
        public int status;
    }

    final void openDialog() {
        final int status = bean.status;
        switch (status) {
            case 0:
                // Creates the directory before the recorder gets a file inside it; each recording
                // is named after the current time in milliseconds.
                file = new File(Environment.getExternalStorageDirectory() + File.separator + "mmcircle" + File.separator);
                if (!file.exists()) {
                    file.mkdirs();
                }

                file = new File(Environment.getExternalStorageDirectory() + File.separator + "mmcircle" + File.separator, System.currentTimeMillis() + ".mp3");
                mRecorder = new MP3Recorder(file);

                //允许状态则开始录音，并回调录音状态
                try {
                    mRecorder.start();
                    String str = bean.receiveJS + "(" + "''" + "," + 0 + "," + 0 + ")";
                    mWebView.loadUrl("javascript:" + str);
                } catch (Exception e) {
                    //录音失败回调失败状态
                    e.printStackTrace();
                    String s1 = bean.receiveJS + "(" + "''" + "," + -1 + "," + 0 + ")";
                    mWebView.loadUrl("javascript:" + s1);
                }

                break;
            case 1:
                if (mRecorder != null) {
                    mRecorder.stop();
                }

                try {

                    // MediaPlayer.create returns null when it cannot read the file, and the
                    // resulting exception leads to the -1 callback below.
                    MediaPlayer create = MediaPlayer.create(mActivity, Uri.fromFile(file));
                    // The duration is in milliseconds; for example, a 3.2 second clip sends
                    // receiveJS('<base64>',1,3200).
                    int duration = (create.getDuration());
                    create.release();

                    String encodeToBase64 = FileEncodeUtil.encodeToBase64(file.getAbsolutePath());

                    String str = bean.receiveJS + "(" + "'" + encodeToBase64 + "'" + "," + 1 + "," + duration + ")";
                    mWebView.loadUrl("javascript:" + str);
                } catch (Exception e) {
                    e.printStackTrace();
                    String str0 = bean.receiveJS + "(" + "''" + "," + -1 + "," + 0 + ")";
                    mWebView.loadUrl("javascript:" + str0);
                } finally {
                    // The file is deleted whether encoding succeeded or not, so the audio survives
                    // only as the string sent to the page.
                    if (file != null) {
                        file.delete();
                    }
                }

                break;
            case -1:
                if (mRecorder != null) {
                    mRecorder.stop();
                }

                String str = bean.receiveJS + "(" + "''" + ",-1," + 0+")";
                mWebView.loadUrl("javascript:" + str);
                break;
        }

    }

}
