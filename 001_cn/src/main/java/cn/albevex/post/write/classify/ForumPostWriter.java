/*
 * Drives the new-post screen for a forum whose posts go into a chosen child forum, as a PostWriter
 * used by PostsActivity. Unlike CirclePostWriter, it first tries the category list cached under
 * cacheKey and asks the server by parent fid only when the cache returns null. Either path
 * schedules a delayed refresh through RefreshHandler. showClassifyPopup feeds the list to a
 * CategoryPickerDialog built on first use. Validation requires a selected child fid, and
 * submitPost sends that fid with the entry's fid as the parent fup. A successful send opens
 * DetailActivity and finishes the screen.
 */
package cn.albevex.post.write.classify;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.bean.ClassifyBean;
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
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.google.gson.Gson;

import app.post.dialog.CategoryPickerDialog;
import app.upload.PhotoUploadHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子分类选择Writer
 * 论坛分类（三级分类）
 */
public class ForumPostWriter extends PostWriter {

    /**
     * Created on the first showClassifyPopup call; a null dialog and a null selected fid both
     * count as no choice.
     */
    private CategoryPickerDialog categoryDialog;
    private String author = "";
    /**
     * May be replaced by the cached list or by a non-empty server result; the cast in
     * loadClassifies relies on the cache holding what fetchClassifies stored.
     */
    private List<ClassifyBean> classifies = new ArrayList<>();
    // 缓存Key
    private String cacheKey;
    private PostWriter.RefreshHandler delayedRunner;
    /**
     * Only the network path sets this flag; a list taken from the cache leaves it false, so
     * onCircleClicked goes through loadClassifies again, which reads the cache again.
     */
    private boolean classesLoaded = false;
	/**
	 * Holds the fid at construction, passed to the detail screen except for write-all posts that
	 * did not start from a post.
	 */
	private String previousFid;
    private boolean classesLoading = false;
    public ForumPostWriter(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);
        EventUtil.onEvent(activity, "write_intowirte");
        activity.setSoftInputAdjust();
        // 作者
        author = UserInfoUtil.getUserInfo(activity).getUname();
		previousFid=entry.getFid();
        loadCitySite();

        // 缓存Key
        cacheKey = "cache_classi_bean_" + entry.getFid() + "_" + entry.getSite();

        delayedRunner = new RefreshHandler(this);

        loadClassifies();
        loadVoteSwitch();
    }

    /**
     * 加载分类（优先读取缓存）
     */
    private void loadClassifies() {
        // A cache hit skips the network entirely and only schedules the refresh; null falls
        // through to fetchClassifies.
        classifies = (List<ClassifyBean>) CacheUtil2.getCache(cacheKey);
        if (classifies != null) {
            // 延时弹出
            delayedRunner.postRefresh(1000);
        } else {
            fetchClassifies();
        }
    }

    /**
     * 加载分类
     */
    private void fetchClassifies() {

        // Set before queueing so that clicks during the fetch get the wait message;
        // onNetworkComplete clears it.
        classesLoading = true;

        Map<String, Object> params = new HashMap<>();
        params.put("site", entry.getSite());
        // Children are requested by parent: the entry fid is sent as fup to forumChildListUrl
        // through setParams rather than the URL, with no special-city branch.
        params.put("fup", entry.getFid());
        HttpRequest request = new HttpRequest<List<ClassifyBean>>(true, ApiUrls.forumChildListUrl, ClassifyBean.class,
                new HttpCallback2<List<ClassifyBean>>(activity) {

                    @Override
                    public void onNetworkComplete() {
                        classesLoading = false;
                    }

                    @Override
                    public void onPtSucc(String json, List<ClassifyBean> rets) {
                        // A non-empty result is stored, marked loaded, cached for 24 * 3600 =
                        // 86400 under cacheKey for the next loadClassifies, and refreshed after
                        // 1000 ms. An empty result changes nothing, so classifies keeps its
                        // previous value.
                        if (StringUtil.isNotEmpty(rets)) {
                            classifies = rets;
                            classesLoaded = true;
                            CacheUtil2.putCacheTimed(cacheKey, (Serializable) classifies, 24 * 3600);
                            delayedRunner.postRefresh(1000);
                        }
                        super.onPtSucc(json, rets);
                    }

                }
        );
        request.setParams(params);
        activity.addQueue(request);
    }

    /**
     * 父分类为空选择之后清空文本框并且重新加载分类
     */
    private void resetAndReload() {
        // Clears the activity's recycled flag, which showClassifyPopup checks, and its tag text,
        // then hides the keyboard and goes through the cache-first load.
        activity.setRecycled(false);
        activity.setTagText("");
        KeyboardUtil.hideKeyboard(activity);
        loadClassifies();
    }

    /**
     * Sends the same vote-switch query as CirclePostWriter: errors and failures are ignored, and
     * vote is enabled only when the switch is on and the user has not posted a vote.
     */
    protected void loadVoteSwitch() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "new_thread");

        String url = UrlBuilder.buildUrl(ApiUrls.beforeNewThreadUrl, params);
        HttpRequest request = new HttpRequest<QueryVoteBean>(url, QueryVoteBean.class,
                new HttpCallback2<QueryVoteBean>(activity) {
                    @Override
                    public void onPtError(String errCode, Result.ErrorMsg errMsg) {
                        // do nothing
                    }

                    @Override
                    public void onFail(int ret, String err) {
                    }

                    @Override
                    public void onPtSucc(String s, QueryVoteBean queryVoteBean) {
                        super.onPtSucc(s, queryVoteBean);
                        if (queryVoteBean == null)
                            return;

                        if (queryVoteBean.voteSwitch && !queryVoteBean.hasPostedVote) {
                            activity.enableVote();
                            setVoteEnabled(true);
                        }

                    }
                }
        );
        activity.addQueue(request);
    }

    /**
     * Called from the send callback. Compared with CirclePostWriter, it also logs city_write for
     * same-city entries, opens the detail in MODE_CITY_DETAILS and posts no EventBus event. Counts
     * start at 0 replies and 1 view, with the local author and timestamp.
     */
    public void onWriteSuccess(String data, String title) {
        try {
            if (entry.isFromSameCity())
                EventUtil.onEvent(activity, "city_write");
            if (entry.isWriteAll()) {
                // 清除缓存
                CacheUtil2.remove(getCacheKey());
            }
            // 清除草稿
            CacheUtil2.remove(getDraftKey());
            EventUtil.onEvent(activity, "city_writeok");
            EventUtil.onEvent(activity, "write_wirteok");
            String fid = JsonUtil.getData(data, "fid");
            String tid = JsonUtil.getData(data, "tid");
            DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
            detailEntry.setFid(fid);
            detailEntry.setTid(tid);
			detailEntry.setPreviousFid(previousFid);
            // Write-all posts that did not start from a post get an empty previous fid and an
            // extra success event.
            if(entry.isWriteAll()&&!entry.isFromPost()){
                detailEntry.setPreviousFid("");
                EventUtil.onEvent(activity, "home_writesucess");
            }
            detailEntry.setTitle(title);
            detailEntry.setSite(entry.getSite());
            detailEntry.setReplies("0");
            detailEntry.setViews("1");
            detailEntry.setAuthor(this.author);
            detailEntry.setAuthorid(userId);
            detailEntry.setDateline(TimeUtil2.getTimestamp(activity));
            detailEntry.setAuditMsg(buildAuditMsg(data));
            detailEntry.setGoldCoinDataBean(parseGoldCoin(data));
            DetailActivity.startForResult(activity, detailEntry, Activity.RESULT_OK);
            // Any exception above is printed and skips the rest of the steps, including setResult
            // and finish.
            categoryDialog.setSelectedTypeId(null);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean validateContent(String title, String content) {
        // 圈子未选择则请求数据
        if (categoryDialog == null || categoryDialog.getSelectedFid() == null) {
            resetAndReload();
            return false;
        }
		// 验证标题
		String filterTitle = title.replaceAll("\\s+", "");
		// For example, " ab c  d " strips to "abcd", length 4, so the title is rejected and
		// animated.
		if (filterTitle.length() < 5) {
			ToastUtil.show(activity, "标题不少于5个字哦");
			activity.animateTitle();
			return false;
		}
		// 验证内容
		if (StringUtil
				.isEmpty(content)) {
			ToastUtil.show(activity, "内容不能为空哦~");
			activity.animateContent();
			return false;
		}

        // 验证投票选项
        if (isVoteEnabled()) {
            final List<String> voteOptions = getVoteOptions();
            // A null option list is accepted.
            if (voteOptions != null) {
                for (String s : voteOptions) {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.show(activity, "选项不能为空");
                        return false;
                    }
                }
            }
        }


        return true;
    }

    @Override
    public boolean validateCircle() {
        if (categoryDialog == null || categoryDialog.getSelectedFid() == null) {
            resetAndReload();
            return false;
        } else {
            return true;
        }
    }

    @NonNull
    @Override
    public String getDraftKey() {
        // The draft key uses the entry's parent fid, not the selected child fid, so all children
        // of one forum share one draft per site.
        return CacheUtil2.buildKey("cache_write_", entry.getFid(), entry.getSite());
    }

    @Override
    public String getCircleName() {
        // Returns null when the entry has no fid.
        return entry.getFid() != null ? entry.getFidName() : null;
    }

    @Override
    public void fillParams(ImageUploader2 uploader, PhotoUploadHelper helper) {
        uploader.setUid(userId);
        uploader.setUploadKey(entry.getSite());
    }

    @Override
    public void onCircleClicked() {
        if (entry.isWriteAll()) {
            // 重定向至列表页，选中分类
            CircleListActivity.startWithMode(activity, 1, 4007);
        } else {
            if (classesLoaded) {
                delayedRunner.postRefresh(1000);
                return;
            } else if (classesLoading) {
                ToastUtil.show(activity, "分类加载中,请稍后");
                return;
            }
            loadClassifies();
        }
    }

    @Override
    public void submitPost(String subject, String content, String urls, String imgInfo) {
        activity.showLoading("正在发送...");
        Map<String, Object> p = new HashMap<>();
        p.put("site", entry.getSite());
        p.put("uid", userId);
        p.put("hash", hash);
        // typeid and the selected child fid both come from the dialog, while the entry's own fid
        // is sent as the parent fup.
        p.put("typeid", categoryDialog.getSelectedTypeId());
        p.put("fid", categoryDialog.getSelectedFid());
        p.put("fup", entry.getFid());
        p.put("fname", entry.getFidName());
        p.put("subject", subject);
        p.put("message", content);
        p.put("images", urls);

        final List<String> voteOptions = getVoteOptions();
        // Vote fields also require voteAllowed, a condition CirclePostWriter does not apply;
        // options are sent as a JSON array string with thread_type 2.
        if (isVoteEnabled() && voteOptions != null && !voteOptions.isEmpty() && voteAllowed) {
            String voteOptionsJson = new Gson().toJson(voteOptions);
            p.put("vote_options", voteOptionsJson);
            p.put("thread_type", "2");
            // evnet
            EventUtil.onEvent(activity, "quan_writevote");
        }

        if (!TextUtils.isEmpty(imgInfo))
            p.put("img_info", imgInfo);

        // Special-city sites use the alternate new-thread endpoint.
        HttpRequest q = new HttpRequest<String>(true, (CityListManager.isSpecialCity(entry.getSite())) ? ApiUrls.newThreadAltUrl : ApiUrls.newThreadUrl, String.class,
                new HttpCallback2<String>(activity) {

                    @Override
                    public void onFail(int ret, String err) {
                        // event
                        EventUtil.onEvent(activity, "write_wirtefailed");
                        super.onFail(ret, err);
                    }

                    @Override
                    public void onNetworkComplete() {
                        // Removes the send button and the loading indicator once the request
                        // completes.
                        activity.setSendButtonState(View.GONE);
                        activity.hideLoading();
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtError(String errCode, Result.ErrorMsg errMsg) {
                        // handleErrorCode gets the first chance at the error number; a false
                        // result falls back to showing the server message.
                        if (!ApiParams.handleErrorCode(activity, errMsg.getErrno())) {
                            activity.showTip(errMsg.getMsg());
                        }
                        // event
                        EventUtil.onEvent(activity, "write_wirtefailed");
                    }

                    @Override
                    public void onPtSucc(String s, String data) {
                        // The subject passed to submitPost becomes the detail screen's title.
                        onWriteSuccess(data, subject);
                        super.onPtSucc(s, data);
                    }
                }
        );
        q.setToken(14);
        q.setParams(p);
        activity.addQueue(q);
    }

    @Override
    protected void showClassifyPopup() {
        // 程序正在被回收.不继续之后操作
        if (activity.isRecycled())
            return;
        // Also returns while paused, leaving the dialog untouched.
        if (activity.isPaused())
            return;

        if (categoryDialog == null) {
            // Built once with argument 3 and reused; CirclePostWriter passes 2.
            categoryDialog = new CategoryPickerDialog(activity,
                    entry, 3);
        }

        if (!categoryDialog.isShowing()) {
            categoryDialog.show();
        }

        // Uses setClassifies rather than setClassifiesAndSelect, and pushes the current list on
        // every call.
        categoryDialog.setClassifies(classifies);
    }

    @Override
    public boolean needsTitle() {
        // This writer has no title field, no hint text and no image support.
        return false;
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public boolean supportsImage() {
        return false;
    }
}
