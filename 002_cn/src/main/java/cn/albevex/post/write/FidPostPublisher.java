/*
 * Drives a post editor in which the user picks a target fid and type from a TypeCircleDialog
 * filled with the entry's own fids and fid names, so nothing is fetched beforehand. The
 * constructor schedules one tick that builds and shows the dialog, and onResume repeats it
 * directly. After isValid passes, save sends the dialog's choice. FidPostCallback returns the
 * response to onPostSuccess, which opens the detail screen and finishes the editor.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.http.ApiRequest;
import cn.albevex.post.PostStrategy;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.dialog.TypeCircleDialog;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.CacheRemover;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonParser;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FidPostPublisher extends PostStrategy {

    private TypeCircleDialog classifyDialog;
    private String userName = "";
    /**
     * The entry's fid at creation, later passed as the previous fid of the detail screen.
     */
    private String fid;

    public FidPostPublisher(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);
        AnalyticsUtil.onEvent(activity, "write_intowirte");
        activity.setKeyboardAdjust();
        this.fid = entry.getFid();
        userName = PrefUtil.getString(activity, "username");
        submitRequest();
        // The handler is not kept, so this single delayed tick is the only scheduled one. onResume
        // calls onTick itself.
        new WeakHandler(this).scheduleTick(1000);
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
        // The fallback is the middle fid name: with 5 names idx is 5 / 2 = 2, the third, and with
        // 4 names it is also 2. It is used only when the entry has no fid.
        String category = null;
        if (entry.getFidNames() != null && entry.getFidNames().length > 0) {
            int idx = entry.getFidNames().length / 2;
            category = entry.getFidNames()[idx];
        }
        return entry.getFid() != null ? entry.getFidName() : category;
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public void onResume() {
        // Calls onTick at once instead of scheduling it, so the dialog reappears on every resume.
        onTick();
    }

    @Override
    public boolean isValid(String title, String content) {
        boolean allOk = false;
        // Whitespace is removed before counting, so at least 5 non-space characters are needed.
        if (title.replaceAll("\\s+", "").length() < 5) {
            ToastUtil.show(activity, "标题不少于5个字哦");
            activity.shakeTitle();
        } else if (StringUtil.getLength(content) <= 9) {
            ToastUtil.show(activity, "内容不能小于10字符");
            activity.shakeContent();
        } else if (classifyDialog == null || classifyDialog.getSelectedFid() == null) {
            KeyboardUtil.hide(activity);
            ToastUtil.show(activity, "请选择话题分类");
            activity.openTitleEditor();
        } else {
            allOk = true;
        }
        return allOk;
    }

    @Override
    public void save(String title, String content) {
        activity.showLoading("正在发送...");
        Map<String, Object> params = new HashMap<>();
        // The site comes from the stored "site" preference, not from the entry.
        params.put("site", PrefUtil.getString(activity, "site"));
        params.put("uid", uid);
        params.put("hash", token);
        // Both values come from the dialog, with the selected type sent as fup. isValid must have
        // run first, since classifyDialog is used here without a null check.
        params.put("fid", classifyDialog.getSelectedFid());
        params.put("fup", classifyDialog.getSelectedType());
        params.put("subject", title);
        params.put("message", content);
        ApiRequest req = new ApiRequest<>(true, ApiUrls.POST_THREAD
                , String.class, new FidPostCallback(this, activity, title))
                .setSource(14).addParams(params);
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

    @Override
    protected void onTick() {
        if (!activity.isFinishing()) {
            if (classifyDialog == null) {
                classifyDialog = new TypeCircleDialog(activity);
            }
            if (!classifyDialog.isShowing()) {
                classifyDialog.show();
            }
            classifyDialog.loadTypes(entry.getFids(), entry.getFidNames());
        }
    }

    /**
     * tid holds the whole response string, read for "fid" and "tid". Any exception ends the method
     * after printing, so the editor is not finished.
     */
    public void onPostSuccess(String tid, String title) {
        try {
            if (entry.isFromSameCity()) {
                AnalyticsUtil.onEvent(activity, "city_write");
            }
            // 清除缓存数据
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
            // The fid held at creation, which can differ from the fid in the response.
            detailEntry.setPreviousFid(this.fid);
            detailEntry.setTitle(title);
            detailEntry.setSite(entry.getSite());
            detailEntry.setReplies("0");
            detailEntry.setViews("1");
            detailEntry.setAuthorid(uid);
            detailEntry.setAuthor(userName);
            detailEntry.setDateline(PrefUtil.getTimestamp(activity));
            ttent.putExtra("DETAILS_ENTRY", detailEntry);
            ttent = putAuditExtras(ttent, tid);

            activity.setResult(Activity.RESULT_OK);
            ActivityNavigator.getInstance().startActivityWithIntent(activity, ttent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
