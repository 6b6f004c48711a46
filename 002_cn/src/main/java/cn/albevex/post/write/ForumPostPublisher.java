/*
 * Drives the forum post editor. It fetches the forum's classify list through a signed URL, then
 * shows it in a PostTypeDialog via delayed ticks. After the title, the content and a chosen type
 * id pass isValid, it sends the thread. ForumClassifyCallback writes the list and the ready and
 * loading flags back into this object. ForumPostCallback hands a successful response to
 * onPostSuccess, which opens the detail screen and finishes the editor.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.bean.ClassifyBean;
import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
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

public class ForumPostPublisher extends PostStrategy {
    private PostTypeDialog classifyDialog;
    private String userName = "";
    private String fid;

    /**
     * Replaced by ForumClassifyCallback on a non-empty reply, and read by onTick on each tick.
     */
    List<ClassifyBean> classifyList = new ArrayList<>();

    /**
     * True only after the callback stores a non-empty list.
     */
    boolean classifyReady = false;
    /**
     * True from requestClassifies until the callback's onNetworkComplete.
     */
    boolean classifyLoading = false;

    WeakHandler retryTask;
    /**
     * Written here, and used by the callback when it caches the list.
     */
    String cacheKey;

    public ForumPostPublisher(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);
        AnalyticsUtil.onEvent(activity, "write_intowirte");
        activity.setKeyboardAdjust();
        userName = PrefUtil.getString(activity, "username");
        this.fid=entry.getFid();
        submitRequest();
        cacheKey = "cache_classi_bean_" + entry.getFid() + "_" + entry.getSite();
        // Must exist before any classify reply arrives, since the callback schedules its tick on
        // retryTask. The cache is written but never read here, so the constructor always requests.
        retryTask = new WeakHandler(this);
        requestClassifies();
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
        return entry.getFid() != null ? entry.getFidName() : null;
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public void onResume() {
        // Ready reshows the dialog after 1000, a pending request only shows a toast, and anything
        // else asks the server again.
        if (classifyReady) {
            retryTask.scheduleTick(1000);
        } else if (classifyLoading) {
            ToastUtil.show(activity, "分类加载中,请稍后");
        } else {
            requestClassifies();
        }
    }

    @Override
    public boolean isValid(String title, String content) {
        boolean allOk = false;
        // Whitespace is stripped before counting, so at least 5 non-space characters are needed.
        if (title.replaceAll("\\s+", "").length() < 5) {
            ToastUtil.show(activity, "标题不少于5个字哦");
            activity.shakeTitle();
        } else if (StringUtil.getLength(content) <= 9) {
            ToastUtil.show(activity, "内容不能小于10字符");
            activity.shakeContent();
        } else if (classifyDialog == null || classifyDialog.getTypeId() == null) {
            ToastUtil.show(activity, "请选择话题分类");
            KeyboardUtil.hide(activity);
            requestClassifies();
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
        params.put("typeid", classifyDialog.getTypeId());
        // The thread goes to the entry's own fid, and only the type comes from the dialog, which
        // isValid guaranteed to exist.
        params.put("fid", entry.getFid());
        params.put("fname", entry.getFidName());
        params.put("subject", title);
        params.put("message", content);
        // Special sites, as judged by CityManager.isSpecialCity, use POST_THREAD_SPECIAL.
        ApiRequest req = new ApiRequest<>(true, CityManager.isSpecialCity(entry.getSite()) ? ApiUrls.POST_THREAD_SPECIAL : ApiUrls.POST_THREAD, String.class, new ForumPostCallback(this, activity, title)).setSource(14).addParams(params);
        activity.addQueue(req);
    }

    @Override
    public boolean isImageAllowed() {
        return false;
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public void onSelected(ImageUploader2 imageUploader, PhotoPicker photoPicker) {
        imageUploader.setUid(uid);
        imageUploader.setUploadKey(entry.getSite());
    }

    /**
     * tid is the raw response string, parsed for "fid" and "tid". Any exception stops the
     * remaining steps and is only printed.
     */
    public void onPostSuccess(String tid, String title) {
        try {

            CacheRemover.remove(getLabel());
            AnalyticsUtil.onEvent(activity, "city_writeok");
            AnalyticsUtil.onEvent(activity, "write_wirteok");
            ToastUtil.show(activity, "发布成功");
            // This local fid shadows the field, so this.fid is used below for the previous fid.
            String fid=JsonParser.getString(tid, "fid");
            String noewtid=JsonParser.getString(tid, "tid");
            Intent ttent = new Intent(activity, DetailActivity.class);
            // Opened in MODE_AGE_DETAILS, while the other publishers use MODE_CITY_DETAILS.
            DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_AGE_DETAILS);
            detailEntry.setFid(fid);
            detailEntry.setTid(noewtid);
            detailEntry.setPreviousFid(this.fid);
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

    private void requestClassifies() {
        classifyLoading = true;
        Map<String, Object> param = new HashMap<>();
        param.put("site", entry.getSite());
        param.put("fid", entry.getFid());
        // The params are signed into the URL by UrlSigner.signUrlMode14, and special sites use
        // FORUM_CLASSIFY_SPECIAL. The URL-only ApiRequest constructor is used, so no params are
        // attached separately.
        String url = UrlSigner.signUrlMode14(CityManager.isSpecialCity(entry.getSite()) ? ApiUrls.FORUM_CLASSIFY_SPECIAL : ApiUrls.FORUM_CLASSIFY, param);
        ApiRequest req = new ApiRequest<>(url, ClassifyBean.class, new ForumClassifyCallback(this, activity));
        activity.addQueue(req);
    }

    @Override
    protected void onTick() {
        if (!activity.isFinishing()) {
            if (!activity.isPaused()) {
                if(classifyDialog == null){
                    classifyDialog = new PostTypeDialog(activity,entry,2);
                }
                if(!classifyDialog.isShowing()){
                    classifyDialog.show();
                }
                classifyDialog.loadClassifies(classifyList);
            }
        }
    }
}
