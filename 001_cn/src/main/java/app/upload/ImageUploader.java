/*
 * Uploads a batch of local images one at a time with the Qiniu UploadManager, shows progress in a
 * ProgressDialog2 and reports each result to an UploadListener. upload or uploadFrom copies the
 * list into pendingQueue. uploadNext compresses the head file, picks or builds its key and starts
 * the transfer. The completion callback parses the server JSON and posts message 8888 with a
 * PhotoBean on success, or 7777 through notifyFailure. The handler passes each result on, then
 * finishCurrent drops the head and calls uploadNext again until the queue is empty and reset runs.
 * A failure copies the unsent files into doneList so the dialog button can resume from
 * currentIndex; the cancel flag, queue and counters are shared by the dialog, the handler and the
 * SDK callbacks.
 */
package app.upload;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.module.lantero.bean.ZoneBean;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.NetworkUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ProgressDialog2;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.GlobalConfiguration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.netlog.stat.DnsStat;
import app.netlog.util.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    /**
     * 当前的下标，类似索引
     */
    int currentIndex = 1;
    /**
     * Set by the dialog's back key or cancel button. uploadNext then stops before the next file,
     * and the SDK's cancellation signal reads this flag to abort a transfer already running.
     * startUpload clears it again.
     */
    boolean cancelled = false;
    private Context context;
    /**
     * Holds the list last given to upload or uploadFrom by reference. startUpload copies it into
     * pendingQueue, and reset clears it, which also empties the caller's own list.
     */
    private List<UploadInfoBean> pendingList;
    /**
     * 失败时尚未上传的文件，用于继续上传
     */
    private List<UploadInfoBean> doneList;
    /**
     * 准备上传的文件队列
     */
    private Vector<UploadInfoBean> pendingQueue;
    /**
     * Built once in the constructor, so every later setMax, setProgress or show call finds it
     * non-null.
     */
    private ProgressDialog2 progressDialog;
    /**
     * 为 true 时从回调的 JSON 中解析 aid 作为 key
     */
    private boolean keyType = false;
    /**
     * 是否在弹窗上展示对话框
     */
    private boolean showDialog = true;

    /**
     * When set, the completion callback reads the code/msg response format. The handler then
     * forwards those results even though that branch never sets a key.
     */
    private boolean legacyMode;
    private CancelListener cancelListener;
    /**
     * 处理上传结果的 handler
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 7777 comes from notifyFailure; it keeps the remaining files so they can be
                // resumed.
                case 7777:// 失败处理
                    showRetryPrompt();

                    break;
                case 8888:// 单张上传完成，obj 为上传结果 PhotoBean
                    PhotoBean path = (PhotoBean) msg.obj;
                    // A result with an empty key is dropped without notice unless legacyMode is
                    // on, because the legacy branch leaves the key unset. In either case
                    // finishCurrent moves on to the next file.
                    try {

                        // 上传成功后从链表移除最前面的元素
                        // 如果是时间戳的话，要排除返回的字符串为空的情况
                        if (!StringUtil.isEmpty(path.getKey())
                                || legacyMode) {
                            if (listener != null) {
                                pendingQueue.firstElement();
                                listener.onItemUploaded(path);
                            }
                        }
                        // This runs on the handler's thread, so the next upload is started from
                        // here and not from the SDK callback.
                        finishCurrent();
                    } catch (Exception e) {
                        // Any exception here, whether from the listener or from setting up the
                        // next upload, switches to the retry prompt.
                        showRetryPrompt();
                        e.printStackTrace();
                    }
                    break;
                default:
                    showRetryPrompt();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private UploadListener listener;
    /**
     * When set, startUpload installs this in place of the listener from initDialog, so onComplete
     * is then no longer sent on dismiss.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Bumped before each generated key, so the first generated key gets 1. It is never reset, so
     * keys built after a resume still differ from earlier ones.
     */
    private int fileCounter = 0;

    /**
     * The field initializer creates the Handler on the constructing thread, so that thread needs a
     * Looper and all results are handled there. The dialog is also built at this point.
     */
    public ImageUploader(Context context) {
        this.context = context;


        pendingQueue = new Vector<>();
        doneList = new ArrayList<>();

        //必须重试一次
        retryCount = 0;

        initDialog();
    }

    /**
     * 生成 key 的方式，见 {@link UploadKeys#buildKeyByType(Context, int, int)}
     */
    private int storageType = 1;

    /**
     * Returns data.aid only when status is 1. Null input, any other status, or an absent field
     * gives null, which the caller treats as a failure.
     */
    private String parseAid(JSONObject object) {
        if (object == null) {
            return null;
        }

        try {
            if (1 == object.getInt("status")) {
                JSONObject data = object.getJSONObject("data");
                return data.getString("aid");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only used on retries. When the file has no complete zone, it switches the SDK to
     * FixedZone.zone1 instead of automatic zone selection.
     */
    private boolean useDefaultZone;
    /**
     * Counts failed attempts for the current file; finishCurrent and startUpload set it back to
     * zero. At 0 the default configuration is used, and any higher value makes buildConfiguration
     * try the zone's fixed hosts.
     */
    private int retryCount;

    /**
     * Starts the head of pendingQueue without removing it; only finishCurrent removes it. Both
     * methods are synchronized on the uploader and call each other re-entrantly.
     */
    private synchronized void uploadNext() {
        if (cancelled) {
            return;
        }
        // Being offline fails the whole batch at once through the retry prompt, without trying
        // each file.
        if (!NetworkUtil.isConnected(context)) {
            notifyFailure();
            return;
        }
        if (pendingQueue == null || pendingQueue.isEmpty()) {
            return;
        }
        final UploadInfoBean ub = pendingQueue.firstElement();

        File pathFile = new File(ub.path);
        // A path with no file behind it is skipped through finishCurrent, which then calls back
        // into this method for the next file.
        if (!pathFile.exists()) {
            finishCurrent();
            return;
        }

        // The compressed copy is what gets uploaded and recorded as localPath, while realPath
        // keeps the original path.
        final File compressedFile = BitmapSampleUtil.compressImage(pathFile.getPath());
        final String token = ub.token;
        String kPath;
        // A per-file key wins. Otherwise a key is generated for storageType, and the counter is
        // bumped even if compression fails afterwards.
        if (StringUtil.isEmpty(ub.key)) {
            kPath = UploadKeys.buildKeyByType(context, ++fileCounter, storageType);
        } else {
            kPath = ub.key;
        }
        final String key = kPath;
        // A failed compression skips the file in the same way as an absent one.
        if (compressedFile == null) {
            finishCurrent();
            return;
        }
        Configuration.Builder builder = buildConfiguration(ub);
        Configuration configuration = builder.build();
        UploadManager uploadManager = new UploadManager(configuration);

        // With autoKey the SDK is given a null key.
        final String qiniuKey = isAutoKey() ? null : key;

        uploadManager.put(compressedFile, qiniuKey, token, new UpCompletionHandler() {



            // The key parameter shadows the outer key, so every setName below records the key the
            // SDK reports back, not the one built above.
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {


                // Only HTTP 200 responses are parsed. keyType is checked before legacyMode, so
                // when both are set the aid format wins.
                if (info != null && info.statusCode == 200) {
                    try {
                        if (keyType) {
                            //上传完成，获取到a id

                            String aid = parseAid(response);
                            if (TextUtils.isEmpty(aid)) {

                                if (response != null) {

                                    LogWriter.writeLog(DnsStat.UPLOAD_ERROR, response.toString());
                                }
                                notifyFailure();
                                return;
                            } else {
                                // The aid becomes the bean's key, which the handler needs to be
                                // non-empty before it forwards the result.
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.setLocalPath(compressedFile.getPath());
                                photoBean.setName(key);
                                photoBean.setKey(aid);
                                photoBean.setQiniuKey(qiniuKey);
                                photoBean.setQiniuToken(token);
                                photoBean.setRealPath(ub.path);
                                // Extra info is copied only when the upload bean carries it; width
                                // and height are turned into strings.
                                if (ub.extraInfo != null) {
                                    PhotoBean.ImageExtraInfoBean extra = new PhotoBean.ImageExtraInfoBean();
                                    extra.setSize(ub.getSize());
                                    extra.setFormat(ub.extraInfo.getExt());
                                    extra.setHeight(ub.extraInfo.getHeight() + "");
                                    extra.setWidth(ub.extraInfo.getWidth() + "");
                                    extra.setName(photoBean.getKey());
                                    photoBean.setImageExtraInfoBean(extra);
                                }

                                // Results go through the handler so that the listener and the next
                                // upload run on the handler's thread.
                                Message msg = new Message();
                                msg.what = 8888;
                                msg.obj = photoBean;
                                handler.sendMessage(msg);
                                return;
                            }

                        } else if (legacyMode) {
                            // A legacy response counts as success only with code 0 and msg
                            // success. If either field is absent, JSONException is thrown and the
                            // failure path below runs.
                            if (response != null && response.getInt("code") == 0 && "success".equals(response.getString("msg"))) {
                                PhotoBean bean = new PhotoBean();
                                bean.setLocalPath(compressedFile.getPath());
                                bean.setName(key);
                                bean.setQiniuKey(qiniuKey);
                                bean.setQiniuToken(token);
                                bean.setRealPath(ub.path);
                                // data must be present, because getJSONObject throws without it
                                // and that leads to the failure path. The opt getters give empty
                                // strings or 0 for absent fields.
                                JSONObject data = response.getJSONObject("data");
                                if (data != null) {
                                    String credits = data.optString("credits");
                                    String creditmsg = data.optString("creditmsg");
                                    String big = data.optString("big");
                                    String middle = data.optString("middle");
                                    String small = data.optString("small");
                                    bean.big = big;
                                    bean.middle = middle;
                                    bean.small = small;
                                    bean.creditmsg = creditmsg;
                                    bean.credits = credits;

                                    // The coin block is optional and is attached only when
                                    // present.
                                    JSONObject gold = data.optJSONObject("welfare_coin_data");
                                    if (gold != null) {
                                        GoldCoinDataBean gd = new GoldCoinDataBean();
                                        gd.times = gold.optInt("times");
                                        gd.opt_coins = gold.optInt("opt_coins");
                                        gd.cur_coins = gold.optInt("cur_coins");
                                        gd.next_time_coins = gold.optInt("next_time_coins");
                                        gd.is_show_description = gold.optInt("is_show_description");
                                        gd.msg = gold.optString("msg");
                                        gd.coin_msg = gold.optString("coin_msg");
                                        gd.coin_rule = gold.optString("coin_rule");
                                        gd.popup_text = gold.optString("popup_text");

                                        bean.goldCoinDataBean = gd;
                                    }
                                }

                                Message msg = new Message();
                                msg.what = 8888;
                                msg.obj = bean;
                                handler.sendMessage(msg);

                                return;
                            } else {
                                if (response != null) {
                                    LogWriter.writeLog(DnsStat.UPLOAD_ERROR, response.toString());
                                }
                                notifyFailure();
                                return;
                            }
                        } else {
                            if (response != null) {
                                // A response without a success field counts as success. The key
                                // field is required, because getString throws without it.
                                if (!response.has("success") || response.getInt("success") == 1) {
                                    PhotoBean bean = new PhotoBean();
                                    bean.setLocalPath(compressedFile.getPath());
                                    bean.setName(key);
                                    bean.setKey(response.getString("key"));
                                    bean.setQiniuKey(qiniuKey);
                                    bean.setQiniuToken(token);
                                    bean.setRealPath(ub.path);
                                    if (ub != null && ub.extraInfo != null) {
                                        PhotoBean.ImageExtraInfoBean extra = new PhotoBean.ImageExtraInfoBean();
                                        extra.setSize(ub.getSize());
                                        extra.setFormat(ub.extraInfo.getExt());
                                        extra.setHeight(ub.extraInfo.getHeight() + "");
                                        extra.setWidth(ub.extraInfo.getWidth() + "");
                                        extra.setName(bean.getKey());
                                        bean.setImageExtraInfoBean(extra);
                                    }

                                    Message msg = new Message();
                                    msg.what = 8888;
                                    msg.obj = bean;
                                    handler.sendMessage(msg);
                                    return;
                                } else {

                                    LogWriter.writeLog(DnsStat.UPLOAD_ERROR, response.toString());
                                    notifyFailure();
                                    return;
                                }

                            } else {

                                LogWriter.writeLog(DnsStat.UPLOAD_ERROR, "七牛回调JSONObject为空");
                                notifyFailure();
                                return;
                            }
                        }

                    } catch (JSONException e) {

                        // Every parse error is logged and then ends in the failure path.
                        LogWriter.writeLog(DnsStat.UPLOAD_ERROR, e.toString());
                        notifyFailure();
                    }

                } else {
                    if (info != null) {
                        LogWriter.writeLog(DnsStat.UPLOAD_ERROR, info.toString());
                    }

                    // 第一次失败时重试一次
                    retryCount++;
                    // Example: the first failed transfer of a file raises retryCount from 0 to 1
                    // and uploads the same head file again, now with the zone's fixed hosts. A
                    // second failure raises it to 2 and ends the batch. finishCurrent resets the
                    // count for the next file.
                    if (retryCount != 1) {
                        notifyFailure();
                    } else {
                        uploadNext();
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            // Per-byte progress is ignored; the dialog only advances when a file finishes.
            @Override
            public void progress(String key, double percent) {
            }
        }, new com.qiniu.android.storage.UpCancellationSignal() {
            // The SDK polls this, so a cancel from the dialog also stops a transfer already
            // running.
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        }));
    }

    /**
     * On the first attempt the default builder is used and the SDK chooses the zone. On a retry, a
     * FixedZone is built from the file's host, backup host and two IPs when all four are set,
     * falling back to the default builder if that throws. Otherwise FixedZone.zone1 is used, but
     * only when useDefaultZone is set.
     */
    private Configuration.Builder buildConfiguration(UploadInfoBean ub) {
        Configuration.Builder builder = new Configuration.Builder();

        if (retryCount == 0) {
            builder = new Configuration.Builder();
        } else {
            ZoneBean zone = ub.zone;
            if (zone != null && zone.host != null && zone.backup_host != null && zone.ip1 != null
                    && zone.ip2 != null) {
                try {
                    // The order is host, backup host, then the two IPs; only the two host names
                    // have their scheme stripped.
                    String[] hosts = new String[4];
                    hosts[0] = stripScheme(zone.host);
                    hosts[1] = stripScheme(ub.zone.backup_host);
                    hosts[2] = ub.zone.ip1;
                    hosts[3] = ub.zone.ip2;

                    builder.zone(new FixedZone(hosts));
                } catch (Exception e) {
                    builder = new Configuration.Builder();
                }
            } else {
                if (useDefaultZone) {
                    builder.zone(FixedZone.zone1);
                }
            }
        }

        // These settings apply to every attempt: 256 KB chunks, a 512 KB threshold for chunked
        // upload with up to 3 concurrent chunk tasks, HTTPS, 10 s to connect and 60 s for a
        // response.
        builder.chunkSize(256 * 1024)
                .putThreshold(512 * 1024)
                .useHttps(true)
                .useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .connectTimeout(10)
                .responseTimeout(60);
        // GlobalConfiguration is process-wide, so this turns off the SDK's DNS handling for every
        // UploadManager, not only this one.
        GlobalConfiguration.getInstance().isDnsOpen = false;
        return builder;
    }

    private String stripScheme(String src) {
        String re = src;
        int index = src.indexOf("//");
        if (index != -1) {
            re = src.substring(index + 2, src.length());
        }
        return re;
    }

    private void initDialog() {
        // 初始化上传提示框
        progressDialog = new ProgressDialog2(ImageUploader.this.context);
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("");
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The back key resets state like the cancel button but does not notify the
                // CancelListener. Returning false leaves the key to the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    cancelled = true;
                    ImageUploader.this.currentIndex = 1;
                    ImageUploader.this.pendingQueue.clear();
                    ImageUploader.this.doneList.clear();
                    progressDialog.setProgress(ImageUploader.this.currentIndex);
                }
                return false;
            }
        });

        // This default dismiss listener sends onComplete; startUpload replaces it when a custom
        // dismiss listener is set.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });


    }

    /**
     * 上传完成
     */
    private synchronized void finishCurrent() {
        // Zeroed first so the next file starts on the default configuration and keeps its one
        // retry.
        retryCount = 0;
        if (pendingQueue.size() > 0) {
            // Example: after the first of three files, the dialog shows 1 and currentIndex becomes
            // 2.
            synchronized (pendingQueue) {
                pendingQueue.remove(0);
                progressDialog.setProgress(currentIndex);
                currentIndex++;
            }
        }
        // An empty queue ends the batch through reset, which sends onFailed and dismisses the
        // dialog.
        if (pendingQueue.size() > 0) {
            uploadNext();
        } else {
            reset();
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置是否展示自带的进度条
     * @param showDialog
     */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * 把待上传列表放入队列并开始上传
     *
     * @param keyStartIndex 为 0 时重置进度
     */
    public void startUpload(int keyStartIndex) {
        // Nothing happens for a pending list that StringUtil.isNotEmpty rejects.
        if (!StringUtil.isNotEmpty(pendingList)) {
            return;
        }

        // The copy must happen before doneList is cleared. On a resume, pendingList is doneList
        // itself, so clearing first would leave nothing to upload.
        pendingQueue.clear();
        for (int i = 0; i < pendingList.size(); i++) {
            UploadInfoBean ub = pendingList.get(i);
            pendingQueue.add(ub);
        }

        doneList.clear();

        //如果key的开始索引为0，更新进度索引
        if (keyStartIndex == 0) {
            // Example: a resume passes currentIndex, say 3 after 2 of 5 files, so the max stays at
            // 5 and progress continues at 3 instead of restarting.
            currentIndex = 1;
            progressDialog.setMax(pendingQueue.size());
        }

        if (showDialog) {
            progressDialog.show();
            // The button is rewired on every start, which replaces the resume action set by
            // showRetryPrompt.
            progressDialog.getButton().setText("取消上传");

            progressDialog.getButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike the back key, this also notifies the CancelListener and dismisses the
                    // dialog.
                    cancelled = true;
                    currentIndex = 1;
                    pendingQueue.clear();
                    doneList.clear();
                    if(cancelListener != null){
                        cancelListener.onCancel();
                    }
                    if (progressDialog != null) {
                        progressDialog.setProgress(currentIndex);
                        progressDialog.dismiss();
                    }
                }
            });
            if (dismissListener != null) {
                progressDialog.setOnDismissListener(dismissListener);
            }

        }
        // A new start clears any earlier cancel and gives the head file a fresh retry.
        cancelled = false;
        retryCount = 0;

        uploadNext();
    }

    /**
     * 用这个函数来上传
     *
     * @param list 要上传的url的集合
     */
    public void upload(List<UploadInfoBean> list) {
        pendingList = list;
        startUpload(0);
    }

    /**
     * 用这个函数继续上次的没上传完成的内容
     *
     * @param list  要继续上传的集合
     * @param index 当前进度
     */
    public void uploadFrom(List<UploadInfoBean> list, int index) {
        pendingList = list;
        startUpload(index);
    }

    /**
     * 上传完成后调用这个函数来重置当前的进度
     */
    public void reset() {
        // Every step here depends on a listener being set; without one, the lists, the counter and
        // the dialog stay as they are. reset runs both when the queue empties and when called from
        // outside, and each run sends onFailed.
        if (this.listener != null) {
            this.listener.onFailed();
            doneList.clear();
            pendingList.clear();
            currentIndex = 1;

            cancelled = false;

            if (progressDialog != null) {
                progressDialog.setProgress(0);
                progressDialog.dismiss();
            }
        }
    }


    /**
     * 展示重试
     */
    public void showRetryPrompt() {
        // The failed file is still at the head of pendingQueue, so it is copied along with the
        // rest and is tried first again on resume.
        for (int i = 0; i < pendingQueue.size(); i++) {
            doneList.add(pendingQueue.get(i));
        }
        if (this.listener != null) {

            if (showDialog) {
                progressDialog.setMessage("点击返回键取消上传");

                progressDialog.getButton().setText("继续上传");

                progressDialog.getButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        uploadFrom(doneList, currentIndex);
                    }
                });
            }

            // The listener gets onComplete after a failure as well as on dismiss.
            listener.onComplete();
        }
    }

    /**
     * Can be called from any thread, because the retry prompt always runs on the handler's thread.
     */
    public void notifyFailure() {
        Message msg = new Message();
        msg.what = 7777;
        handler.sendMessage(msg);
    }

    /**
     * onComplete comes on dialog dismiss and after a failure, onFailed comes from reset, and
     * onItemUploaded comes once for each forwarded file.
     */
    public interface UploadListener {
        void onComplete();

        void onFailed();


        void onItemUploaded(PhotoBean photoBean);
    }

    public interface CancelListener {
        void onCancel();
    }

    public boolean isAutoKey() {
        return autoKey;
    }

    public void setAutoKey(boolean autoKey) {
        this.autoKey = autoKey;
    }

    /**
     * When true, uploadNext gives the SDK a null key.
     */
    private boolean autoKey = false;

    /**
     * Turning keyType on also forces key type 2. A later setStorageType still overrides that, and
     * turning keyType off leaves the storage type unchanged.
     */
    public void setKeyType(boolean keyType) {
        this.keyType = keyType;
        if (keyType) {
            storageType = 2;
        }
    }
    public void setLegacyMode(boolean legacy){
        this.legacyMode = legacy;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Works like the one-argument constructor and also sets whether retries without a full zone
     * fall back to FixedZone.zone1.
     */
    public ImageUploader(Context context, boolean fixedZone) {
        this(context);

        this.useDefaultZone = fixedZone;


        //必须重试一次
        retryCount = 0;
    }

}
