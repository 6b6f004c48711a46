/*
 * Shared base for the writers behind the post screen. The constructor stores the activity and
 * entry and reads the user's id, hash and city id once, and subclasses supply validation, draft
 * key, image support and submission. Helpers turn a server response into audit data, gold coin
 * data or intent extras, and filter images out of a message. RefreshHandler turns a delayed post
 * into a call to showClassifyPopup, and the vote state counts as enabled only when a subclass has
 * granted it and the activity's vote box is ticked.
 */
package cn.albevex.post.write.classify;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.GoldScoreBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import app.upload.PhotoUploadHelper;
import app.post.dialog.CircleTipDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class for different posting scenarios (new thread, reply, etc.).
 */
public abstract class PostWriter {

    protected PostsActivity activity;

    protected PostsEntry entry;

    protected String anonymous = "0"; // 是否匿名 1-匿名 0-非匿名

    protected String userId; // 用户id
    protected String hash; // 用户密钥
    protected String cityId;

    /**
     * Null unless a subclass creates it; while null, updateCircleList does nothing.
     */
    protected CircleTipDialog tipDialog; // 圈子提醒tipDialog
    /**
     * Public flag that CircleWriter.submitPost requires, together with isVoteEnabled(), before it
     * sends vote options.
     */
    public boolean voteAllowed;

    public PostWriter(PostsActivity activity, PostsEntry entry) {
        this.activity = activity;
        this.entry = entry;

        // Credentials are read once here; later changes to the stored user are not seen by this
        // writer.
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(activity);
        userId = userInfoUtil.getUid();
        hash = userInfoUtil.getHash();
        cityId = userInfoUtil.getCityId();
    }

    // ==================== Abstract methods ====================

    /**
     * 验证标题、内容等输入是否合法
     */
    public abstract boolean validateContent(String title, String content);

    /**
     * 验证是否已选择圈子
     */
    public abstract boolean validateCircle();

    /**
     * 是否支持插入图片
     */
    public abstract boolean supportsImage();

    /**
     * 获取草稿缓存 key
     */
    @NonNull
    public abstract String getDraftKey();

    public abstract boolean needsTitle();

    /**
     * 执行提交操作
     */
    public abstract void submitPost(String title, String content, String images, String imgData);

    // ==================== Optional overrides (with defaults) ====================

    /**
     * 绑定匿名发帖区域，默认隐藏
     */
    public void bindAnonymousView(RelativeLayout anonLayout, final ImageView anonView) {
        anonLayout.setVisibility(View.GONE);
    }

    /**
     * Same key as CircleWriter.getDraftKey.
     */
    protected String getCacheKey() {
        return CacheUtil2.buildKey("cache_circle_write_", "1000");
    }

    /**
     * 提交前过滤消息（处理图片等）。
     */
    protected String filterMessage(String message) {
        // A blank message yields an empty string instead of the input.
        String value = "";
        if (!StringUtil.isBlank(message)) {
            boolean image = supportsImage();
            value = StringUtil.filterImages(image, message);
            // The toast appears only when filtering shortened the text and supportsImage() is
            // true.
            if (message.length() != value.length() && image) {
                ToastUtil.showToast(activity, "亲爱的妈妈,你懂的,该圈子不允许发布图,图片已经自动删除了哟");
            }
        }
        return value;
    }

    /**
     * 构建审计消息 Bean，用于传递给详情页展示
     */
    protected cn.albevex.post.detail.bean.AuditMsgBean buildAuditMsg(String response) {
        // Reads auditerrno and msg with getData and credit with getString3; type "insert" marks a
        // new post.
        String auditerrno = JsonUtil.getData(response, "auditerrno");
        String auditmsg = JsonUtil.getData(response, "msg");
        String credit = JsonUtil.getString3(response, "credit");
        cn.albevex.post.detail.bean.AuditMsgBean auditMsgBean = new cn.albevex.post.detail.bean.AuditMsgBean();
        auditMsgBean.setAuditerrno(auditerrno);
        auditMsgBean.setAuditmsg(auditmsg);
        auditMsgBean.setCredit(credit);
        auditMsgBean.setType("insert");
        return auditMsgBean;
    }

    /**
     * 将响应体中的金币数据放入 Intent
     */
    protected Intent putGoldExtras(Intent intent, String response) {
        String auditerrno = JsonUtil.getData(response, "auditerrno");
        // Reads the auditmsg key, not msg as buildAuditMsg does.
        String auditmsg = JsonUtil.getData(response, "auditmsg");
        GoldScoreBean goldCoinBean = new JsonUtil<>(GoldScoreBean.class).parseBean(response, "data");
        // The welfare coin extra is added only when the data object parses.
        if (goldCoinBean != null) {
            intent.putExtra("welfare_coin_data", goldCoinBean.welfare_coin_data);
        }
        intent.putExtra("auditerrno", auditerrno);
        intent.putExtra("auditmsg", auditmsg);
        intent.putExtra("type", "insert");
        return intent;
    }

    /**
     * 解析金币数据（用于直接传入 DetailEntry）
     */
    protected GoldCoinDataBean parseGoldCoin(String response) {
        GoldScoreBean gold = new JsonUtil<>(GoldScoreBean.class).parseBean(response, "data");
        // Null when the data object does not parse.
        return gold != null ? gold.welfare_coin_data : null;
    }

    /**
     * 加载城市分站信息
     */
    protected void loadCitySite() {
        Map<String, Object> params = new HashMap<>();
        // An entry without a site falls back to the user's saved city site.
        params.put("site", entry.getSite() == null ? UserInfoUtil.getUserInfo(activity).getCitySite() : entry.getSite());
        params.put("uid", userId);

        HttpRequest request = new HttpRequest<String>(true, ApiUrls.userSyncUrl,
                String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onPtSucc(String response, String result) {
                super.onPtSucc(response, result);
            }
        });
        // Token 14, not cacheable; the response goes no further than the base callback.
        request.setToken(14);
        request.setCacheable(false);
        request.setParams(params);
        activity.addQueue(request);
    }

    /**
     * 获取圈子名称
     */
    public String getCircleName() {
        return null;
    }

    /**
     * 获取正文 hint
     */
    public String getHint() {
        return null;
    }

    /**
     * 提交前填充图片上传相关信息，默认不处理
     */
    public void fillParams(ImageUploader2 uploader, PhotoUploadHelper uploadHelper) {
    }


    /**
     * 检查是否可以执行提交，默认为 true
     */
    public boolean canSubmit() {
        return true;
    }

    /**
     * 点击圈子时调用，默认不处理
     */
    public void onCircleClicked() {
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void updateCircleList(List<PostCircleBean> data) {
        if (tipDialog != null) tipDialog.updateCircles(data);
    }

    /**
     * 延迟显示刷新 Handler
     */
    protected static class RefreshHandler extends Handler {
        /**
         * Held weakly so a pending refresh does not keep a finished writer alive.
         */
        private WeakReference<PostWriter> owner;

        public RefreshHandler(PostWriter writer) {
            owner = new WeakReference<>(writer);
        }

        /**
         * The runnable only enqueues a message, so the popup always opens from handleMessage on
         * this handler's thread.
         */
        private Runnable run = new Runnable() {
            @Override
            public void run() {
                sendMessage(obtainMessage());
            }
        };

        public void postRefresh(long delay) {
            postDelayed(run, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the writer has been collected, the refresh does nothing.
            PostWriter writer = owner.get();
            if (writer != null) {
                writer.showClassifyPopup();
            }
        }
    }

    protected void showClassifyPopup() {
    }

    public boolean isArticle() {
        if (entry.getIs_article() == 1) return true;
        return false;
    }

    private List<String> voteOptions;

    public List<String> getVoteOptions() {
        return voteOptions;
    }

    public boolean isVoteEnabled() {
        // Needs both the server grant from setVoteEnabled(true) and the activity's ticked box;
        // granted but unticked gives false.
        return voteRequested && activity.isVoteChecked();
    }

    private boolean voteRequested;

    public void setVoteEnabled(boolean enable) {
        voteRequested = enable;
    }

    public void setVoteOptions(List<String> voteOptions) {
        this.voteOptions = voteOptions;
    }
}
