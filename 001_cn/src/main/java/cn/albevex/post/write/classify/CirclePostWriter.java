/*
 * Drives the new-post screen for a circle whose posts carry one chosen category type, as a
 * PostWriter used by PostsActivity. The constructor records the author name and the starting fid,
 * then queues requests for the category list and for the vote switch. A non-empty category list is
 * cached and schedules a delayed refresh through RefreshHandler. showClassifyPopup hands that list
 * to a CategoryPickerDialog built on first use. Validation and submitPost both read the dialog's
 * selected type id; when none is chosen, the categories are reloaded instead of sending. A
 * successful send opens DetailActivity with a locally built DetailEntry and finishes this screen.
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

import org.simple.eventbus.EventBus;

/**
 * 帖子分类选择Writer
 * 分类（二级分类）
 */
public class CirclePostWriter extends PostWriter {

    /**
     * Built on the first showClassifyPopup call and kept; until then it is null, which
     * validateContent and validateCircle treat the same as no chosen type.
     */
    private CategoryPickerDialog categoryDialog;
    private String author = "";
    /**
     * Starts empty and is replaced only by a non-empty server result; the same list is pushed into
     * the dialog every time the popup is shown.
     */
    private List<ClassifyBean> classifies = new ArrayList<>();
    // 缓存Key
    private String cacheKey;
    /**
     * Created in the constructor before fetchClassifies runs, so the success callback always has a
     * handler on which to schedule its refresh.
     */
    private PostWriter.RefreshHandler delayedRunner;
    /**
     * Together with classesLoading, decides in onCircleClicked whether a click re-shows the loaded
     * list, reports a load in progress or starts a new fetch.
     */
    private boolean classesLoaded = false;
	/**
	 * Holds the fid at construction time; onWriteSuccess passes it to the detail screen unless the
	 * post was a write-all that did not start from a post.
	 */
	private String previousFid;
    private boolean classesLoading = false;

    public CirclePostWriter(PostsActivity activity, PostsEntry entry) {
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

        fetchClassifies();
        loadVoteSwitch();
    }

    /**
     * 加载分类
     */
    private void fetchClassifies() {

        // Set before the request is queued so that a click during the fetch gets the wait message;
        // onNetworkComplete clears it.
        classesLoading = true;

        Map<String, Object> params = new HashMap<>();
        params.put("site", entry.getSite());
        params.put("fid", entry.getFid());
        // Sites flagged by CityListManager.isSpecialCity use the alternate category endpoint; site
        // and fid go into the URL query.
        String api = CityListManager.isSpecialCity(entry.getSite()) ? ApiUrls.forumTypeAltUrl : ApiUrls.forumTypeUrl;
        String url = UrlBuilder.buildUrl(api, params);
        HttpRequest request = new HttpRequest<List<ClassifyBean>>(url, ClassifyBean.class,
                new HttpCallback2<List<ClassifyBean>>(activity) {

                    @Override
                    public void onNetworkComplete() {
                        classesLoading = false;
                    }

                    @Override
                    public void onPtSucc(String json, List<ClassifyBean> rets) {
                        // On success the list is stored, marked loaded and cached under cacheKey
                        // with 24 * 3600 = 86400, and the refresh is scheduled 1000 ms later. This
                        // class writes that cache entry but never reads it back.
                        if (StringUtil.isNotEmpty(rets)) {
                            classifies = rets;
                            classesLoaded = true;
                            CacheUtil2.putCacheTimed(cacheKey, (Serializable) classifies, 24 * 3600);
                            delayedRunner.postRefresh(1000);
                        } else {
                            // An empty or missing list leaves classesLoaded false, so the next
                            // circle click fetches again; the keyboard is brought back meanwhile.
                            activity.showKeyboardDelayed();
                        }
                        super.onPtSucc(json, rets);
                    }

                }
        );
        activity.addQueue(request);
    }

    /**
     * 未选择分类时隐藏键盘并重新加载分类
     */
    private void resetAndReload() {
        // Called when no type is chosen; unlike onCircleClicked it does not check classesLoading,
        // so it can queue a second fetch while one is still running.
        KeyboardUtil.hideKeyboard(activity);
        fetchClassifies();
    }

    /**
     * Asks the server whether this user may attach a vote to a new thread; errors and failures are
     * swallowed, so the vote option simply stays off.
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

                        // Vote is turned on only when the switch is on and the user has not
                        // already posted a vote; a null bean returns early.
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
     * Runs from the send callback with the raw response data and the subject. It clears the cache
     * and the draft, reads fid and tid from the response, and opens the detail screen with
     * starting counts of 0 replies and 1 view plus the current author and timestamp.
     */
    public void onWriteSuccess(String data, String title) {
        try {
            if (entry.isWriteAll()) {
                // 清除缓存
                CacheUtil2.remove(getCacheKey());
            }
            // Posts the integer 1 under the mmq_mission_refresh tag on the default EventBus.
            EventBus.getDefault().post(Integer.valueOf(1), "mmq_mission_refresh");
            // 清除草稿
            CacheUtil2.remove(getDraftKey());
            EventUtil.onEvent(activity, "city_writeok");
            EventUtil.onEvent(activity, "write_wirteok");
            String fid = JsonUtil.getData(data, "fid");
            String tid = JsonUtil.getData(data, "tid");
            DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_AGE_DETAILS);
            detailEntry.setFid(fid);
            detailEntry.setTid(tid);
			detailEntry.setPreviousFid(previousFid);
            // For a write-all post that did not start from a post, the previous fid is cleared to
            // an empty string and an extra success event is logged.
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
            // Clears the chosen type before finishing; any exception in this block is printed and
            // skips the remaining steps, including finish.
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
        if (categoryDialog == null || categoryDialog.getSelectedTypeId() == null) {
            resetAndReload();
            return false;
        }
		// 验证标题
		String filterTitle = title.replaceAll("\\s+", "");
		// Whitespace is removed before counting, so "a b c d" becomes "abcd" with length 4 and is
		// rejected, while five non-space characters pass.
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
            // A null option list passes; only a list that contains an empty or null entry blocks
            // sending.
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
        if (categoryDialog == null || categoryDialog.getSelectedTypeId() == null) {
            resetAndReload();
            return false;
        } else {
            return true;
        }
    }

    @NonNull
    @Override
    public String getDraftKey() {
        // Drafts are keyed by fid and site, so each circle on each site keeps its own draft, which
        // onWriteSuccess removes.
        return CacheUtil2.buildKey("cache_write_", entry.getFid(), entry.getSite());
    }

    @Override
    public String getCircleName() {
        // Returns null when the entry has no fid, even if a name is set.
        return entry.getFid() != null ? entry.getFidName() : null;
    }

    @Override
    public void fillParams(ImageUploader2 uploader, PhotoUploadHelper helper) {
        // Uploads carry the user id and use the site as the upload key.
        uploader.setUid(userId);
        uploader.setUploadKey(entry.getSite());
    }

    @Override
    public void onCircleClicked() {
        // Write-all entries open the circle list instead of the type picker; otherwise the two
        // flags choose between re-showing the list after 1000 ms, a wait message, or a fresh
        // fetch.
        if (entry.isWriteAll()) {
            // 重定向至列表页，选中分类
            CircleListActivity.startWithMode(activity, 1, 4007);
        } else {
            if (classesLoaded) {
                delayedRunner.postRefresh(1000);
            } else if (classesLoading) {
                ToastUtil.show(activity, "分类加载中,请稍后");
            } else {
                fetchClassifies();
            }
        }
    }

    @Override
    public void submitPost(String subject, String content, String urls, String imgInfo) {
        // Builds the new-thread form from site, user id, hash, chosen type id, the entry's fid and
        // name, subject, message and image URLs.
        activity.showLoading("正在发送...");
        Map<String, Object> p = new HashMap<>();
        p.put("site", entry.getSite());
        p.put("uid", userId);
        p.put("hash", hash);
        //分类
        p.put("typeid", categoryDialog.getSelectedTypeId());
        //圈子id
        p.put("fid", entry.getFid());
        //圈子名称
        p.put("fname", entry.getFidName());
        p.put("subject", subject);
        p.put("message", content);
        p.put("images", urls);

        final List<String> voteOptions = getVoteOptions();
        // Vote fields are added only when the vote is enabled and at least one option exists;
        // options are sent as a JSON array string, such as ["A","B"], with thread_type 2.
        if (isVoteEnabled() && voteOptions != null && !voteOptions.isEmpty()) {
            String voteOptionsJson = new Gson().toJson(voteOptions);
            p.put("vote_options", voteOptionsJson);
            p.put("thread_type", "2");
            // evnet
            EventUtil.onEvent(activity, "quan_writevote");
        }

        // img_info is sent only when non-empty.
        if (!TextUtils.isEmpty(imgInfo))
            p.put("img_info", imgInfo);


        // The same special-city rule as the category fetch picks the new-thread endpoint; the
        // parameters are passed through setParams.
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
                        // Hides the loading indicator and the send button once the request
                        // completes.
                        activity.hideLoading();
                        activity.setSendButtonState(View.GONE);
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtError(String errCode, Result.ErrorMsg errMsg) {
                        // Server errors are first offered to ApiParams.handleErrorCode; the server
                        // message is shown only when it returns false.
                        if (!ApiParams.handleErrorCode(activity, errMsg.getErrno())) {
                            activity.showTip(errMsg.getMsg());
                        }
                        // event
                        EventUtil.onEvent(activity, "write_wirtefailed");
                    }

                    @Override
                    public void onPtSucc(String s, String data) {
                        // Passes the response data and the submitted subject to onWriteSuccess
                        // before the base callback runs.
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
        // Also returns while the activity is paused, leaving the dialog neither shown nor updated.
        if (activity.isPaused())
            return;

        if (categoryDialog == null) {
            // The picker is created once with argument 2 and reused on later calls;
            // ForumPostWriter passes 3.
            categoryDialog = new CategoryPickerDialog(activity,
                    entry, 2);
        }

        if (!categoryDialog.isShowing()) {
            categoryDialog.show();
        }

        // The list is pushed again on every call, after showing, even while it is still the
        // initial empty list.
        categoryDialog.setClassifiesAndSelect(classifies);
    }

    @Override
    public boolean needsTitle() {
        // This writer asks for no title field, no hint text and no images.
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
