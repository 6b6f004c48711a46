/*
 * Runs a consultation chat screen over a socket connection. In the default entry mode it reads
 * socket details from the launching intent, connects at once and loads the message history. In any
 * other mode it first asks the server for socket details. Text goes out as JSON packets through
 * the socket client. Images are shown in the list first and sent once an upload token request
 * returns. Several timers and counters shared with the nested helper classes drive disconnect
 * checks, reconnect attempts, a 30-minute activity timeout and a per-second countdown, and
 * onDestroy stops them all.
 */
package cn.albevex.lantero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import app.lantero.chat.ConsultChatAdapter;
import cn.albevex.module.lantero.bean.DCGetSocketResponse;
import cn.albevex.module.lantero.bean.DCSocketInitBean;
import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.module.lantero.bean.DrConsultReloadResponse;
import cn.albevex.module.lantero.bean.MsgRecordResponse;
import cn.albevex.module.lantero.bean.UploadToken;
import cn.albevex.module.lantero.bean.UploadTokenResponse;
import cn.albevex.module.lantero.socket.Packet;
import cn.albevex.module.lantero.socket.SocketClient;
import cn.albevex.module.lantero.socket.MessageListener;
import cn.albevex.module.lantero.socket.ConnectionListener;
import cn.albevex.friends.upload.LiveUploader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.module.live.views.customviews.ConsultDialog;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.Logger;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.util.photo.two.SelectImagesActivity;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class DrCDetailActivity extends BaseActivity3 implements
        View.OnClickListener {


    /**
     * Pull-to-refresh wrapper around the chat ListView. Its inner list is reached through
     * getRefreshableView for scrolling and selection.
     */
    PullToRefreshListView chatListView;
    /**
     * Reads consultInfos directly, so every change to that list must be followed by
     * notifyDataSetChanged, as addMessage and markUploaded do.
     */
    ConsultChatAdapter consultAdapter;
    /**
     * Holds the chat messages in display order, the oldest first. New messages are appended at the
     * end.
     */
    List<DrConsultInfoBean> consultInfos;


    TextView sendButton;
    EditText messageInput;
    LinearLayout dialogBody;
    LinearLayout uploadLayout;
    LinearLayout messageLayout;
    RelativeLayout replyMessageLayout;


    /**
     * In the shown code only initSocket assigns this, and only in default mode. sendMessage checks
     * it for null before use, while the other senders do not.
     */
    DCSocketInitBean socketInitBean;
    SocketClient socketClient = null;

    //bean --> jsonString
    Gson gson = new Gson();

    LiveUploader photoHelper;
    /**
     * Matches only CR+LF pairs, so a lone newline in a frame is left in place when splitMessages
     * strips line breaks.
     */
    private Pattern crlfPattern = Pattern.compile("(\r\n)");// 匹配回车换行

    //xml布局
    ImageView reloadView;

    //uploadToken
    UploadToken uploadToken;

    //重连次数,socket断线最多连续重连5次
    int reconnectCount = 0;

    //socket连接方式(正常进入)
    private static final String SocketMode_Default = "mode_default";

    /**
     * Intent extra key for the entry mode. Its value decides in initSocket whether to connect
     * directly or fetch socket details first.
     */
    private static final String ENTER_MODE_KEY = "enter_mode";

    /**
     * cancelHeartbeat checks this for null, so tearing down is safe whether or not a heartbeat was
     * ever started.
     */
    Timer heartbeatTimer;

    private Timer activityTimer;
    /**
     * Once set, this makes startActivityTimer a no-op. cancelActivityTimer stops the timer but
     * never clears this field, so the timeout is armed at most once per activity instance.
     */
    private SocketReloadTask activityTimeoutTask;

    //Defining the Handler object
    Handler messageHandler = new MessageHandler(this);

    //控制消息是否显示时间
    boolean showDateFlag;
    /**
     * Reset to 0 whenever a sent message has consumed showDateFlag.
     */
    int lastShowDateState;


    /**
     * Starts the screen in default mode. The bean is read back in initSocket with
     * getSerializableExtra, and initSocket also needs its server_ip, port and order_sn.
     */
    public static void startWithSocketInfo(Context context, DCSocketInitBean _socketInitBean) {

        Intent intentWithBundle = new Intent(context, DrCDetailActivity.class);
        intentWithBundle.putExtra("socket_info", _socketInitBean);
        intentWithBundle.putExtra(ENTER_MODE_KEY, SocketMode_Default);

        context.startActivity(intentWithBundle);
    }


    /**
     * Any mode value other than "mode_default" makes initSocket fetch socket details from the
     * server instead of reading them from the intent.
     */
    public static void startWithEnterMode(Context context, String enterMode) {

        Intent intentWithBundle = new Intent(context, DrCDetailActivity.class);
        intentWithBundle.putExtra(ENTER_MODE_KEY, enterMode);

        context.startActivity(intentWithBundle);
    }

    /**
     * The order matters here. initChatList uses the chatListView that initViews looks up, and the
     * uploader is only set up after the socket has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doc_detail);
        initViews();
        initChatList();
        initSocket();

        // The uploader shows no progress dialog of its own. The upload starts
        // only after the token request.
        photoHelper = new LiveUploader(this, 1);
        photoHelper.setShowLoading(false);
        photoHelper.setUploadListener(new PhotoUploadCallback(this));
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    //区分socket连接方式
    private void initSocket() {

        // The constant goes first so that a missing extra (null) just falls through to the fetch
        // branch.
        if (SocketMode_Default.equals(getIntent().getStringExtra(ENTER_MODE_KEY))) {

            socketInitBean = (DCSocketInitBean) getIntent().getSerializableExtra("socket_info");
            socketClient = new SocketClient(getApplicationContext(), socketStateListener, socketMessageListener);
            socketClient.connect(socketInitBean.server_ip, Integer.valueOf(socketInitBean.port));
            //加载聊天记录
            loadMessageRecords();

        } else {
            //进入重连方式
            fetchSocketInfo();
        }
    }

    //获取socket信息
    private void fetchSocketInfo() {

        // Asks the SOCKET_INFO endpoint for this user's socket details. FetchSocketInfoRequest
        // handles the reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserInfoManager.getInstance(this).getUid());
        String url = UrlBuilder.build(ApiUrls.SOCKET_INFO, params);

        PostRequest<DCGetSocketResponse> request = new FetchSocketInfoRequest(this,
                url,
                DCGetSocketResponse.class);

        // The failure toast is turned off for unexpected responses, so a failure gives the user no
        // message from this request.
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * Needs socketInitBean to be set already, because the order number is sent as the "orders_sn"
     * parameter.
     */
    public void loadMessageRecords() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", mUserInfoUtil.getUid());
        map.put("orders_sn", socketInitBean.order_sn);
        String apiurl = UrlBuilder.build(ApiUrls.MSG_RECORDS, map);

        PostRequest<MsgRecordResponse> request = new LoadMessageRecordsRequest(this,
                apiurl,
                MsgRecordResponse.class);

        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }


    /**
     * Uses the SOCKET_INFO_RETRY endpoint and passes the reconnect flag on to the request.
     * SocketReloadTask passes true after the activity timeout, and onDestroy passes false.
     */
    private void requestSocketInfo(boolean reconnect) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserInfoManager.getInstance(this).getUid());

        String url = UrlBuilder.build(ApiUrls.SOCKET_INFO_RETRY, params);

        PostRequest<DCGetSocketResponse> request = new RequestSocketInfoRequest(this,
                url,
                DCGetSocketResponse.class,
                reconnect);

        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }


    /**
     * Shows the reload image before the request goes out. handleReconnect calls this on the first
     * disconnect, and it hides the image again only when attempts are exhausted.
     */
    final void reloadConsultInfo() {

        reloadView.setVisibility(View.VISIBLE);


        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserInfoManager.getInstance(this).getUid());
        String url = UrlBuilder.build(ApiUrls.CONSULT_RELOAD, params);

        PostRequest<DrConsultReloadResponse> request = new ReloadConsultRequest(this, url, DrConsultReloadResponse.class);
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }


    public void initViews() {

        sendButton = (TextView) findViewById(R.id.tv_send);
        messageInput = (EditText) findViewById(R.id.et_message);
        dialogBody = (LinearLayout) findViewById(R.id.dialogbody);
        uploadLayout = (LinearLayout) findViewById(R.id.ll_upload);
        chatListView = (PullToRefreshListView) this.findViewById(R.id.listView);

        replyMessageLayout = (RelativeLayout) findViewById(R.id.reply_message);
        messageLayout = (LinearLayout) findViewById(R.id.message_layout);

        reloadView = (ImageView) findViewById(R.id.iv_reload_view);
        // The runnable is posted to the view, so it runs on the UI thread after the view is
        // attached.
        reloadView.post(new ReloadViewRunnable(this));


        sendButton.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The watcher reacts to each edit of the message field.
        messageInput.addTextChangedListener(new MessageInputWatcher(this));

    }

    private void initChatList() {
        setGesture(false);
        consultInfos = new ArrayList<DrConsultInfoBean>();
        consultAdapter = new ConsultChatAdapter(this, consultInfos, new ConsultAdapterListener(this));
        // Pulling is disabled, so the widget works as a plain list. History is loaded by request
        // instead of by pull gesture.
        chatListView.setMode(PullToRefreshBase.Mode.DISABLED);
        chatListView.setAdapter(consultAdapter);
    }

    @Override
    public void onClick(View v) {

        // Records the click for the crash-trail agent before normal handling runs.
        CrashTrail.getInstance().onClickEventEnter(v, this);

        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Tapping the input field scrolls the chat to its end, for example when the keyboard
            // opens.
            case R.id.et_message:
                scrollToLatest();
                break;

            case R.id.ll_upload:
                pickImage();
                break;

            case R.id.tv_send:
                sendMessage();
                break;
        }
    }

    /**
     * Finds messages by temporaryID and marks them uploaded (upload_state 1). Items with a null ID
     * are skipped. The loop does not stop at the first match, so every item sharing the ID is
     * updated.
     */
    void markUploaded(DrConsultInfoBean uploadInfo) {
        for (int i = 0; i < consultInfos.size(); i++) {
            DrConsultInfoBean item = consultInfos.get(i);
            if (item.temporaryID != null && item.temporaryID.equals(uploadInfo.temporaryID)) {
                item.upload_state = 1;
                consultAdapter.notifyDataSetChanged();
            }
        }
    }

    //解析聊天信息
    void splitMessages(List<String> messages, String messageString) {

        Matcher m = crlfPattern.matcher(messageString);
        if (m.find()) {
            messageString = m.replaceAll("");
        }

        // The cut falls after the closing brace, so each piece keeps its own braces: first ends at
        // index i and rest starts with "{".
        int i = messageString.indexOf("}{");
        if (i != -1) {
            String first = messageString.substring(0, i + 1);
            String rest = messageString.substring(i + 1);
            messages.add(first);
            i = rest.indexOf("}{");
            if (i != -1) {
                splitMessages(messages, rest);
            } else {
                messages.add(rest);
            }
        } else {
            messages.add(messageString);
        }
    }

    //发送聊天信息
    public void sendMessage() {
        // Sends only when the socket details and client exist and the trimmed input is non-empty.
        // The untrimmed text is what gets sent, and the field is cleared only after a send.
        if (socketInitBean != null && socketClient != null && validateInput()) {
            String msgText = messageInput.getText().toString();
            sendTextMessage(msgText);
            messageInput.setText("");
        }
    }


    /**
     * Trims before checking, so input made only of whitespace fails and the field shakes and takes
     * focus.
     */
    boolean validateInput() {
        boolean validate = true;
        String text = messageInput.getText().toString().trim();
        Animation shake = AnimationUtils.loadAnimation(this,
                R.anim.shake);
        if (text.length() < 1) {
            messageInput.startAnimation(shake);
            messageInput.requestFocus();
            validate = false;

        }
        return validate;
    }

    /**
     * Sends an empty text frame that carries the session token. It is not added to the chat list.
     * Its temporaryID uses seconds, whereas chat messages use milliseconds.
     */
    final void sendValidationMessage() {

        DrConsultInfoBean bean = new DrConsultInfoBean();
        bean.authorID = mUserInfoUtil.getUid();
        bean.orders_sn = socketInitBean.order_sn;
        bean.authorName = mUserInfoUtil.getUname();

        bean.contents = "";
        bean.token = socketInitBean.token;
        bean.msgType = 1;
        bean.temporaryID = "msg_" + System.currentTimeMillis() / 1000;

        Packet textMsgPacket = new Packet();
        textMsgPacket.pack(gson.toJson(bean));

        Logger.debug("DrConsult", "发送验证消息:--------- " + bean.temporaryID);
        socketClient.send(textMsgPacket, 0);
    }

    //发送文字聊天信息
    private void sendTextMessage(String msgText) {


        DrConsultInfoBean infoBean = new DrConsultInfoBean(messageHandler);
        infoBean.authorID = mUserInfoUtil.getUid();
        infoBean.orders_sn = socketInitBean.order_sn;
        infoBean.authorName = mUserInfoUtil.getUname();
        // The text is encoded before it is packed. The list item shows this encoded form through
        // the same bean.
        infoBean.contents = StringUtils.encode(msgText);

        infoBean.msgType = 1;
        // A millisecond timestamp ID lets markUploaded find this item later. Two messages created
        // in the same millisecond would share an ID.
        infoBean.temporaryID = "msg_" + System.currentTimeMillis();
        //消息发送默认失败
        infoBean.upload_state = 0;
        infoBean.dateline_dp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The first message sent in this activity always shows its time. After that, a message
        // shows the time only if showDateFlag was set, and the flag is cleared right away so only
        // one message uses it.
        if (firstMessage) {
            infoBean.showDate = 1;
            firstMessage = false;
        } else {
            infoBean.showDate = (showDateFlag) ? 1 : 0;
            Logger.debug("DrConsult", "在时间显示内");
            showDateFlag = false;
            lastShowDateState = 0;
        }

        // The message goes into the list before the socket send, so it appears at once with
        // upload_state 0 until markUploaded updates it.
        addMessage(infoBean);

        Packet textMsgPacket = new Packet();
        textMsgPacket.pack(gson.toJson(infoBean));

        Logger.debug("DrConsult", "发送文字消息:--------- " + gson.toJson(infoBean));
        socketClient.send(textMsgPacket, 0);

        // In an activity session, the first message sent marks the session as started and stops
        // the 30-minute timeout, so onDestroy will not request socket details on exit.
        if (socketInitBean.is_activity == 1) {
            activityStarted = true;
            cancelActivityTimer();
        }
    }

    //发送图片聊天信息
    public void sendImageMessage(String imagePath) {
        // An image packet carries only the local path. Send type 1 tells the client it is an
        // image, and text uses type 0.
        Packet textMsgPacket = new Packet();
        textMsgPacket.imagePath = imagePath;
        socketClient.send(textMsgPacket, 1);
        if (socketInitBean.is_activity == 1) {
            activityStarted = true;
            cancelActivityTimer();
        }
    }

    //添加聊天信息
    public void addMessage(DrConsultInfoBean message) {
        // A null argument adds nothing but still refreshes the list and scrolls to the bottom.
        if (message != null)
            consultInfos.add(message);

        consultAdapter.notifyDataSetChanged();
        // With an empty list this selects position -1.
        chatListView.getRefreshableView().setSelection(consultInfos.size() - 1);


        //新添加的消息滚回到底部
        scrollListToBottom();
    }

    //发送图片
    public void pickImage() {

        // When the user flag is "1", the user is sent to ModifyUserName with request code 600
        // instead of the image picker. onActivityResult here only acts on codes 100 and 99.
        if ("1".equals(mUserInfoUtil.IsRand())) {
            Intent _t = new Intent(this, ModifyUserName.class);
            _t.putExtra("show_type", "1");
            ActivityLauncher.getInstance().startActivityForResult(DrCDetailActivity.this, _t, 600);
        } else {
            // The picker is limited to a single image, both through PhotoLimit and through the
            // maxPhoto extra.
            PhotoLimit.setMaxCount(1);

            Intent intent = new Intent(DrCDetailActivity.this, SelectImagesActivity.class);
            intent.putExtra("from_live", true);
            intent.putExtra("select_more_images_tip", true);
            intent.putExtra("maxPhoto", 1);

            ActivityLauncher.getInstance().startActivityForResult(DrCDetailActivity.this, intent, 100);
        }
    }


    /**
     * Asks for confirmation before resending. The listener keeps the image path for the confirm
     * action.
     */
    private void confirmResendImage(final String imagePath) {
        new cn.albevex.view.DialogHelper(this, new ResendImageListener(this, imagePath)).createMessageDialog("", "确认重发该图片？", null, null, false, true);
    }

    /**
     * Same confirmation flow for a message item. The listener keeps the item that should be
     * resent.
     */
    private void confirmResendMessage(final DrConsultInfoBean resendItem) {
        new cn.albevex.view.DialogHelper(this, new ResendMessageListener(this, resendItem)).createMessageDialog("", "确认重发该内容？", null, null, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {

            // Only the first returned path is used. The image is shown locally with upload_state
            // 0, and then an upload token is requested with the bean attached.
            if (requestCode == 100) {
                List<String> images = data.getStringArrayListExtra("RESULT_LIST");
                if (images != null && images.size() > 0) {
                    DrConsultInfoBean infoBean = new DrConsultInfoBean(messageHandler);
                    infoBean.authorID = mUserInfoUtil.getUid();
                    infoBean.authorName = mUserInfoUtil.getUname();
                    infoBean.msgType = 2;
                    infoBean.temporaryID = "msg_" + System.currentTimeMillis();
                    infoBean.contents = images.get(0);
                    infoBean.upload_state = 0;
                    infoBean.dateline_dp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    if (firstMessage) {
                        infoBean.showDate = 1;
                        firstMessage = false;
                    } else {
                        infoBean.showDate = (showDateFlag) ? 1 : 0;
                        Logger.debug("DrConsult", "在时间显示内");
                        showDateFlag = false;
                        lastShowDateState = 0;
                    }
                    addMessage(infoBean);
                    Logger.debug("DrConsult", "sendPic-imagePath :--------- " + images);
                    requestUploadToken(infoBean);
                }

            } else if (requestCode == 99) {
                // Request code 99 closes this screen when it returns OK.
                finish();
            }
        }
    }


    /**
     * Requests an upload token for the "dr-consult" app. The bean is passed to UploadTokenRequest
     * so the reply can be tied to the pending image message.
     */
    private void requestUploadToken(DrConsultInfoBean infoBean) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("app_name", "dr-consult");
        String url = UrlBuilder.build(ApiUrls.UPLOAD_TOKEN, params, true);
        PostRequest<UploadTokenResponse> request = new UploadTokenRequest(this,
                url,
                UploadTokenResponse.class,
                infoBean);
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    //滚动到最新一条消息
    public void scrollToLatest() {
        scrollListToBottom();
    }

    /**
     * Switches the list to always-scroll transcript mode, then moves to the bottom after 100 ms.
     * The new Handler binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the UI thread.
     */
    public void scrollListToBottom() {
        chatListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        new Handler().postDelayed(new ScrollToBottomTask(this), 100);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: release the uploader, stop the heartbeat, close the socket, handle the
        // activity session, then stop the countdown.
        super.onDestroy();

        if (photoHelper != null) {
            photoHelper.release();
        }
        // 取消定时任务
        cancelHeartbeat();
        //断开Socket连接
        if (socketClient != null) socketClient.close();

        // In an activity session where nothing was sent, the session is withdrawn on the way out,
        // with reconnect = false.
        if (socketInitBean != null && socketInitBean.is_activity == 1) {
            // The timeout can no longer fire once the screen is gone, so it is cancelled whether
            // or not a message was sent.
            cancelActivityTimer();
            if (!activityStarted) {
                //没有发送过信息时刷新socket信息
                requestSocketInfo(false);
            }
        }
        //取消倒计时
        cancelCountdown();
    }

    /**
     * Dialog type "13". Content is set only when an image URL is given, and its confirm and
     * dismiss listeners are the same as in the reconnect-failed dialog.
     */
    void showDisconnectDialog(String imageUrl) {
        ConsultDialog confirmDialog = new ConsultDialog(this);
        confirmDialog.setType("13");
        if (imageUrl != null) {
            confirmDialog.setContent(imageUrl);
        }

        confirmDialog.setOnConfirmListener(new DisconnectDialogListener(this, confirmDialog));
        confirmDialog.setOnDismissListener(new DisconnectDialogDismissListener(this));

        confirmDialog.show();
    }

    //弹出重连提示框
    final void showReconnectFailedDialog() {
        // Dialog type "14" is shown after the sixth disconnect. It has no content and uses the
        // same listeners as the disconnect dialog.
        ConsultDialog confirmDialog = new ConsultDialog(this);
        confirmDialog.setType("14");
        confirmDialog.setOnConfirmListener(new DisconnectDialogListener(this, confirmDialog));
        confirmDialog.setOnDismissListener(new DisconnectDialogDismissListener(this));

        confirmDialog.show();
    }

    /**
     * Called on each disconnect and counts attempts in reconnectCount. Attempt 1 reloads the
     * consult info at once. Attempts 2 to 5 each schedule a ReconnectRunnable 10 seconds later on
     * messageHandler. Attempt 6 hides the reload image and shows the failure dialog. Attempts 7
     * and above match no case and do nothing.
     */
    final void handleReconnect() {

        reconnectCount++;
        Logger.debug("DrConsult", "socket断线重连:" + reconnectCount);
        switch (reconnectCount) {
            case 1:
                reloadConsultInfo();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                messageHandler.postDelayed(new ReconnectRunnable(this), 10 * 1000);
                break;
            case 6:
                reloadView.setVisibility(View.GONE);
                showReconnectFailedDialog();

                break;
        }

    }

    public void cancelHeartbeat() {
        if (heartbeatTimer != null)
            heartbeatTimer.cancel();
    }

    /**
     * Timer.cancel may be called more than once, so repeated teardown does no harm.
     */
    final void cancelActivityTimer() {
        if (activityTimer != null) {
            activityTimer.cancel();
        }
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Arms a one-shot daemon timer for 1800 × 1000 ms (30 minutes), only in activity sessions.
     * When it fires, SocketReloadTask calls requestSocketInfo(true) on the timer thread, not on
     * the UI thread.
     */
    final void startActivityTimer() {
        if (socketInitBean.is_activity == 1 && activityTimeoutTask == null) {
            activityTimer = new Timer(true);
            activityTimeoutTask = new SocketReloadTask();
            activityTimer.schedule(activityTimeoutTask, 1800 * 1000);
        }
    }

    /**
     * Starts true, so the first message sent or picked in this activity always shows its
     * timestamp.
     */
    private boolean firstMessage = true;

    //检测socket是否断开
    class DisconnectCheckTask extends TimerTask {

        /**
         * Runs on a timer thread. When heartbeat() returns true, the code logs the socket as
         * closed and hands message 198 to messageHandler, so the reaction happens on the handler's
         * thread.
         */
        @Override
        public void run() {
            if (socketClient.heartbeat()) {
                Logger.debug("DrConsult", "socket已断开");
                messageHandler.sendEmptyMessage(198);
            }
        }
    }


    DisconnectCheckTask disconnectCheckTask;


    //建立监听socket的对象
    ConnectionListener socketStateListener = new SocketStateHandler(this);
    /**
     * Both listeners are created at field initialization, before onCreate, so they already exist
     * when initSocket builds the SocketClient.
     */
    MessageListener socketMessageListener = new SocketMessageHandler(this);

    Timer countdownTimer;
    /**
     * Set by any text or image send in an activity session. onDestroy reads it to decide whether
     * to request socket details.
     */
    boolean activityStarted;

    private class SocketReloadTask extends TimerTask {
        @Override
        public void run() {
            requestSocketInfo(true);
        }
    }

    /**
     * Starts a per-second task with no initial delay. The null check keeps it from starting twice,
     * and onDestroy cancels it.
     */
    final void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            countdownTimer.schedule(new CountdownTask(this), 0, 1000);
        }
    }


    /**
     * Reports the finish to the monitoring agent after the normal finish.
     */
    @Override
    public void finish() {
        super.finish();

        ActivityInfo.finishActivity(getClass().getName());
    }



    /**
     * These lifecycle overrides only add monitoring calls around the superclass methods.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }


    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
