/*
 * Records MP3 audio for page script and reports the result back to it. A JSON command is parsed
 * into a RecorderBean. Its status then starts, stops and delivers, cancels or silently discards a
 * recording, on the web view's own message queue. Replies call the script function named in
 * receiveJS with three arguments: a Base64 payload, a status code and a duration in milliseconds.
 * The recorder and output file stay in fields between commands, so a start must come before the
 * stop that reads the file. add must supply the view first, or every command is dropped.
 */
package cn.albevex.jssdk.util;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.jssdk.bean.RecorderBean;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Consumer;

import java.io.File;

public class RecorderUtil {
    /**
     * Asked for RECORD_AUDIO each time a new recording is started.
     */
    lib.permission.rx.PermissionRequester rxPermissions;
    /**
     * First holds the storage directory, then the timestamped .mp3 inside it; deleted after
     * delivery, cancel or discard.
     */
    private File file;
    private MP3Recorder mRecorder;
    /**
     * The command from the latest valid call, replaced on every successful parse.
     */
    public RecorderBean bean;
    protected Activity mActivity;
    protected View mWebView;

    public RecorderUtil(Activity context, lib.permission.rx.PermissionRequester rxPermissions) {
        this.mActivity = context;
        this.rxPermissions = rxPermissions;
    }

    public void add(View mWebView) {
        this.mWebView = mWebView;
    }

    /**
     * Returns silently on empty data, unparseable JSON or no view; otherwise posts openDialog to
     * the view so the recorder and the callbacks run on that thread.
     */
    public void openRecorderPlatform(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (!resolveData(data)) {
            return;
        }

        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                openDialog();
            }
        });
    }

    /**
     * 根据status开始、结束或取消录音，并把结果回调给js
     */
    private void openDialog() {
        // Status -1 cancels, 0 starts (or stops a running recording), 1 stops and delivers, 99
        // stops and discards with no callback; any other value is ignored.
        switch (bean.status) {
            case -1:
                if (mRecorder != null) {
                    mRecorder.stop();
                    if (file != null && file.exists()) {
                        file.delete();
                        file = null;
                    }
                }
                // The page gets -1 even when no recorder existed.
                WebUtil.load(mWebView, bean.receiveJS + "('',-1,0)");
                break;
            case 0:
                try {
                    // A start while already recording acts as a toggle: recording stops, the file
                    // stays on disk and the page gets -1 instead of a new session.
                    if (mRecorder != null && mRecorder.isRecording()) {
                        mRecorder.stop();
                        String url = bean.receiveJS + "('',-1,0)";
                        WebUtil.load(mWebView, url);
                        return;
                    }
                    // 使用 rxjava  rxpermission
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (granted) {
                                        try {
                                            // The directory is created first; the mkdirs result is
                                            // not checked, so a failure shows up when the recorder
                                            // writes.
                                            file = new File(Environment.getExternalStorageDirectory() + File.separator + "MAMA" + File.separator);
                                            if (!file.exists()) {
                                                file.mkdirs();
                                            }
                                            // Names the file after the current epoch milliseconds,
                                            // e.g. 1700000000000.mp3, so successive recordings get
                                            // distinct names.
                                            file = new File(Environment.getExternalStorageDirectory() + File.separator + "MAMA" + File.separator, System.currentTimeMillis() + ".mp3");
                                            mRecorder = new MP3Recorder(file);
                                            mRecorder.start();
                                            // Status 0 tells the page that recording has begun.
                                            String url = bean.receiveJS + "('',0,0)";
                                            WebUtil.load(mWebView, url);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            String url = bean.receiveJS + "('',-1,0)";
                                            WebUtil.load(mWebView, url);
                                            mRecorder.stop();
                                            mRecorder = null;
                                        }
                                    } else {
                                        // Status -2 tells the page that the microphone permission
                                        // was refused.
                                        String url = bean.receiveJS + "('',-2,0)";
                                        WebUtil.load(mWebView, url);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    String url = bean.receiveJS + "('',-1,0)";
                    WebUtil.load(mWebView, url);
                    mRecorder.stop();
                    mRecorder = null;
                }
                break;
            case 1:
                if (mRecorder != null) {
                    mRecorder.stop();
                }
                try {
                    if (file != null && file.exists()) {
                        // The duration is read by opening the file in a MediaPlayer, which is
                        // released at once.
                        MediaPlayer create = MediaPlayer.create(mActivity, Uri.fromFile(file));
                        int duration = create.getDuration();
                        create.release();
                        String base64Path = FileUtils.encodeBase64File(file.getAbsolutePath());
                        // With receiveJS "onRec" and a 3.5 s clip this runs
                        // onRec('<base64>',1,3500); the payload sits inside single quotes.
                        String url = bean.receiveJS + "('" + base64Path + "',1," + duration + ")";
                        WebUtil.load(mWebView, url);
                    } else {
                        // A missing file still reports status 1, with an empty payload and zero
                        // duration.
                        String url = bean.receiveJS + "('',1,0)";
                        WebUtil.load(mWebView, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String url = bean.receiveJS + "('',-1,0)";
                    WebUtil.load(mWebView, url);
                } finally {
                    // The file is deleted whether delivery succeeded or not, so each recording can
                    // be delivered only once.
                    if (file != null) {
                        file.delete();
                    }
                }
                break;
            case 99:
                if (mRecorder != null) {
                    mRecorder.stop();
                }
                if (file != null) {
                    file.delete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析json数据到bean中
     *
     * @param data json数据
     */
    private boolean resolveData(String data) {
        // Returns false on malformed JSON or when Gson yields null, and openRecorderPlatform then
        // does nothing.
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(data, RecorderBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return bean != null;
    }

}
