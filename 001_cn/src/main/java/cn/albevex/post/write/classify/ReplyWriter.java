/*
 * Sends a reply to an existing thread. The constructor starts a city site sync, and validation
 * asks only for non-empty content. The draft is kept per thread. submitPost sends the reply to one
 * of two endpoints chosen by the site. On success the draft is cleared and the activity finishes
 * with a result intent carrying the new reply total, a message and gold coin data.
 */
package cn.albevex.post.write.classify;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.http.ApiParams;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CityListManager;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import app.upload.PhotoUploadHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles posting replies to existing threads.
 */
public class ReplyWriter extends PostWriter {
    public ReplyWriter(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);

        // Syncs the city site as soon as the writer is built, before any submit.
        loadCitySite(); // 加载城市分站
    }

    @Override
    public boolean validateContent(String title, String content) {
        // Only content is checked; replies have no title or circle check.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(activity, "内容不能为空哦~");
            activity.animateContent();
            return false;
        }
        return true;
    }

    @Override
    public boolean validateCircle() {
        return true;
    }

    @Override
    public boolean supportsImage() {
        return false;
    }

    @NonNull
    @Override
    public String getDraftKey() {
        // Keyed by fid, tid and site, so each thread keeps its own reply draft.
        return CacheUtil2.buildKey("cache_reply_", entry.getFid(), entry.getTid(), entry.getSite());
    }

    @Override
    public boolean needsTitle() {
        return true;
    }

    @Override
    public void fillParams(ImageUploader2 uploader, PhotoUploadHelper uploadHelper) {
        // The upload key is the entry's site as is; unlike submitPost, there is no fallback to the
        // user's site.
        uploader.setUid(userId);
        uploader.setUploadKey(entry.getSite());
    }

    @Override
    public void submitPost(String title, String content, String images, String imgData) {
        activity.showLoading("正在发送...");

        Map<String, Object> params = new HashMap<>();
        // Same site fallback as loadCitySite.
        params.put("site", entry.getSite() == null ? UserInfoUtil.getUserInfo(activity).getCitySite() : entry.getSite());
        params.put("uid", userId); // 用户id
        params.put("tid", entry.getTid()); // 帖子id
        params.put("fid", entry.getFid()); // 圈子id
        params.put("authorid", entry.getAuthorid());
        params.put("fname", entry.getFidName() == null ? "" : entry.getFidName());// 圈子名称
        params.put("message", content);// 回复内容
        params.put("images", images);
        params.put("hash", hash);
        // A null floor is sent as an empty string.
        params.put("reppost", entry.getReppost() != null ? entry.getReppost() : "");// 回复哪一楼

        if (!TextUtils.isEmpty(imgData)) {
            params.put("img_info", imgData);
        }

        // Sites that CityListManager flags as special use the alternate reply endpoint.
        String url = CityListManager.isSpecialCity(entry.getSite()) ? ApiUrls.newReplyAltUrl : ApiUrls.newReplyUrl;
        HttpRequest request = new HttpRequest<String>(true, url, String.class,
                new HttpCallback2<String>(activity) {
                    @Override
                    public void onNetworkComplete() {
                        // Runs after success and failure alike, resetting the send button and
                        // loading state.
                        activity.setSendButtonState(View.GONE);
                        activity.hideLoading();
                    }

                    @Override
                    public void onPtError(String response, Result.ErrorMsg errmsg) {
                        if (!ApiParams.handleErrorCode(activity, errmsg.getErrno())) {
                            activity.showTip(errmsg.getMsg());
                        }
                    }

                    @Override
                    public void onPtSucc(String response, String data) {
                        onReplySuccess(data);
                        super.onPtSucc(response, data);
                    }
                });
        request.setParams(params);
        activity.addQueue(request);
    }

    /**
     * 处理提交回复成功
     */
    public void onReplySuccess(String response) {
        CacheUtil2.remove(getDraftKey()); // 清除草稿箱

        String reply_total = JsonUtil.getData(response, "reply_total");//获取返回数据
        String msg = JsonUtil.getData(response, "msg");
        // Falls back to total when reply_total is empty; with an empty reply_total and total 12,
        // the extra is "12".
        String total = StringUtil.isEmpty(reply_total) ? JsonUtil.getData(response, "total") : reply_total;

        Intent intent = new Intent();
        intent.putExtra("isDone", true);
        intent.putExtra("total", total);
        // Uses a default success message when the server sends none.
        if (!StringUtil.isEmpty(msg)) {
            intent.putExtra("msg", msg);
        } else {
            intent.putExtra("msg", "回复成功积分");
        }
        putGoldExtras(intent, response);
        // putGoldExtras has just set type to "insert", so this put must follow it to leave
        // "reply".
        intent.putExtra("type", "reply");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
