/*
 * Runs a consultation chat over a socket: settings come from the intent or a server request, a
 * SocketClient connects, history loads over HTTP, and sent or received messages are appended to
 * the list. Incoming socket text is split into JSON objects and routed by msgType to the list, to
 * an end dialog, or to marking a pending local message uploaded. A picked image is listed at once;
 * then a token is fetched, the socket is told, the file is uploaded and sendImage follows. Timers
 * drive heartbeat reconnects, date display and a 30-minute revoke for is_activity consultations.
 * socketInit must be set before sends, history or timers use it.
 */
package cn.albevex.module.lantero.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.module.lantero.bean.DCGetSocketResponse;
import cn.albevex.module.lantero.bean.DCMsgInfoResponse;
import cn.albevex.module.lantero.bean.DCSocketInitBean;
import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.module.lantero.bean.DrConsultReloadResponse;
import cn.albevex.module.lantero.bean.MsgRecordResponse;
import cn.albevex.module.lantero.bean.ReloadInfo;
import cn.albevex.module.lantero.bean.UploadToken;
import cn.albevex.module.lantero.bean.UploadTokenResponse;
import cn.albevex.module.lantero.socket.ConnectionListener;
import cn.albevex.module.lantero.socket.MessageListener;
import cn.albevex.module.lantero.socket.Packet;
import cn.albevex.module.lantero.socket.SocketClient;
import cn.albevex.module.live.views.customviews.ConsultDialog;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.photo.two.SelectImagesActivity;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.util.preference.UserInfoUtil;

import app.lantero.chat.ConsultChatAdapter;
import app.upload.PhotoUploadHelper;
import app.upload.ImageUploader.UploadListener;

import com.android.volley.VolleyError;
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

/**
 * 问医生咨询详情页
 *
 */
public class DrCDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView sendButton;
    private EditText inputEdit;
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private LinearLayout voiceLayout;
    private LinearLayout contentLayout;
    private RelativeLayout bottomLayout;

    private PullToRefreshListView listView;
    private ConsultChatAdapter adapter;
    /**
     * Backs the adapter; addMessage appends to it and markUploaded searches it by temporaryID.
     */
    private List<DrConsultInfoBean> msgList;

    /**
     * Stays null until socket settings are known; it is created in initSocket or fetchSocketInfo
     * and closed in onDestroy.
     */
    private SocketClient socketClient = null;
    /**
     * Holds order_sn, token and is_activity, which the send methods, loadHistory and the revoke
     * logic read; its token is replaced after a successful reloadSocket.
     */
    private DCSocketInitBean socketInit;
    /**
     * Holds the latest token response from uploadImage; its args supply the upload key and token.
     */
    private UploadToken uploadToken;
    private Gson gson = new Gson();
    private PhotoUploadHelper uploader;

    /**
     * Counts reconnect triggers in a row; handleReconnect picks its action from this value, and a
     * successful reloadSocket resets it to 0.
     */
    private int reconnectCount;
    /**
     * Matches only CRLF pairs, so a lone \n is left in place.
     */
    private Pattern lineBreakPattern = Pattern.compile("(\r\n)"); // 匹配换行符

    /**
     * Set during an is_activity consultation once the user sends text or an image, or history
     * returns more than one entry; onDestroy skips the revoke request when it is true.
     */
    private boolean sentInActivity;// 是否在活动内发送过消息
    /**
     * Daemon timer that holds the single RevokeTimerTask.
     */
    private Timer revokeTimer; // 撤回活动回复
    private RevokeTimerTask revokeTask;
    /**
     * Daemon timer, created on the first onConnected only.
     */
    private Timer heartbeatTimer; // 心跳
    private HeartbeatTimerTask heartbeatTask;

    private Timer pollTimer; // 轮询，检测x分钟间隔的消息
    /**
     * True until the user sends or picks a first message; that message always gets showDate 1.
     */
    private boolean firstMessage = true;
    /**
     * Set by the tick handler after 300 idle seconds and cleared by the next send, which then
     * shows its date.
     */
    private boolean timeLimitReached;
    /**
     * Seconds counted by the poll tick since it started, since the last non-first send, or since
     * the 300-second limit was last reached.
     */
    private int idleSeconds;

    /**
     * Created together with the activity, so its messages run on the main thread: 198 runs one
     * reconnect step, 199 refreshes the list, and 200 is the one-second idle tick.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 198:
                    handleReconnect();
                    break;
                case 199:
                    adapter.notifyDataSetChanged();
                    break;
                case 200:
                    // Example: after 300 ticks with no send, tick 300 sets timeLimitReached and
                    // counting restarts at 0, so the next sent message shows its date.
                    idleSeconds++;
                    if (idleSeconds >= 300) {
                        LogUtil.debug("DrConsult", "消息间隔超过5min");
                        timeLimitReached = true;
                        idleSeconds = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One socket read can hold several JSON objects, so the text is split first. The whole batch
     * is handled on the main thread because it changes the adapter and can open dialogs.
     */
    private MessageListener msgListener = new MessageListener() {
        @Override
        public void onMessage(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DCMsgInfoResponse map;
                    DrConsultInfoBean gentleMsgBean;
                    try {
                        List<String> tmpList = new ArrayList<String>();
                        splitMessages(tmpList, message);
                        LogUtil.debug("DrConsult", "size:" + tmpList.size() + ",MsgReceiver:" + message);
                        // An exception on any chunk is logged and that chunk skipped, so later
                        // chunks from the same read are still handled.
                        for (String s : tmpList) {
                          try {
                            map = gson.fromJson(s, DCMsgInfoResponse.class);
                            if (map == null) {
                                continue;
                            }

                            gentleMsgBean = map.data;
                            LogUtil.debug("DrConsult", "bean:" + gentleMsgBean.toString());
                            // Only code "0" responses are acted on; any other code is only logged.
                            if ("0".equals(map.code)) {
                                // Types 1 to 3 are chat messages and are shown unless contents is
                                // empty. Types 4 and 5 end the consultation with a dialog that
                                // shows their contents. Any other type that carries a temporaryID
                                // marks the matching local message as uploaded.
                                if (gentleMsgBean.msgType == 1 || gentleMsgBean.msgType == 2 || gentleMsgBean
                                        .msgType == 3) {
                                    if (StringUtil.isEmpty(gentleMsgBean.contents)) {
                                        // contents为空时不显示
                                    } else {
                                        addMessage(gentleMsgBean);
                                    }
                                } else if (gentleMsgBean.msgType == 4 || gentleMsgBean.msgType == 5) {
                                    showEndDialog(gentleMsgBean.contents);
                                } else {
                                    if (gentleMsgBean.temporaryID != null) {
                                        markUploaded(gentleMsgBean);
                                    }
                                }
                            } else {
                                LogUtil.error("DrConsult", "Error:" + map.msg);
                            }
                          } catch (Exception e) {
                              LogUtil.error("DrConsult", "接收解析消息错误:" + e.getMessage());
                          }
                        }
                    } catch (Exception e) {
                        LogUtil.error("DrConsult", "接收解析消息错误:" + e.getMessage());
                    }
                }
            });
        }
    };

    /**
     * A failed reconnect ends the page through the disconnect dialog, each connect starts the
     * timers, and readiness sends the verify message.
     */
    private ConnectionListener socketListener = new ConnectionListener() {

        @Override
        public void onReconnectFailed() {
            showDisconnectDialog();
        }

        @Override
        public void onConnected() {
            // The null checks start the heartbeat and poll timers only once, even if onConnected
            // fires again after a reconnect. The first heartbeat runs after 500 ms and then every
            // 500*60 = 30 000 ms.
            if (heartbeatTimer == null) {
                heartbeatTimer = new Timer(true);
                heartbeatTask = new HeartbeatTimerTask();
                heartbeatTimer.schedule(heartbeatTask, 500, 500 * 60);
            }
            // startRevokeTimer has its own guard, so calling it on every connect schedules at most
            // one revoke task.
            startRevokeTimer();
            if (pollTimer == null) {
                startPollTimer();
            }
        }

        @Override
        public void onReady() {
            sendVerifyMessage();
        }
    };

    /**
     * Cancels without clearing revokeTimer or revokeTask, so startRevokeTimer will not schedule a
     * new task afterwards.
     */
    private void cancelRevokeTimer() {
        if (revokeTimer != null) {
            revokeTimer.cancel();
        }

    }

    private void cancelPollTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    /**
     * 标记消息已上传成功
     */
    private void markUploaded(DrConsultInfoBean gentleMsgBean) {
        // Walks the whole list without stopping at the first hit, so every local message with the
        // same temporaryID is marked. For example, two sends within one second both get msg_1234.
        // upload_state 1 is also the value given to history items.
        for (int i = 0; i < msgList.size(); i++) {
            DrConsultInfoBean temp = msgList.get(i);
            if (temp.temporaryID != null && temp.temporaryID.equals(gentleMsgBean.temporaryID)) {
                temp.upload_state = 1;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Splits at each }{ boundary, keeps both braces, and recurses on the rest. Example:
     * {a}\r\n{b}{c} loses its CRLF to become {a}{b}{c}; this adds {a}, and the recursive call adds
     * {b} and {c}. Text without }{ is added whole.
     */
    private void splitMessages(List<String> tmpList, String content) {
        Matcher m = lineBreakPattern.matcher(content); // 获取 matcher 对象
        // CRLF is removed first so that objects separated by a line break still meet as }{ and get
        // split.
        if (m.find()) {
            content = m.replaceAll(""); // 移除换行符
        }
        int i = content.indexOf("}{");
        if (i != -1) {
            String first = content.substring(0, i + 1);
            String rest = content.substring(i + 1);
            tmpList.add(first);
            int x = rest.indexOf("}{");
            if (x != -1) {
                splitMessages(tmpList, rest);
            } else {
                tmpList.add(rest);
            }
        } else {
            tmpList.add(content);
        }
    }

    /**
     * 获取上传token，通知socket并上传图片
     */
    private void uploadImage(final DrConsultInfoBean gentleMsgBean) {
        // The token is requested for app_name dr-consult. onError, onFailure and onFinish only
        // call the base handlers, so if the request fails nothing is sent and the local message
        // stays at upload_state 0.
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_name", "dr-consult");
        String url = UrlBuilder.buildUrl(ApiUrls.uploadTokenUrl, map, true);
        BaseGsonRequest<UploadTokenResponse> request = new MMResponseRequest<UploadTokenResponse>(url,
                UploadTokenResponse.class) {

            @Override
            protected void onSuccess(@NonNull UploadTokenResponse mvResponse) {
                super.onSuccess(mvResponse);
                // The socket hears about the image before the file is uploaded. The outgoing copy
                // carries the server path from the token as contents, plus the order number and
                // the local temporaryID. The packet's imagePath keeps the local file path.
                if (mvResponse.data != null) {
                    uploadToken = mvResponse.data;
                    DrConsultInfoBean toServerData = new DrConsultInfoBean();
                    toServerData.authorID = gentleMsgBean.authorID;
                    toServerData.orders_sn = socketInit.order_sn;
                    toServerData.authorName = gentleMsgBean.authorName;

                    toServerData.contents = uploadToken.path;
                    toServerData.msgType = gentleMsgBean.msgType;
                    toServerData.temporaryID = gentleMsgBean.temporaryID;
                    Packet packet = new Packet();
                    packet.imagePath = gentleMsgBean.contents;
                    packet.pack(gson.toJson(toServerData));
                    LogUtil.debug("DrConsult", "发送图片-图片上传 :--------- " + gson.toJson(toServerData));
                    socketClient.send(packet, 2);

                    // 上传图片
                    UploadInfoBean mInfo = new UploadInfoBean();
                    // The upload uses the token's key and token for the local file, and
                    // setFixedZone follows CommonUtil.isQiniuUploadUrl on upload_api. On success,
                    // the listener set in onCreate calls sendImage.
                    mInfo.key = uploadToken.args.key;
                    mInfo.token = uploadToken.args.token;
                    mInfo.path = gentleMsgBean.contents;
                    uploader.setFixedZone(CommonUtil.isQiniuUploadUrl(uploadToken.upload_api));
                    uploader.uploadOne(mInfo);
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UploadTokenResponse response) {
                super.onError(errorMsg, response);

            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);

            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    private void fetchSocketInfo() {
        // Used when the page was not opened through start; it asks for socket settings by uid.
        // Missing data, an error response or a network failure each show a toast and close the
        // page.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", UserInfoUtil.getUserInfo(this).getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.socketServerUrl, map);
        BaseGsonRequest<DCGetSocketResponse> request = new MMResponseRequest<DCGetSocketResponse>(url,
                DCGetSocketResponse.class) {

            @Override
            protected void onSuccess(@NonNull DCGetSocketResponse mvResponse) {
                super.onSuccess(mvResponse);
                // socketInit is set before connect and loadHistory because both read it.
                socketInit = mvResponse.data;
                if (socketInit == null) {
                    ToastUtil.show("发生未知错误，请重试");
                    finish();
                    return;
                }
                socketClient = new SocketClient(getApplicationContext(), socketListener, msgListener);
                // The port arrives as a string and is parsed with Integer.valueOf.
                socketClient.connect(socketInit.server_ip, Integer.valueOf(socketInit.port));

                // 获取历史记录
                loadHistory();
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DCGetSocketResponse response) {
                super.onError(errorMsg, response);
                LogUtil.error("DrConsult", "getSocket:" + errorMsg);
                ToastUtil.show(getString(R.string.loading_error));
                finish();
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                LogUtil.error("DrConsult", "getSocket:" + error.getMessage());
                ToastUtil.show(getString(R.string.loading_error));
                finish();
            }

        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    private void initList() {
        // Must run before initSocket, because loadHistory and incoming messages add to msgList
        // through the adapter. Pull-to-refresh is turned off, and the list is filled by
        // addMessage.
        setGesture(false);
        msgList = new ArrayList<DrConsultInfoBean>();
        adapter = new ConsultChatAdapter(this, msgList, new ConsultChatAdapter.ChatHost() {

        });
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(adapter);
    }

    private void initSocket() {
        // mode_default means start put a DCSocketInitBean in the intent, so the socket connects at
        // once. Any other enter_mode, or none, fetches the settings from the server first.
        String enterMode = getIntent().getStringExtra("enter_mode");
        if ("mode_default".equals(enterMode)) {
            socketInit = (DCSocketInitBean) getIntent().getSerializableExtra("socket_info");
            socketClient = new SocketClient(getApplicationContext(), socketListener, msgListener);
            socketClient.connect(socketInit.server_ip, Integer.valueOf(socketInit.port));
            // 获取历史记录
            loadHistory();
        } else {
            fetchSocketInfo();
        }
    }

    /**
     * 处理断线重连
     */
    private void handleReconnect() {
        // Each 198 message raises the count, whether it comes from the heartbeat or from a failed
        // reloadSocket. Trace with every reload failing: count 1 reloads at once, counts 2 to 5
        // each reload after 10 s, count 6 hides the spinner and shows the disconnect dialog, and
        // higher counts do nothing. A successful reload resets the count to 0.
        reconnectCount++;
        LogUtil.debug("DrConsult", "socket断线重连:" + reconnectCount);
        switch (reconnectCount) {
            case 1:
                reloadSocket();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadSocket();
                    }
                }, 10000);
                break;
            case 6:
                loadingImage.setVisibility(View.GONE);
                showDisconnectDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 重新请求socket地址
     */
    private void reloadSocket() {
        // Asks the server for a fresh token by uid while the loading image is shown. Missing data,
        // an error or a failure posts 198, which feeds back into handleReconnect. On success the
        // new token goes into socketInit before socketClient.reconnect, so a later
        // sendVerifyMessage uses it.
        loadingImage.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", UserInfoUtil.getUserInfo(this).getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.socketReloadLinkUrl, map);
        BaseGsonRequest<DrConsultReloadResponse> request = new MMResponseRequest<DrConsultReloadResponse>(url,
                DrConsultReloadResponse.class) {

            @Override
            protected void onSuccess(@NonNull DrConsultReloadResponse mvResponse) {
                super.onSuccess(mvResponse);
                LogUtil.debug("DrConsult", "reloadSocket:" + mvResponse.msg);
                ReloadInfo mReloadInfo = mvResponse.data;
                if (mReloadInfo == null) {
                    uiHandler.sendEmptyMessage(198);
                    return;
                }
                socketInit.token = mReloadInfo.token;
                reconnectCount = 0;
                loadingImage.setVisibility(View.GONE);
                socketClient.reconnect();
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DrConsultReloadResponse response) {
                super.onError(errorMsg, response);
                LogUtil.error("DrConsult", "onError:" + response.msg);
                uiHandler.sendEmptyMessage(198);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                LogUtil.error("DrConsult", "onFailure:" + error.getMessage());
                uiHandler.sendEmptyMessage(198);
            }

        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    private void revokeConsult(final boolean finishPage) {
        // Sends the revoke request by uid, and the outcome is only logged. With finishPage true,
        // as passed by the timer task, onFinish shows the end dialog with its default text.
        // onDestroy passes false.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", UserInfoUtil.getUserInfo(this).getUid());
        String url = UrlBuilder.buildUrl(ApiUrls.activityRevokeUrl, map);
        BaseGsonRequest<DCGetSocketResponse> request = new MMResponseRequest<DCGetSocketResponse>(url,
                DCGetSocketResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull DCGetSocketResponse response) {
                super.onError(errorMsg, response);
                LogUtil.error("DrConsult", "revoke:" + response.msg);

            }

            @Override
            protected void onSuccess(@NonNull DCGetSocketResponse mvResponse) {
                super.onSuccess(mvResponse);
                LogUtil.error("DrConsult", "revoke:" + mvResponse.msg);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                LogUtil.error("DrConsult", "revoke:" + error.getMessage());
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (finishPage) {
                    showEndDialog(null);
                }
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    private void startRevokeTimer() {
        // Runs only when is_activity is 1 and no task exists yet. The task fires once after
        // 60*30*1000 = 1 800 000 ms, which is 30 minutes, and revokes with finishPage true.
        if (socketInit.is_activity == 1 && revokeTask == null) {
            revokeTimer = new Timer(true);
            revokeTask = new RevokeTimerTask();
            revokeTimer.schedule(revokeTask, 60 * 30 * 1000); // 30分钟后撤回活动
        }
    }

    /**
     * 发送验证请求
     */
    private void sendVerifyMessage() {
        // Sent from onReady. It carries socketInit.token, empty contents, type 1 and a
        // seconds-based temporaryID, and it is not added to the local list.
        DrConsultInfoBean gentleMsgBean = new DrConsultInfoBean();
        gentleMsgBean.authorID = mUserInfoUtil.getUid();
        gentleMsgBean.orders_sn = socketInit.order_sn;
        gentleMsgBean.authorName = mUserInfoUtil.getUname();
        gentleMsgBean.contents = "";
        gentleMsgBean.token = socketInit.token;
        gentleMsgBean.msgType = 1;

        // 本地临时id
        gentleMsgBean.temporaryID = "msg_" + System.currentTimeMillis() / 1000L;
        Packet packet = new Packet();
        packet.pack(gson.toJson(gentleMsgBean));
        LogUtil.debug("DrConsult", "发送验证消息:--------- " + gson.toJson(gentleMsgBean));
        socketClient.send(packet, 0);
    }

    /**
     * 发文字消息
     */
    private void sendTextMessage(String inputText) {
        // The bean is added to the list first with upload_state 0, so it shows at once, and is
        // then packed and sent. A later code-0 message of another type with the same temporaryID
        // marks it uploaded through markUploaded.
        DrConsultInfoBean gentleMsgBean = new DrConsultInfoBean(uiHandler);
        gentleMsgBean.authorID = mUserInfoUtil.getUid();
        gentleMsgBean.orders_sn = socketInit.order_sn;
        gentleMsgBean.authorName = mUserInfoUtil.getUname();
        gentleMsgBean.contents = StringUtil.encode(inputText);
        gentleMsgBean.msgType = 1;
        // Uses seconds resolution: a send at 1 234 567 ms since the epoch gets msg_1234.
        gentleMsgBean.temporaryID = "msg_" + System.currentTimeMillis() / 1000L;
        gentleMsgBean.upload_state = 0; // 上传中

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gentleMsgBean.dateline_dp = date.format(new Date());

        // The first message always shows its date; later ones show it only if the tick has reached
        // 300 idle seconds. Each later send clears the flag and restarts the count. Example:
        // connect at 0 s, first send at 100 s gets 1; the tick sets the flag at 300 s, so a send
        // at 350 s gets 1; a send at 360 s gets 0.
        if (firstMessage) {
            gentleMsgBean.showDate = 1;
            firstMessage = false;
        } else {
            gentleMsgBean.showDate = (timeLimitReached ? 1 : 0);
            LogUtil.debug("DrConsult", "在时间显示内");
            timeLimitReached = false;
            idleSeconds = 0;
        }

        addMessage(gentleMsgBean);

        // 发送，并编码
        Packet packet = new Packet();
        packet.pack(gson.toJson(gentleMsgBean));
        LogUtil.debug("DrConsult", "发送文字消息:--------- " + gson.toJson(gentleMsgBean));
        socketClient.send(packet, 0);
        // In an is_activity consultation, any user send stops the pending revoke and keeps
        // onDestroy from revoking.
        if (socketInit.is_activity == 1) {
            sentInActivity = true;
            cancelRevokeTimer();
        }

    }

    private void showDisconnectDialog() {
        // Confirming finishes the activity, and so does dismissing the dialog in any other way.
        final ConsultDialog dialog = new ConsultDialog(DrCDetailActivity.this);
        dialog.setType("14");
        dialog.setOnConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    private void showEndDialog(String content) {
        // A null content keeps the dialog's own text. revokeConsult passes null, while type 4 and
        // 5 socket messages pass their contents.
        final ConsultDialog dialog = new ConsultDialog(DrCDetailActivity.this);
        dialog.setType("13");
        if (content != null) {
            dialog.setContent(content);
        }
        dialog.setOnConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    public static void start(Context context, DCSocketInitBean socketInfo) {
        // Opens the page with ready socket settings, so initSocket connects directly.
        Intent intent = new Intent(context, DrCDetailActivity.class);
        intent.putExtra("socket_info", socketInfo);
        intent.putExtra("enter_mode", "mode_default");
        context.startActivity(intent);
    }

    /**
     * @param enterMode 进入模式
     */
    public static void startWithMode(Context context, String enterMode) {
        // Sends no socket_info, so any enterMode other than mode_default makes initSocket fetch
        // the settings.
        Intent i = new Intent(context, DrCDetailActivity.class);
        i.putExtra("enter_mode", enterMode);
        context.startActivity(i);
    }

    /**
     * Runs on the heartbeat Timer thread. When socketClient.heartbeat() returns true, it posts 198
     * so that reconnect handling runs on the main thread.
     */
    private class HeartbeatTimerTask extends TimerTask {

        @Override
        public void run() {
            if (socketClient.heartbeat()) {
                LogUtil.debug("DrConsult", "socket已断开");
                uiHandler.sendEmptyMessage(198);
            }
        }
    }

    /**
     * Fires once, 30 minutes after the first connect, unless a send or the history result cancels
     * it first.
     */
    private class RevokeTimerTask extends TimerTask {

        @Override
        public void run() {
            revokeConsult(true);
        }
    }

    private void startPollTimer() {
        // Ticks every 1000 ms from the start. The tick only posts 200, so idleSeconds is changed
        // on the main thread alone. Unlike the other two timers it is not a daemon, and onDestroy
        // cancels it.
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(200);
                }
            }, 0, 1000);
        }
    }

    // ==列表操作==============================================

    public void addMessage(DrConsultInfoBean itemObj) {
        // A null item is not added, but the list is still refreshed. Selecting the last row and
        // calling scrollToBottom keep the newest message in view.
        if (itemObj != null)
            msgList.add(itemObj);
        adapter.notifyDataSetChanged();
        listView.getRefreshableView().setSelection(msgList.size() - 1);
        scrollToBottom();
    }

    public void cancelHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    boolean checkInput() {
        // 获取text
        String textSend = inputEdit.getText().toString().trim();
        // Rejects text that is empty after trimming by shaking and focusing the field. The text
        // that sendText sends is not trimmed.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.ncp_shake_x);
        // 判断input
        if (textSend.length() < 1) {
            inputEdit.startAnimation(shake);
            inputEdit.requestFocus();
            return false;
        }
        return true;
    }

    // listener=========================================================

    public void onInputClicked() {
        // 当点击EditText时滚动至底部
        scrollToBottom();
    }

    public void loadHistory() {
        // Needs socketInit.order_sn, so it runs only after socketInit is set. Every history item
        // is marked uploaded and as a record, but only types 1 to 3 are shown.
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("orders_sn", socketInit.order_sn);
        String url = UrlBuilder.buildUrl(ApiUrls.askContentsUrl, params);
        BaseGsonRequest<MsgRecordResponse> request = new MMResponseRequest<MsgRecordResponse>(url,
                MsgRecordResponse.class) {
            @Override
            protected void onSuccess(@NonNull MsgRecordResponse mvResponse) {
                super.onSuccess(mvResponse);
                if (mvResponse.data != null) {
                    List<DrConsultInfoBean> list = mvResponse.data.list;
                    for (DrConsultInfoBean item : list) {
                        item.upload_state = 1; // 已上传图片状态
                        item.isRecordMsg = 1;  // 标记为历史消息
                        if (item.msgType == 1 || item.msgType == 2 || item.msgType == 3) {
                            addMessage(item);
                        }
                    }
                    // 如果回复在活动内，不撤回
                    if (socketInit.is_activity == 1 && list.size() > 1) {
                        sentInActivity = true;
                        cancelRevokeTimer();
                    }
                }

            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MsgRecordResponse response) {
                super.onError(errorMsg, response);

            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // onError and onFailure add nothing of their own, and this is the only place the
                // chat and input areas are revealed and the loading view hidden.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    public void scrollToBottom() {
        // ALWAYS_SCROLL makes the list jump to the end on the next data change. After 100 ms it
        // returns to NORMAL, which follows new rows only when the list is already at the bottom.
        listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.getRefreshableView().setTranscriptMode(ListView
                        .TRANSCRIPT_MODE_NORMAL);
            }
        }, 100);
    }

    public void sendText() {
        // 发文字
        if (checkInput()) {
            // 获得内容
            sendTextMessage(inputEdit.getText().toString());
            // 清除input
            inputEdit.setText("");
        }
    }

    public void sendImage(String path) {
        // 发图片
        Packet packet = new Packet();
        packet.imagePath = path;
        socketClient.send(packet, 1);
        if (socketInit.is_activity == 1) {
            sentInActivity = true;
            cancelRevokeTimer();
        }
    }

    public void initView() {
        sendButton = (TextView) findViewById(R.id.btn_send);
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        loadingLayout = (LinearLayout) findViewById(R.id.loding_ll);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_ll);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        // Posting delays the frame animation until the view is attached, because an
        // AnimationDrawable started during onCreate may not run.
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
                drawable.start();
            }
        });

        // 事件监听
        sendButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        findViewById(R.id.title_left_ll).setOnClickListener(this);

        // 输入内容变化时切换发送按钮
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only input shows voiceLayout, which opens the image picker
                // through onClick, in place of the send button.
                if (inputEdit.getText().toString().trim().length() == 0) {
                    sendButton.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void pickImage() {
        // When mUserInfoUtil.IsRand() returns "1", the user goes to ModifyUserName under request
        // code 600 instead of the picker. Otherwise the picker allows exactly one image and
        // returns under request code 100.
        if ("1".equals(mUserInfoUtil.IsRand())) {
            Intent itnt = new Intent(this, ModifyUserName.class);
            itnt.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode(this, itnt, 600);
        } else {
            PhotoLimit.setMaxCount(1);
            Intent intent = new Intent(this, SelectImagesActivity.class);
            intent.putExtra("from_live", true);
            intent.putExtra("select_more_images_tip", true);
            intent.putExtra("maxPhoto", 1);
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled: 100 is the image picker, and 99 closes the page.
        if (resultCode == RESULT_OK) {
            // 点击获取图片回调
            if (requestCode == 100) {
                // 获取图片路径并上传
                List<String> result = data.getStringArrayListExtra("RESULT_LIST");
                // Only the first path is used. The local message holds the file path as contents,
                // has upload_state 0 and no orders_sn, and follows the same date rule as text. It
                // is listed before uploadImage starts.
                if (result != null && result.size() > 0) {
                    DrConsultInfoBean gentleMsgBean = new DrConsultInfoBean(uiHandler);
                    gentleMsgBean.authorID = mUserInfoUtil.getUid();
                    gentleMsgBean.authorName = mUserInfoUtil.getUname();
                    gentleMsgBean.msgType = 2;
                    gentleMsgBean.temporaryID = "msg_" + System.currentTimeMillis() / 1000L;
                    gentleMsgBean.contents = result.get(0);
                    gentleMsgBean.upload_state = 0; // 上传中

                    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    gentleMsgBean.dateline_dp = date.format(new Date());
                    if (firstMessage) {
                        gentleMsgBean.showDate = 1;
                        firstMessage = false;
                    } else {
                        gentleMsgBean.showDate = (timeLimitReached ? 1 : 0);
                        LogUtil.debug("DrConsult", "在时间显示内");
                        timeLimitReached = false;
                        idleSeconds = 0;
                    }

                    // 添加消息列表
                    addMessage(gentleMsgBean);
                    LogUtil.debug("DrConsult", "sendPic-imagePath :--------- " + result);
                    uploadImage(gentleMsgBean);
                }
            } else if (requestCode == 99) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                sendText();
                break;
            case R.id.voice_ll:
                pickImage();
                break;
            case R.id.et_sendmessage:
                onInputClicked();
                break;
            case R.id.title_left_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView finds the widgets that initList and later callbacks use,
        // and initList creates msgList and the adapter before initSocket can load history. The
        // uploader exists before any picked image reaches uploadImage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drc_detail);
        initView();
        initList();
        initSocket();
        uploader = new PhotoUploadHelper(this, 1);
        uploader.setShowDialog(false);
        uploader.setUploadListener(new UploadListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onItemUploaded(PhotoBean photo) {
                LogUtil.debug("DrConsult", "发送图片-图片上传成功:" + photo.getRealPath());
                sendImage(photo.getRealPath());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the heartbeat and closes the socket. For an is_activity consultation with no user
        // send, it also cancels the revoke timer and sends the revoke request without showing a
        // dialog. The poll timer is cancelled last.
        super.onDestroy();
        if (uploader != null) {
            uploader.recycleBitmap();
        }
        cancelHeartbeat();

        if (socketClient != null) {
            socketClient.close();
        }

        if (socketInit != null && socketInit.is_activity == 1) {
            cancelRevokeTimer();
            if (!sentInActivity) {
                revokeConsult(false);
            }
        }
        cancelPollTimer();
    }

}
