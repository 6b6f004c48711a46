/*
 * Handles replying to a circle thread: it checks that the body is not blank, sends the reply to
 * mmqNewReplyUrl and closes the editor with a result for the caller. submitPost builds the request
 * from the entry and the inherited user id and hash, shows a loading state and queues the request
 * on the activity. On success, onReplySuccess clears the draft stored under getDraftKey and packs
 * msg, total and the putGoldExtras extras into the result Intent. When the server reports the
 * reply as under audit, it also attaches a PostsDetaiBean built locally from the text and the
 * photos given to addPhoto.
 */
package cn.albevex.post.write.classify;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.http.ApiParams;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import app.upload.PhotoUploadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleReplyStrategy extends PostWriter {
    /**
     * 选择的图片集合
     */
    private List<PhotoBean> photos = new ArrayList<>();


    public CircleReplyStrategy(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);
    }

    /**
     * Builds the reply as a PostsDetaiBean from local data only. first and reppost are "0", the
     * date is the current time, and the message has the collected photos appended by
     * StringUtil.appendImages. User fields that are not available locally, such as birthday,
     * avatar and group, are set to empty strings.
     */
    private PostsDetaiBean buildPostBean(String message) {
        PostsDetaiBean bean;
        bean = new PostsDetaiBean();
        bean.setFirst("0");
        bean.setFid(entry.getFid());
        bean.setTid(entry.getTid());
        bean.setAuthor(UserInfoUtil.getUserInfo(activity).getUname());
        bean.setAuthorid(userId);
        bean.setReppost("0");

        String date = TimeUtil2.getCurrentTime(MMApplication.getAppContext());
        bean.setDateline(date);
        //设置图片
        String temp = StringUtil.appendImages(message, photos);
        bean.setMessage(temp);

        bean.setAttachment("0");
        bean.setAnonymous("0");
        bean.setStatus("0");
        bean.setPosition("");
        UserInfoBean u = new UserInfoBean();
        u.setUid(userId);
        u.setBb_birthday("");
        u.setCityname(UserInfoUtil.getUserInfo(activity).getCityName());
        u.setFigurl("");
        u.setUsername(UserInfoUtil.getUserInfo(activity).getUname());
        u.setGroup_pic("");
        u.setGroupid("");
        bean.setUserinfo(u);
        return bean;
    }

    /**
     * In this class the list is read only by buildPostBean and is never cleared, so each call adds
     * to every photo added before.
     */
    public void addPhoto(PhotoBean photo) {
        photos.add(photo);
    }

    /**
     * Example: a response with isaudit "1" yields isDone false plus the bean; isaudit "0", empty
     * or missing leaves isDone true with no bean. The draft is removed before the result is set,
     * so a reply that succeeded is not offered again as a draft.
     */
    public void onReplySuccess(String response, String message) {
        EventUtil.onEvent(activity, "write_replysuccess");
        // 清空保存的草稿
        CacheUtil2.remove(getDraftKey());
        // 发表成功后要关闭当前页面
        String msg = JsonUtil.getStringOrEmpty(response, "msg");
        String tolReplys = JsonUtil.getStringOrEmpty(response, "total");
        Intent intent = new Intent();
        intent.putExtra("isDone", true);
        intent.putExtra("msg", msg);
        intent.putExtra("total", tolReplys);
        putGoldExtras(intent, response);
        intent.putExtra("type", "reply");
        String isAudit = JsonUtil.getStringOrEmpty(response, "isaudit");
        if (!StringUtil.isEmpty(isAudit)) {
            if ("1".equals(isAudit)) {
                PostsDetaiBean bean = buildPostBean(message);
                // Replaces the isDone true set above, so the caller can tell an audited reply
                // apart from a published one.
                intent.putExtra("isDone", false);
                intent.putExtra("bean", bean);
            }
        }
        // RESULT_OK is set in both cases; only the extras differ.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public boolean validateContent(String title, String message) {
        if (StringUtil.isBlank(message)) {
            ToastUtil.show(activity, "内容不能为空哦~");
            activity.animateContent();
            return false;
        }
        return true;
    }

    @Override
    public boolean supportsImage() {
        // Image support depends only on the board id, through StringUtil.isImageFid.
        return StringUtil.isImageFid(entry.getFid());
    }

    @NonNull
    @Override
    public String getDraftKey() {
        // The key combines fid and tid, so each thread keeps its own reply draft. onReplySuccess
        // removes the draft stored under this same key.
        return CacheUtil2.buildKey("cache_reply_", entry.getFid(), entry.getTid());
    }

    @Override
    public void fillParams(ImageUploader2 uploader, PhotoUploadHelper helper) {
        // Only the uid is set here. The listener overrides no methods, and helper is not used by
        // this writer.
        uploader.setUid(userId);
        uploader.setStateListener(new ImageUploader2.UploadStateListener() {
        });
    }

    @Override
    public void submitPost(final String title, final String message, String fullImages, String info) {
        // The loading state is cleared in onNetworkComplete, which also hides the send button.
        activity.showLoading("回复中...");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("hash", hash);
        params.put("tid", entry.getTid());
        params.put("fid", entry.getFid());
        params.put("subject", entry.getTitle());
        params.put("siteflag", "mmq");
        params.put("authorid", entry.getAuthorid());
        // ishost is "1" only when the current user id equals the entry's replyId.
        params.put("ishost", userId.equals(entry.getReplyId()) ? "1" : "0");
        params.put("reppost", entry.getReppost() == null ? "" : entry.getReppost());
        params.put("message", filterMessage(message));
        params.put("images", fullImages);
        // service_id and article_id are sent only when isArticle() is true; otherwise the request
        // carries neither of them.
        if (isArticle()) {
            params.put("service_id", entry.getService_id());
            params.put("article_id", entry.getArticle_id());
        }
        // When info is null or empty, img_info is left out of the request rather than sent empty.
        if (!TextUtils.isEmpty(info)) {
            params.put("img_info", info);
        }
        HttpRequest httpRequest = new HttpRequest<>(true, ApiUrls.mmqNewReplyUrl, String.class, new HttpCallback2<String>(activity) {
            @Override
            public void onFail(int errno, String errorString) {
                super.onFail(errno, errorString);
            }

            @Override
            public void onNetworkComplete() {
                activity.setSendButtonState(View.GONE);
                activity.hideLoading();
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg error) {
                // Error codes that ApiParams.handleErrorCode deals with are not shown again; any
                // other error appears as a tip with the server's message.
                if (!ApiParams.handleErrorCode(activity, error.getErrno())) {
                    activity.showTip(error.getMsg());
                }
            }

            @Override
            public void onPtSucc(String url, String result) {
                // onReplySuccess runs before super.onPtSucc, so the activity result is already set
                // and finish has been requested by the time the base callback runs.
                onReplySuccess(result, message);
                super.onPtSucc(url, result);

            }
        });
        httpRequest.setParams(params);
        activity.addQueue(httpRequest);
    }

    @Override
    public boolean validateCircle() {
        return true;
    }

    @Override
    public boolean needsTitle() {
        return true;
    }

}
