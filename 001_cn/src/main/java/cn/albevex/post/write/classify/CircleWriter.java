/*
 * Drives writing a new thread in a circle: the constructor picks a default subfid, decides whether
 * to show the circle or subfid picker now, later or not at all, and starts the vote query and the
 * subfid load. The circle list comes from a one-day cache or from the network. It is sorted so the
 * user's own circles come first, and it reaches the picker through a 500 ms RefreshHandler message
 * that calls showClassifyPopup. The flags classifyLoaded and classifyLoading, shared by the
 * constructor, onCircleClicked and the load callbacks, decide whether a tap shows the picker,
 * shows a wait toast or starts a load. Validation checks the chosen circle, title length, content
 * and vote options. submitPost then sends the thread, and on success opens the detail page.
 */
package cn.albevex.post.write.classify;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.GoldCoinDataBean;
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
import cn.albevex.util.JsonUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import app.post.dialog.CategoryPickerDialog;
import app.post.dialog.CircleTipDialog;

/**
 * Handles posting new threads to circles.
 */
public class CircleWriter extends PostWriter {
    /**
     * Picker entries: loadCircleClassify replaces this list with the cached one or resets it to
     * empty, then cacheCircleClassify appends fetched entries with the user's own circles first.
     */
    private List<CircleBean> circles = new ArrayList<>(); // 圈子分类列表

    /**
     * Set only when the picker has been scheduled with data (autoUpdate true); a silent preload
     * leaves it false, so a later tap reads the cache again and shows the picker.
     */
    private boolean classifyLoaded = false; // 分类列表是否加载完毕
    /**
     * True from the start of fetchCircleClassify until its request completes, so onCircleClicked
     * shows a wait toast instead of starting a second request.
     */
    private boolean classifyLoading = false; // 分类列表是否加载中

    /**
     * Fid captured before the picker can change entry; onPostSuccess hands it to the detail page
     * as the previous fid.
     */
    private String previousFid; // 发帖前的fid

    /**
     * Built once in showClassifyPopup and reused, so its mode (subfids or circles) is fixed by the
     * state at the first show.
     */
    private CategoryPickerDialog classifyPopup; // 分类列表

    /**
     * Delays showClassifyPopup by posting a message; it holds this writer only weakly.
     */
    private RefreshHandler handler; // 延迟显示刷新Handler

    public CircleWriter(PostsActivity activity, PostsEntry entry) {
        super(activity, entry);

        EventUtil.onEvent(activity, "quan_write");
        EventUtil.onEvent(activity, "write_intowirte");

        // Selects the first offered subfid by default; a null or empty array leaves the subfid
        // unset.
        if (entry.getSubfids() != null && entry.getSubfids().length > 0)
            entry.setSubfid(entry.getSubfids()[0]);

        activity.setSoftInputAdjust();

        previousFid = entry.getFid();
        handler = new RefreshHandler(this);

        // Skip preloading the circle list when an image URL is given, no fid is known, or the
        // load below runs anyway. Otherwise read the cache first, falling back to the network,
        // without showing the picker.
        if (entry.getImgUrl() != null || entry.getFid() == null
                || entry.getFidName() == null && entry.getCityname() == null) {
            // 无需预加载分类
        } else {
            // 先加载分类缓存,未缓存则从网络加载
            loadCircleClassify(false);
        }

        // With a named circle or city the circle picker is not shown here; a known subfid list
        // instead opens the subfid picker after 500 ms.
        if (entry.getFidName() != null || entry.getCityname() != null) {
            // 指定了圈子名称,不显示分流列表
            activity.setRecycled(false);

            if (entry.getSubfidNames() != null) {
                handler.postRefresh(500);
            } else {
                if (classifyLoaded) {
                    loadCircleClassify(true);
                    ToastUtil.showToast(activity, "分类加载中,请稍后");
                }

                // Without subfid names, the keyboard is raised at once so the user can start
                // typing.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            // 未指定圈子名称,显示分流列表
            loadCircleClassify(true);
        }

        // Both loads run on every construction; loadSubfids itself returns early for fids below
        // 1000 and for topics.
        loadVoteInfo();

        loadSubfids();
    }

    /**
     * 加载圈子分类列表,先加载缓存
     *
     * @param autoUpdate 是否显示分类列表
     */
    private void loadCircleClassify(boolean autoUpdate) {
        // A cache hit replaces the list wholesale; a miss resets it to empty so
        // cacheCircleClassify appends into a fresh list.
        circles = (List<CircleBean>) CacheUtil2.getCache("cache_quan_classif");
        if (circles != null) {
            // 有缓存
            if (autoUpdate) {
                // The picker opens 500 ms later through the handler, not synchronously.
                handler.postRefresh(500);
                classifyLoaded = true;
            }
        } else {
            circles = new ArrayList<>();
            fetchCircleClassify(autoUpdate); // 缓存失效,加载分类
        }
    }

    /**
     * 加载圈子分类列表
     *
     * @param autoUpdate 是否显示分类列表
     */
    private void fetchCircleClassify(final boolean autoUpdate) {
        // Cleared only in onNetworkComplete, so a tap before the request finishes gets the wait
        // toast.
        classifyLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("page", "1");
        // Requests one page of at most 100 circles; entries beyond that are never fetched.
        params.put("perpage", "100");
        String url = UrlBuilder.buildUrl(ApiUrls.groupAllListUrl, params);
        HttpRequest request = new HttpRequest<List<CircleBean>>(url, CircleBean.class,
                new HttpCallback2<List<CircleBean>>(activity) {
                    @Override
                    public void onPtSucc(String response, List<CircleBean> data) {
                        // Only a successful response caches and may schedule the picker; on
                        // failure classifyLoaded stays false, so a later tap can fetch again.
                        cacheCircleClassify(data, autoUpdate);
                        super.onPtSucc(response, data);
                    }

                    @Override
                    public void onNetworkComplete() {
                        classifyLoading = false;
                    }
                });
        activity.addQueue(request);
    }

    @Override
    public void bindAnonymousView(RelativeLayout layout, final ImageView imageView) {
        super.bindAnonymousView(layout, imageView);

        // Unlike the base default, circle posts show the anonymity toggle.
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag between "0" and "1"; the masked icon means anonymous, and
                // submitPost sends the value as ishelp.
                if ("0".equals(getAnonymous())) {
                    // 匿名选择改变
                    setAnonymous("1");
                    imageView.setImageResource(R.drawable.mask);
                } else {
                    setAnonymous("0");
                    imageView.setImageResource(R.drawable.no_mask);
                }
            }
        });
    }

    /**
     * 加载子版块列表
     */
    public void loadSubfids() {
        // Only fids of 1000 or above that are not topics load a subfid list.
        if (StringUtil.toInt(entry.getFid()) < 1000) return;
        if ("1".equals(entry.getIstopic())) return;

        // 请求同城列表
        Map<String, String> params = new HashMap<>();
        params.put("do", "getInfo");
        String url = UrlBuilder.buildUrl(ApiUrls.groupBannerUrl, params);
        HttpRequest request = new HttpRequest<List<SameCityBigListBean>>(url, SameCityBigListBean.class,
                new HttpCallback2<List<SameCityBigListBean>>(activity) {
                    @Override
                    public void onPtSucc(String response, List<SameCityBigListBean> data) {
                        super.onPtSucc(response, data);
                        if (StringUtil.isNotEmpty(data)) {
                            // The first item is skipped, so arrays are one shorter than the list:
                            // for 3 items, items 1 and 2 fill indexes 0 and 1, taking fup as the
                            // subfid and name as its label.
                            String[] subfids = new String[data.size() - 1];
                            String[] subfidsNames = new String[data.size() - 1];
                            for (int i = 0; i < data.size(); i++) {
                                if (i == 0) continue;
                                subfids[i - 1] = data.get(i).getFup();
                                subfidsNames[i - 1] = data.get(i).getName();
                            }
                            // Once subfid names are set, getCircleName shows the first one, and a
                            // newly built picker uses subfid mode.
                            entry.setSubfids(subfids);
                            entry.setSubfidNames(subfidsNames);

                            showClassifyPopup();
                        }
                    }

                    // Failures and API errors are ignored; the entry's subfids stay as they were.
                    @Override
                    public void onFail(int code, String message) {
                    }

                    @Override
                    public void onPtError(String response, Result.ErrorMsg errmsg) {
                    }

                    @Override
                    public void onNetworkComplete() {
                        super.onNetworkComplete();
                    }
                });
        activity.addQueue(request);
    }

    @Override
    public String getCircleName() {
        // Later checks win: subfid name over circle name over city name plus "圈". For example,
        // city X with circle Y and no subfids gives Y.
        String name = null;

        if (entry.getCityname() != null) {
            // 指定城市
            name = entry.getCityname() + "圈";
        }

        if (entry.getFidName() != null) {
            // 指定圈子
            name = entry.getFidName();
        }

        if (entry.getSubfidNames() != null && entry.getSubfidNames().length > 0) {
            // 指定分类
            name = entry.getSubfidNames()[0];
        }

        return name;
    }

    protected void loadVoteInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "new_thread");
        String url = UrlBuilder.buildUrl(ApiUrls.beforeNewThreadUrl, params);
        HttpRequest request = new HttpRequest<QueryVoteBean>(url, QueryVoteBean.class, new HttpCallback2<QueryVoteBean>(activity) {
            @Override
            public void onPtSucc(String response, QueryVoteBean voteBean) {
                super.onPtSucc(response, voteBean);
                if (voteBean == null) return;
                // Voting is offered only when the server switch is on and the user has not yet
                // posted a vote.
                if (voteBean.voteSwitch && !voteBean.hasPostedVote) {
                    activity.enableVote();
                    setVoteEnabled(true);
                }
                // A recommended topic creates the tip dialog, which handleNoCircle then shows
                // instead of a plain toast.
                if (StringUtil.isNotEmpty(voteBean.recommend_topic)) {
                    tipDialog = new CircleTipDialog(activity, voteBean.recommend_topic, activity);
                }
            }

            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onPtError(String response, Result.ErrorMsg errmsg) {
            }
        });
        activity.addQueue(request);
    }

    @Override
    public void onCircleClicked() {
        // From the all-circles entry, a tap opens the circle list activity (mode 1, request code
        // 4007) instead of the picker.
        if (entry.isWriteAll()) {
            CircleListActivity.startWithMode(activity, 1, 4007);
            return;
        }

        // Loaded: show the picker again. Loading: ask the user to wait. Neither: load from cache
        // or network and show the picker.
        if (classifyLoaded) {
            // 已加载
            handler.postRefresh(500);
        } else {
            // 未加载
            if (classifyLoading) {
                // 加载中,提示稍后
                ToastUtil.showToast(activity, "分类加载中,请稍后");
            } else {
                loadCircleClassify(true);
            }
        }
    }

    @Override
    public boolean validateContent(String title, String content) {
        // A circle counts as unchosen when the label is empty or still shows the placeholder text.
        if (activity.getCircleName().length() <= 0
                || "请选择圈子".equals(activity.getCircleName().toString())) {
            handleNoCircle();
            return false;
        }

        // All whitespace is removed before counting: "a b c d" becomes "abcd", 4 characters, and
        // is rejected.
        if (title.replaceAll("\\s+", "").length() < 5) {
            ToastUtil.showToast(activity, "标题不少于5个字哦");
            activity.animateTitle();
            return false;
        }

        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(activity, "内容不能为空哦~");
            activity.animateContent();
            return false;
        }

        // Options are checked only when the vote is both granted and ticked; one empty option
        // blocks the post.
        if (isVoteEnabled()) {
            List<String> voteOptions = getVoteOptions();
            if (voteOptions != null) {
                for (String value : voteOptions) {
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showToast(activity, "选项不能为空");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean validateCircle() {
        // Same placeholder test as validateContent, reporting through handleNoCircle.
        boolean classify = activity.getCircleName().length() <= 0
                || "请选择圈子".equals(activity.getCircleName().toString());

        if (classify) {
            handleNoCircle();
        }

        return !classify;
    }

    private void handleNoCircle() {
        if (tipDialog != null) {
            tipDialog.show();
        } else {
            ToastUtil.showToast(activity, "请选择圈子");
        }

        KeyboardUtil.hideKeyboard(activity);

        // Same-city entries reload the subfid list, which reopens the picker on success; other
        // entries animate the options area.
        if (entry.isFromSameCity()) {
            // 从同城首页跳转过来的,加载版块
            loadSubfids();
        } else {
            activity.animateOptions();
        }
    }

    @Override
    public boolean supportsImage() {
        // 是否有插图功能
        return StringUtil.isImageFid(entry.getFid());
    }

    @NonNull
    @Override
    public String getDraftKey() {
        // One fixed key for every circle post, so all circles share a single draft; onPostSuccess
        // removes it.
        return CacheUtil2.buildKey("cache_circle_write_", "1000");
    }

    @Override
    public boolean needsTitle() {
        return false;
    }

    @Override
    public void submitPost(final String title, String content, String images, String imgData) {
        activity.showLoading("发布中...");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("hash", hash);
        params.put("cityid", cityId);

        // The fid falls back to "0" when a subfid is sent, and to an empty string otherwise.
        if (entry.getSubfid() != null) {
            params.put("subfid", entry.getSubfid());
            params.put("fid", entry.getFid() == null ? "0" : entry.getFid());
        } else {
            params.put("fid", entry.getFid() == null ? "" : entry.getFid());
        }

        params.put("cityname", entry.getCityname() != null ? entry.getCityname() : "");
        params.put("subject", title);
        // filterMessage returns an empty string for blank content and may strip images depending
        // on supportsImage.
        params.put("message", filterMessage(content));
        params.put("images", images);
        params.put("ishelp", anonymous);// 是否匿名1是0否
        params.put("siteflag", "mmq");

        List<String> voteOptions = getVoteOptions();
        // Options are sent only if granted, ticked, non-empty and voteAllowed is set; ["A","B"]
        // goes out as the JSON array string with thread_type "2".
        if (isVoteEnabled() && voteOptions != null && !voteOptions.isEmpty() && voteAllowed) {
            String json = new Gson().toJson(voteOptions);
            params.put("vote_options", json);
            params.put("thread_type", "2");
            EventUtil.onEvent(activity, "quan_writevote");
        }

        if (!TextUtils.isEmpty(imgData)) {
            params.put("img_info", imgData);
        }

        HttpRequest request = new HttpRequest<String>(true, ApiUrls.mmqNewThreadUrl, String.class,
                new HttpCallback2<String>(activity) {
                    @Override
                    public void onFail(int code, String message) {
                        EventUtil.onEvent(activity, "write_wirtefailed");
                        super.onFail(code, message);
                    }

                    @Override
                    public void onNetworkComplete() {
                        // Resets the send button and loading state after success and failure
                        // alike.
                        activity.setSendButtonState(View.GONE);
                        activity.hideLoading();
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtError(String response, Result.ErrorMsg errmsg) {
                        // Error codes the shared handler recognises are handled there; any other
                        // shows the server message.
                        if (!ApiParams.handleErrorCode(activity, errmsg.getErrno())) {
                            activity.showTip(errmsg.getMsg());
                        }
                        EventUtil.onEvent(activity, "write_wirtefailed");
                    }

                    @Override
                    public void onPtSucc(String response, String data) {
                        // Runs before the base callback and may finish the activity.
                        onPostSuccess(data, title);
                        super.onPtSucc(response, data);
                    }
                });
        request.setParams(params);
        activity.addQueue(request);
    }

    /**
     * 处理提交帖子成功
     */
    public void onPostSuccess(String response, String title) {
        try {
            if (entry.isFromSameCity()) {
                EventUtil.onEvent(activity, "city_except10_writecity");
            }
            // Posts 1 on the mmq_mission_refresh tag so subscribers can refresh.
            EventBus.getDefault().post(1, "mmq_mission_refresh");

            // The draft is dropped once the server accepts the post, even when it is hidden.
            CacheUtil2.remove(getDraftKey());
            EventUtil.onEvent(activity, "write_wirteok");
            EventUtil.onEvent(activity, "quan_writeok");

            String hidden = JsonUtil.getString3(response, "hidden");
            // A post the server marks hidden closes the writer without opening the detail page.
            if ("true".equals(hidden)) {
                activity.finish();
                return;
            }

            // 跳转到帖子详细页面
            String fid = JsonUtil.getData(response, "fid");// 发帖成功之后的返回fid
            String tid = JsonUtil.getData(response, "tid");// 发帖成功之后的返回tid
            // This local entry shadows the field, hence this.entry below.
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
            entry.setTid(tid);
            entry.setFid(fid);
            entry.setPreviousFid(previousFid);
            // A post started from the all-circles entry, and not from an existing post, gets an
            // empty previous fid.
            if (this.entry.isWriteAll() && !this.entry.isFromPost()) {
                //如果是全部圈子过来的
                entry.setPreviousFid("");
                EventUtil.onEvent(activity, "home_writesucess");
            }
            entry.setTitle(title);
            // Counts and author data are filled in locally rather than read from the response.
            entry.setViews("1");
            entry.setReplies("0");
            entry.setAuthor(UserInfoUtil.getUserInfo(activity).getUname());
            entry.setAuthorid(userId);
            entry.setDateline(TimeUtil2.getCurrentTime(activity));
            entry.setAuditMsg(buildAuditMsg(response));
            GoldCoinDataBean goldCoinDataBean = parseGoldCoin(response);
            entry.setGoldCoinDataBean(goldCoinDataBean);

            DetailActivity.startForResult(activity, entry, -1);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showClassifyPopup() {
        // Skipped while the activity is flagged recycled or paused, which also drops delayed
        // refreshes that arrive then.
        if (activity.isRecycled()) return;
        if (activity.isPaused()) return;

        boolean subfid = entry.getSubfidNames() != null;

        if (classifyPopup == null) {
            classifyPopup = new CategoryPickerDialog(activity, entry, subfid ? 1 : 0);
        }

        if (!classifyPopup.isShowing()) {
            classifyPopup.show();
        }

        // The circle list is passed only in circle mode.
        if (!subfid) classifyPopup.setCircles(circles);
    }

    /**
     * 缓存圈子分类列表
     *
     * @param data       列表
     * @param autoUpdate 是否显示分类列表
     */
    public void cacheCircleClassify(List<CircleBean> data, boolean autoUpdate) {
        if (StringUtil.isNotEmpty(data)) {
            // Own circles are pushed to the front, so they end up in reverse order: [A(own), B,
            // C(own)] becomes [C, A, B].
            LinkedList<CircleBean> sortedCircles = new LinkedList<>();
            for (CircleBean bean : data) {
                if ("1".equals(bean.getIsmygroup())) {
                    sortedCircles.addFirst(bean);
                } else {
                    sortedCircles.add(bean);
                }
            }

            // Appended to the current list, which loadCircleClassify emptied before fetching.
            circles.addAll(sortedCircles);
            // Stored under the key loadCircleClassify reads, with a lifetime of 24*60*60 = 86400.
            CacheUtil2.putCacheTimed("cache_quan_classif", (Serializable) circles, 24 * 60 * 60);

            // Null or empty data caches nothing and leaves classifyLoaded false.
            if (autoUpdate) {
                handler.postRefresh(500);
                classifyLoaded = true;
            }
        }
    }
}
