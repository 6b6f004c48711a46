/*
 * Runs a new-thread compose screen: it loads a site's category list into a picker dialog, checks
 * the chosen category, title and body, submits the thread and then opens the new thread's detail
 * page. The constructor starts the vote-status query, and a positive answer turns on the vote flag
 * that submitPost later checks. The picker dialog is created lazily and is the state that
 * loadFidList, the two validators and submitPost share, so a validator must pass before submitPost
 * reads the selection. On success openPostDetail removes the drafts, builds a detail entry from
 * the server reply and finishes the activity.
 */
package cn.albevex.post.write.classify;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.http.ApiParams;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.bean.QueryVoteBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.upload.PhotoUploadHelper;
import app.post.dialog.ClassifyPickerDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostsWritePresenter extends PostWriter {

    /**
     * Created by the first successful loadFidList; while it is null or has no selected child, the
     * validators treat the category as unchosen and reopen the picker.
     */
    private ClassifyPickerDialog fidDialog;

    private String userName = "";
    /**
     * Forum id taken from the entry at construction; openPostDetail passes it on as the new
     * thread's previous fid.
     */
    private String fid;

    public PostsWritePresenter(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);
        EventUtil.onEvent(activity, "write_intowirte");
        activity.setSoftInputAdjust();
        fid = entry.getFid();
        userName = UserInfoUtil.getUserInfo(activity).getUname();

        //获取城市信息
        loadCitySite();
        new RefreshHandler(this).postRefresh(1000);
        loadVoteStatus();

    }

    /**
     * Hides the keyboard first; showClassifyPopup then refetches the list, and the picker only
     * appears once the reply arrives.
     */
    private void dismissAndReload() {
        KeyboardUtil.hideKeyboard(activity);
        showClassifyPopup();
    }

    /**
     * Stores the site's categories on the entry and fills the picker, creating and showing it if
     * needed. The error and failure overrides do nothing, so on a failed load the picker simply
     * does not appear.
     */
    public void loadFidList() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("site", entry.getSite());
        String url = UrlBuilder.buildUrl(ApiUrls.forumBigListUrl, params);
        HttpRequest request = new HttpRequest<List<SameCityBigListBean>>(url, SameCityBigListBean.class,
                new HttpCallback2<List<SameCityBigListBean>>(activity) {
                    @Override
                    public void onPtError(String tag, Result.ErrorMsg rs) {
                    }

                    public void onNetworkComplete() {
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onFail(int errorNo, String reason) {
                    }

                    @Override
                    public void onPtSucc(String tag, List<SameCityBigListBean> cityLists) {
                        super.onPtSucc(tag, cityLists);
                        if (StringUtil.isNotEmpty(cityLists)) {
                            // the first item is skipped
                            String[] fs = new String[cityLists.size() - 1];
                            String[] f = new String[cityLists.size() - 1];
                            // Items from index 1 on move down one slot: for a 3-item reply, items
                            // 1 and 2 fill slots 0 and 1. The fids take each item's fup value, and
                            // the names take its name.
                            for (int i = 0; i < cityLists.size(); i++) {
                                if (i != 0) {
                                    fs[i - 1] = cityLists.get(i).getFup();
                                    f[i - 1] = cityLists.get(i).getName();
                                }
                            }
                            entry.setFids(fs);
                            entry.setFidNames(f);
                        } else {
                            // A null or empty reply leaves the entry unchanged and opens no
                            // picker.
                            return;
                        }

                        // The reply can arrive after the activity is gone, so stop before building
                        // a dialog on it.
                        if (activity.isRecycled()) return;
                        if (fidDialog == null) {
                            fidDialog = new ClassifyPickerDialog(activity);
                        }
                        if (!fidDialog.isShowing()) {
                            fidDialog.show();
                        }
                        // Data is set after show, whether the dialog is new or already open, so a
                        // reload also refreshes an open picker.
                        fidDialog.setParentData(entry.getFids(), entry.getFidNames());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.updateCircleName();
                            }
                        });
                    }
                });

        activity.addQueue(request);
    }


    /**
     * Only a reply with voteSwitch on and hasPostedVote off enables the vote UI and the flag that
     * submitPost reads. A null reply, an error or a failure leaves voting off.
     */
    protected void loadVoteStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userId);
        params.put("type", "new_thread");
        HttpRequest request = new HttpRequest<QueryVoteBean>(UrlBuilder.buildUrl(ApiUrls.beforeNewThreadUrl, params), QueryVoteBean.class,
                new HttpCallback2<QueryVoteBean>(activity) {

                    @Override
                    public void onPtSucc(String tag, QueryVoteBean voteQuery) {
                        super.onPtSucc(tag, voteQuery);
                        if (voteQuery != null) {
                            if (voteQuery.voteSwitch && !voteQuery.hasPostedVote) {
                                activity.enableVote();
                                setVoteEnabled(true);
                            }
                        } else {
                            return;
                        }

                    }

                    @Override
                    public void onPtError(String tag, Result.ErrorMsg rs) {

                    }

                    @Override
                    public void onFail(int errorNo, String reason) {
                    }
                });

        activity.addQueue(request);
    }

    /**
     * s is the raw submit reply, read as JSON for fid and tid. Any exception is only printed, so
     * the compose screen then stays open.
     */
    public void openPostDetail(String s, String title) {
        try {
            if (entry.isFromSameCity()) {
                EventUtil.onEvent(activity, "city_write");
            }
            if (entry.isWriteAll()) {
                CacheUtil2.remove(getCacheKey());
            }
            CacheUtil2.remove(getDraftKey());
            EventUtil.onEvent(activity, "city_writeok");
            EventUtil.onEvent(activity, "write_wirteok");
            String fid = JsonUtil.getStringOrEmpty(s, "fid");
            String mid = JsonUtil.getStringOrEmpty(s, "tid");

            // This local shadows the entry field, so the presenter's own entry is reached through
            // this.entry below.
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
            entry.setFid(fid);
            entry.setTid(mid);
            entry.setPreviousFid(this.fid);

            // In all-forums mode, unless the post came from a post, the new thread gets an empty
            // previous fid.
            if (this.entry.isWriteAll() && !this.entry.isFromPost()) {
                entry.setPreviousFid("");
                EventUtil.onEvent(activity, "home_writesucess");

            }
            entry.setTitle(title);
            entry.setSite(this.entry.getSite());
            // Counts are filled in here for the new thread, not read from the reply: zero replies
            // and one view.
            entry.setReplies("0");
            entry.setViews("1");
            entry.setAuthorid(userId);
            entry.setAuthor(userName);
            entry.setDateline(TimeUtil2.getCurrentTime(activity));

            entry.setAuditMsg(buildAuditMsg(s));
            entry.setGoldCoinDataBean(parseGoldCoin(s));

            DetailActivity.startForResult(activity, entry, Activity.RESULT_OK);

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean validateContent(String titleText, String content) {
        // A missing dialog and a dialog with no chosen child both count as no category; the picker
        // is reloaded and the check fails.
        if (fidDialog == null || fidDialog.getSelectedChildId() == null) {
            dismissAndReload();
            return false;
        } else if (titleText.replaceAll("\\s+", "").length() < 5) {
            ToastUtil.show(activity, "标题不少于5个字哦");
            activity.animateTitle();
        } else if (StringUtil.isBlank(content)) {
            ToastUtil.show(activity, "内容不能为空哦~");
            activity.animateContent();
        } else {
            return true;
        }

        // Each failed check shows its own message, and all of them reach this return.
        return false;
    }

    @Override
    public boolean validateCircle() {
        // Same category rule as validateContent, without the title and body checks.
        boolean circleEmpty = fidDialog == null || fidDialog.getSelectedChildId() == null;
        if (circleEmpty) {
            dismissAndReload();
        }
        return !circleEmpty;
    }

    @NonNull
    @Override
    public String getDraftKey() {
        // Drafts are keyed by fid and site, so each forum on each site keeps its own draft.
        return CacheUtil2.buildKey("cache_write_", entry.getFid(), entry.getSite());
    }

    @Override
    public String getCircleName() {
        // With no fid on the entry, the middle loaded name is used: 5 names give index 2, and 4
        // names also give index 2. With no fid and no names the result is null.
        String temp = null;
        if (entry.getFidNames() != null && entry.getFidNames().length > 0) {
            temp = entry.getFidNames()[entry.getFidNames().length / 2];
        }
        return (entry.getFid() != null) ? entry.getFidName() : temp;
    }

    @Override
    public void fillParams(ImageUploader2 uploader, PhotoUploadHelper uploadHelper) {
        uploader.setUid(userId);
        uploader.setUploadKey(entry.getSite());
    }

    @Override
    public void onCircleClicked() {
        // In all-forums mode the forum is picked in CircleListActivity under request code 4007;
        // otherwise the category picker opens.
        if (entry.isWriteAll()) {
            CircleListActivity.startWithMode(activity, 1, 4007);
        } else {
            showClassifyPopup();
        }
    }

    /**
     * Reads the selection from fidDialog, so a passing validateContent or validateCircle must come
     * first. The site comes from the user's profile, not from the entry.
     */
    @Override
    public void submitPost(String title, String content, String aids, String imgInfo) {
        activity.showLoading("正在发送...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("site", UserInfoUtil.getUserInfo(activity).getCitySite());
        params.put("uid", userId);
        params.put("hash", hash);
        params.put("fid", fidDialog.getSelectedChildId());
        params.put("fup", fidDialog.getSelectedParentId());
        params.put("subject", title);
        params.put("message", content);
        params.put("images", aids);
        //发送投票话题
        List<String> voteOptions = getVoteOptions();
        // Vote options are sent only when there are some and the vote query allowed them; they go
        // out as a JSON array with thread type 2.
        if (voteOptions != null && voteOptions.size() > 0 && voteAllowed) {
            params.put("vote_options", new Gson().toJson(voteOptions));
            params.put("thread_type", "2");
            EventUtil.onEvent(activity, "quan_writevote");
        }
        if (!TextUtils.isEmpty(imgInfo)) {
            params.put("img_info", imgInfo);
        }

        HttpRequest request = new HttpRequest<String>(true, ApiUrls.newThreadUrl, String.class,
                new HttpCallback2<String>(activity) {
                    @Override
                    public void onPtError(String tag, Result.ErrorMsg rs) {
                        // handleErrorCode gets the error number first; the server message is shown
                        // only when it returns false.
                        if (!ApiParams.handleErrorCode(activity, rs.getErrno())) {
                            activity.showTip(rs.getMsg());
                        }

                        EventUtil.onEvent(activity, "write_wirtefailed");
                    }

                    public void onNetworkComplete() {
                        activity.hideLoading();
                        activity.setSendButtonState(View.GONE);
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onFail(int errorNo, String reason) {
                        EventUtil.onEvent(activity, "write_wirtefailed");
                        super.onFail(errorNo, reason);
                    }

                    public void onPtSucc(String tag, String s) {
                        openPostDetail(s, title);
                        super.onPtSucc(tag, s);
                    }
                });

        request.setToken(14);
        request.setParams(params);
        activity.addQueue(request);
    }

    @Override
    protected void showClassifyPopup() {
        loadFidList();
    }

    @Override
    public boolean supportsImage() {
        return false;
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public boolean needsTitle() {
        return false;
    }

}
