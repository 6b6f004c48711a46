/*
 * Exposes an MP3 recorder to page script as the JavaScript object RecorderInterface. Each
 * openRecorderPlatform call first stops any recorder still held and tells the page -1, then parses
 * the JSON request into bean and runs openDialog on the WebView's thread. In openDialog, status 0
 * starts recording to a new timestamped file, 1 stops it and sends the file back as Base64 with
 * its duration, and -1 cancels. The file and the recorder stay in fields between the start and
 * stop calls, and the file is deleted after a stop.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.util.DeviceStateUtil;
import cn.albevex.util.FileEncodeUtil;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.Serializable;

/**
 * @status 0开始；1结束(录音)
 * @receiveJS  收回界面上传服务器状态
 * @time 文件的时长
 * @data 文件的base64字符串数据
 */
@Deprecated
public class RecorderInterface {

    /**
     * 注入js对象
     */
    private static final String JS_OBJECT = "RecorderInterface";

    public RecorderBean bean;
    private File file;
    private MP3Recorder mRecorder;

    protected Activity mActivity;
    protected WebView mWebView;

    public RecorderInterface(Activity activity) {
        super();
        this.mActivity = activity;
    }

    /**
     * Must be called before page script can reach this object; it also supplies the WebView that
     * later callbacks load script into.
     */
    public void add(WebView webView) {
        this.mWebView = webView;
        this.mWebView.addJavascriptInterface(this, JS_OBJECT);
    }

    /**
     *
     * @param datas
     * @status 0开始；1结束(-1取消)
     * @receiveJS  收回界面上传服务器状态
     *
     */
    @JavascriptInterface
    public void openRecorderPlatform(final String datas) {
        // When DeviceStateUtil.isAvailable() holds, a recorder left from an earlier start is
        // stopped and the page is sent ('',-1,0) before the new request is handled; a stop request
        // therefore sends that first and its own result afterwards.
        if (DeviceStateUtil.isAvailable() && mRecorder != null && bean != null) {
            mRecorder.stop();
            final String js = bean.receiveJS + "('"  + "'," + -1 + ","+ 0 + ")";
            // JavaScript bridge calls arrive off the UI thread, so loadUrl is posted to the
            // WebView.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:" + js);
                }
            });
        }

        if (!TextUtils.isEmpty(datas)) {
            // A null, empty or unparsable request goes no further.
            if(resolveData(datas)){
                if(mWebView!=null){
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

    /**
     * 解析数据
     *
     * @param data "{status:'0',receiveJS:''}"
     */
    private boolean resolveData(String data) {
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(data, RecorderBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            bean = null;
        }

        // Returning false after a JSON syntax error lets the caller skip openDialog.
        return bean != null;
    }

    /**
     * 打开录音
     */
    final void openDialog() {
        // Statuses other than -1, 0 and 1 are ignored.
        switch (bean.status) {
            case -1://取消
                if (mRecorder != null) {
                    mRecorder.stop();
                }
                String js11= bean.receiveJS + "('" + "'" + "," + -1 + "," + 0 + ")";
                mWebView.loadUrl("javascript:" + js11);
                break;
            case 0://开始录音
                // The directory is created first so that the recorder can open a file inside it.
                file = new File(Environment.getExternalStorageDirectory() + File.separator + "mmcircle" + File.separator);
                if (!file.exists()) {
                    file.mkdirs();//创建文件夹
                }
                // Each start gets a new file named from System.currentTimeMillis() plus .mp3.
                file = new File(Environment.getExternalStorageDirectory() + File.separator + "mmcircle" + File.separator, System.currentTimeMillis() + ".mp3");
                mRecorder = new MP3Recorder(file);
                try {
                    mRecorder.start();
                    // The callback arguments are data, status and duration: a start sends
                    // ('',0,0), and a failure sends ('',-1,0).
                    String js0 = bean.receiveJS + "('" + "'" + "," + 0 + ","+0+ ")";
                    mWebView.loadUrl("javascript:" + js0);
                } catch (Exception e) {
                    e.printStackTrace();
                    String js= bean.receiveJS + "('" + "'" + "," + -1 + ","+ 0 +")";
                    mWebView.loadUrl("javascript:" + js);
                }
                break;
            case 1://结束录音
                if (mRecorder != null) {
                    mRecorder.stop();
                }
                try {
                    Uri uri = Uri.fromFile(file);
                    // MediaPlayer.create returns null when the file cannot be played, and the
                    // exception that follows is reported as -1.
                    MediaPlayer mp = MediaPlayer.create(mActivity, uri);
                    int time = mp.getDuration();
                    mp.release();
                    String base64Code = FileEncodeUtil.encodeFileToBase64(file.getAbsolutePath());
                    // Duration is in milliseconds, so a 3-second clip sends ('<base64>',1,3000).
                    String js1= bean.receiveJS + "('" + base64Code + "'" + "," + 1 + ","+ time +  ")";
                    mWebView.loadUrl("javascript:" + js1);
                } catch (Exception e) {
                    e.printStackTrace();
                    String js= bean.receiveJS + "('" + "'" + "," + -1 + ","+ 0 +")";
                    mWebView.loadUrl("javascript:" + js);
                } finally {
                    // The file is deleted whether encoding worked or not, so each recording can be
                    // sent only once.
                    if(file!=null){
                        file.delete();
                    }
                }
                break;
        }
    }

    /**
     * Request shape: receiveJS names the callback function and status picks the action.
     */
    public static class RecorderBean implements Serializable {
        public String receiveJS;
        /**
         * -1：取消；0：开始；1：结束
         */
        public int status;

    }
}
