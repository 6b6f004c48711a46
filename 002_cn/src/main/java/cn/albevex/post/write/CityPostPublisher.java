/*
 * Drives the city post editor: it loads the classify list from cache or from the server, and keeps
 * a classify dialog on screen through delayed ticks. It checks the title, the content and the
 * chosen classify, then sends the thread. A CityClassifyCallback writes the fetched list and the
 * ready and loading flags back into this object. On success, CityPostCallback hands the response
 * to onPostSuccess, which opens the new thread's detail screen and finishes the editor.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.bean.ClassifyBean;
import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.http.ApiRequest;
import cn.albevex.post.PostStrategy;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.dialog.PostTypeDialog;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.CacheRemover;
import cn.albevex.util.CityManager;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonParser;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPostPublisher extends PostStrategy {

    private String userName = "";
    private String fid;

    /**
     * Package-private so CityClassifyCallback can replace it. loadClassifies may set it to null
     * when the cache misses.
     */
    List<ClassifyBean> classifyList = new ArrayList<>();

    /**
     * Set only by the callback on a non-empty reply. A cache hit in loadClassifies leaves it
     * false.
     */
    boolean classifyReady = false;
    /**
     * True between requestClassifies and the callback's onNetworkComplete. onResume uses it to
     * avoid a second request.
     */
    boolean classifyLoading = false;

    WeakHandler retryTask;
    /**
     * Built from the entry's fid and site, so each forum and site pair has its own cached list.
     */
    String cacheKey;

    private PostTypeDialog classifyDialog;

    public CityPostPublisher(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);
        AnalyticsUtil.onEvent(activity, "write_intowirte");
        activity.setKeyboardAdjust();
        userName = PrefUtil.getString(activity, "username");
        this.fid = entry.getFid();
        // retryTask and cacheKey are assigned before loadClassifies because a cache hit schedules
        // a tick on retryTask, and both paths use cacheKey.
        submitRequest();
        cacheKey = "cache_classi_bean_" + entry.getFid() + "_" + entry.getSite();
        retryTask = new WeakHandler(this);
        loadClassifies();
    }

    @Override
    public String getLabel() {
        return CacheHelper.joinKeys(new String[]{"cache_write_", entry.getFid(), entry.getSite()});
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getCategory() {
        // Uses the fid name only when a fid exists; otherwise there is no category.
        return entry.getFid() != null ? entry.getFidName() : null;
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public void onResume() {
        // Ready means the list is present, so only the dialog is reshown. While a request is
        // pending a toast is shown. Otherwise the cache or server is tried again, which also
        // happens after a cache hit since that never sets classifyReady.
        if (classifyReady) {
            retryTask.scheduleTick(1000);
        } else if (classifyLoading) {
            ToastUtil.show(activity, "分类加载中,请稍后");
        } else {
            loadClassifies();
        }
    }

    @Override
    public boolean isValid(String title, String content) {
        boolean allOk = false;
        // Whitespace is stripped first, so "a b c d" counts as 4 and is rejected.
        if (title.replaceAll("\\s+", "").length() < 5) {
            ToastUtil.show(activity, "标题不少于5个字哦");
            activity.shakeTitle();
        } else if (StringUtil.getLength(content) <= 9) {
            ToastUtil.show(activity, "内容不能小于10字符");
            activity.shakeContent();
        } else if (classifyDialog == null || classifyDialog.getFid() == null) {
            activity.setCategorySelected(false);
            activity.setPrimaryTitle("");
            ToastUtil.show(activity, "请选择话题分类");
            KeyboardUtil.hide(activity);
            loadClassifies();
        } else {
            allOk = true;
        }
        return allOk;
    }

    @Override
    public void save(String title, String content) {
        activity.showLoading("正在发送...");
        Map<String, Object> params = new HashMap<>();
        params.put("site", entry.getSite());
        params.put("uid", uid);
        params.put("hash", token);
        // isValid must have passed before save, since classifyDialog and its fid are read here
        // without a null check. The chosen fid is sent as fid and the entry's own fid as fup.
        params.put("typeid", classifyDialog.getTypeId());
        params.put("fid", classifyDialog.getFid());
        params.put("fup", entry.getFid());
        params.put("fname", entry.getFidName());
        params.put("subject", title);
        params.put("message", content);
        // Sites flagged by CityManager.isSpecialCity post to POST_THREAD_SPECIAL, and all others
        // post to POST_THREAD.
        ApiRequest req = new ApiRequest<>(true, CityManager.isSpecialCity(entry.getSite()) ? ApiUrls.POST_THREAD_SPECIAL : ApiUrls.POST_THREAD, String.class, new CityPostCallback(this, activity, title)).setSource(14).addParams(params);
        activity.addQueue(req);
    }

    @Override
    public boolean isImageAllowed() {
        return false;
    }

    @Override
    public boolean isAnonymous() {
        return entry.isFromSameCity() && activity.isAnonymousChecked();
    }

    @Override
    public void onSelected(ImageUploader2 imageUploader, PhotoPicker photoPicker) {
        imageUploader.setUid(uid);
        imageUploader.setUploadKey(entry.getSite());
    }

    /**
     * Despite its name, tid is the raw response string, parsed for both "fid" and "tid". Any
     * exception aborts the remaining steps and is only printed, so the editor then stays open.
     */
    public void onPostSuccess(String tid, String title) {
        try {
            if (entry.isFromSameCity()) {
                AnalyticsUtil.onEvent(activity, "city_write");
            }
            CacheRemover.remove(getLabel());
            AnalyticsUtil.onEvent(activity, "city_writeok");
            AnalyticsUtil.onEvent(activity, "write_wirteok");
            ToastUtil.show(activity, "发布成功");
            String newfid = JsonParser.getString(tid, "fid");
            String noewtid = JsonParser.getString(tid, "tid");
            Intent ttent = new Intent(activity, DetailActivity.class);
            DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
            detailEntry.setFid(newfid);
            detailEntry.setTid(noewtid);
            // The editor's original fid, which can differ from the fid the server returns.
            detailEntry.setPreviousFid(fid);
            detailEntry.setTitle(title);
            detailEntry.setSite(entry.getSite());
            detailEntry.setReplies("0");
            detailEntry.setViews("1");
            detailEntry.setAuthor(userName);
            detailEntry.setAuthorid(uid);
            detailEntry.setDateline(PrefUtil.getTimestamp(activity));
            ttent.putExtra("DETAILS_ENTRY", detailEntry);
            ttent = putAuditExtras(ttent, tid);
            // Clears the chosen type before the activity finishes.
            classifyDialog.setTypeId(null);
            activity.setResult(Activity.RESULT_OK);
            ActivityNavigator.getInstance().startActivityWithIntent(activity, ttent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cached list schedules the dialog tick directly. A null cache result falls back to a
     * network request.
     */
    private void loadClassifies() {
        classifyList = (List<ClassifyBean>) CacheHelper.getCache(cacheKey);
        if (classifyList != null) {
            retryTask.scheduleTick(1000);
        } else {
            requestClassifies();
        }
    }

    private void requestClassifies() {
        // Set before queuing so onResume during the request shows a toast instead of queuing
        // another.
        classifyLoading = true;
        Map<String, Object> param = new HashMap<>();
        param.put("site", entry.getSite());
        param.put("fup", entry.getFid());
        // Sends site and the entry fid as fup. The reply is parsed into ClassifyBean items.
        ApiRequest req = new ApiRequest<>(true, ApiUrls.CITY_CLASSIFY, ClassifyBean.class, new CityClassifyCallback(this, activity)).addParams(param);
        activity.addQueue(req);
    }

    /**
     * Skipped while the activity is finishing or paused. Otherwise the dialog is created once,
     * shown if hidden and refilled with classifyList on every tick.
     */
    @Override
    protected void onTick() {
        if (!activity.isFinishing()) {
            if (!activity.isPaused()) {
                if (classifyDialog == null) {
                    classifyDialog = new PostTypeDialog(activity, entry, 3);
                }
                if (!classifyDialog.isShowing()) {
                    classifyDialog.show();
                }
                classifyDialog.loadClassifiesCentered(classifyList);
            }
        }
    }
}
