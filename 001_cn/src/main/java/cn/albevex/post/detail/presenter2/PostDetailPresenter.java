/*
 * Drives a post-detail screen. A loader from the other presenter package, picked by the entry's
 * mode, issues the requests and reports back through the PostDetailLoadCallback methods with an
 * integer type code. Success handlers store each result in this presenter's fields (replies, like
 * state, vote data, ads, recommendations, hot replies). buildItems then flattens that state into
 * one ordered list of NewPostDetailBean rows, which applyItems hands to the view. Each post-detail
 * response advances or resets the page counter, and getCurrentPage clamps it to the page count
 * derived from total.
 */
package cn.albevex.post.detail.presenter2;

import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.FansEntrance;
import cn.albevex.bean.LikeBean;
import cn.albevex.bean.PmsSkipBean;
import cn.albevex.bean.PmsSkipResponse;
import cn.albevex.bean.PostDetailAdsBean;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostShareBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.bean.VoteDetailBean;
import cn.albevex.post.bean.DetailAuditingBean;
import cn.albevex.post.bean.DetailRecommendListBean;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.bean.LikeReplyBean;
import cn.albevex.post.bean.PostDetailHotReplyBean;
import cn.albevex.post.bean.PostDetailHotReplyResponse;
import cn.albevex.post.bean.PostDetailRedPersonBean;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.bean.PostFilterType;
import cn.albevex.post.detail.callback.PostDetailLoadCallback;
import cn.albevex.post.detail.callback.PostDetailView;
import cn.albevex.post.detail.presenter.EssenceDetailPresenter;
import cn.albevex.post.detail.presenter.PostDetailMainPresenter;
import cn.albevex.post.detail.presenter.PostDetailVoteListPresenter;
import cn.albevex.response.DetailAuditingResponse;
import cn.albevex.response.DetailRecommendResponse;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.Request;

import app.post.mvp.Presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Owns all display state; the inner loader only fetches. Most mutators end with refreshView, so
 * the whole list is rebuilt after any change rather than patched in place.
 */
public class PostDetailPresenter extends Presenter<PostDetailView> implements PostDetailLoadCallback {
    /**
     * Created lazily by getLoader through createLoader. Its type is the same-named class from the
     * other package, hence the fully qualified name.
     */
    protected cn.albevex.post.detail.presenter.PostDetailPresenter loader;
    /**
     * Reply rows in display order. When the first element is marked first or position "1",
     * buildItems renders it as the main post and every later element as a normal reply row.
     */
    private List<PostsDetaiBean> replies = new ArrayList<>();
    protected BaseActivity activity;
    protected UserInfoUtil userInfo;
    private PostsDetaiBean postDetail;
    private PostDetailAdsBean adsBean;
    private PostDetailBannerADBean bannerAd;
    private PostLikeBean likeBean;
    private VoteDetailBean voteDetail;
    private PostShareBean shareBean;
    private PostDetailRedPersonBean redPerson;
    private String anonymous;
    private int displayOrder;
    private final DetailEntry entry;
    /**
     * Last page loaded, 1-based once a detail response has arrived; 0 means nothing is loaded yet.
     * handlePostDetailResponse increments or replaces it, and getCurrentPage clamps it.
     */
    private int page = 0;
    /**
     * Reply total from the latest detail response, decremented for each deleted reply. getPageSize
     * divides it into pages of 20.
     */
    private int total;
    private FansEntrance fansEntrance;
    /**
     * Passed to renderEntry for the next request and cleared when a detail response arrives, so it
     * applies to one load only.
     */
    private String filter;
    private String closed;
    private String threadAccess;
    /**
     * Filled on page 1 for the post's own author, or by a type 1005 response; rendered as
     * recommendation rows below the main post.
     */
    private List<DetailRecommendListBean.DetailRecommendBean> recommends = new ArrayList<>();
    private List<PostDetailHotReplyBean.HotReply> hotReplies = new ArrayList<>();
    private PostDetailHotReplyBean hotReplyBean;
    /**
     * Vote turnout text; buildItems adds a tip row only when it is non-empty and not "0".
     */
    private String turnout;
    /**
     * Set once request type 1000 succeeds and never reset here.
     */
    private boolean pageReady;

    /**
     * getLoader here both creates the loader and registers this presenter on it. shareBean is
     * created up front so that fillShareInfo can write into it without a null check.
     */
    public PostDetailPresenter(BaseActivity activity, DetailEntry entry) {
        this.activity = activity;
        this.entry = entry;
        this.userInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
        this.loader = getLoader();
        this.shareBean = new PostShareBean();
    }

    /**
     * Handles type 1020. Auditing replies are appended only when the request's curPage still
     * equals page, so a late answer for a page the user has left is dropped. Example: with page 3
     * loaded, a response for curPage 2 is ignored. Each accepted reply is flagged as auditing and
     * added after the loaded replies.
     */
    private void appendAuditingReplies(Map<String, Object> params, DetailAuditingResponse result) {
        if (result == null || params == null || params.get("curPage") == null) return;
        Integer curPage = (Integer) params.get("curPage");
        DetailAuditingBean bean = result.data;
        if (curPage == page && bean != null && StringUtil.isNotEmpty(bean.replies)) {
            for (PostsDetaiBean reply : bean.replies) {
                reply.setAuditingReply(true);
            }
            replies.addAll(bean.replies);
            refreshView();
        }
    }

    /**
     * Handles type 1019. Matching entries are removed from the hot replies, but only once a
     * hot-reply response is stored, and from the replies. total drops by one per removed reply, so
     * getPageSize may shrink. The count and the list are then pushed straight to the view.
     */
    private void onReplyDeleted(Map<String, Object> params, Serializable response) {
        if (params == null || params.get("pid") == null) return;
        String pid = params.get("pid").toString();
        if (hotReplyBean != null) {
            // Iterator.remove lets the list change while it is walked; removing through the list
            // inside a for-each would throw ConcurrentModificationException.
            Iterator<PostDetailHotReplyBean.HotReply> iterator = hotReplies.iterator();
            while (iterator.hasNext()) {
                PostsDetaiBean temp = iterator.next();
                if (temp != null && pid.equals(temp.getPid())) {
                    iterator.remove();
                }
            }
        }
        if (replies != null) {
            Iterator<PostsDetaiBean> iterator = replies.iterator();
            while (iterator.hasNext()) {
                PostsDetaiBean temp = iterator.next();
                if (temp != null && pid.equals(temp.getPid())) {
                    iterator.remove();
                    total--;
                }
            }
        }
        PostDetailView view = getView();
        if (view != null) {
            view.updateCount(getPageSize(), getCurrentPage());
            applyItems(view);
        }
    }

    /**
     * Handles type 1013, the main post-detail load. It first settles which page the response
     * belongs to, then copies the thread-level fields and rebuilds the post header. After that it
     * triggers follow-up loads, appends the replies and tells the view how to scroll.
     */
    private void handlePostDetailResponse(Map<String, Object> params, PostDetailResponse response) {
        if (response == null) return;
        if (!StringUtil.isEmpty(filter)) {
            filter = null;
        }
        ScrollType scrollType = ScrollType.SCROLL_TYPE_NONE;
        if (params != null && params.get("scroll_type") != null) {
            scrollType = (ScrollType) params.get("scroll_type");
        }
        // A pid in the params means a jump to a given reply. The server's page becomes current,
        // defaulting to 1 when absent, and the view later scrolls to that reply.
        if (params != null && params.get("pid") != null) {
            page = Integer.parseInt(response.page == null ? "1" : response.page);
            scrollType = ScrollType.SCROLL_TYPE_POSITION;
        } else {
            // Without a pid, a requested page that is not the one right after the current one
            // counts as a jump: old data is cleared and page is set to it. Example: with page 2
            // loaded, requesting 5 clears and sets 5, while requesting 3 falls through to page++
            // and appends. A missing page param also goes to page++.
            int targetPage = params != null ? (params.get("page") == null ? -1 : Integer.valueOf(
                    params.get("page").toString())) : -1;
            if (targetPage != -1 && page != targetPage - 1) {
                clearData();
                page = targetPage;
                // A jump with no explicit scroll, or one caused by page up or down, starts at the
                // top of the new page.
                if (scrollType == ScrollType.SCROLL_TYPE_NONE || scrollType == ScrollType.SCROLL_TYPE_POSITION_BY_PG_UP_OR_DN) {
                    scrollType = ScrollType.SCROLL_TYPE_TOP;
                }
            } else {
                page++;
            }
        }
        displayOrder = response.displayorder;
        anonymous = response.anonymous;
        threadAccess = response.thread_access;
        closed = response.closed;
        fansEntrance = response.fans_entrance;
        // getPageSize reads total, and it is checked below to decide whether to load auditing
        // replies.
        total = response.total;
        fillShareInfo(response);
        cn.albevex.post.detail.presenter.PostDetailPresenter loader = this.getLoader();
        // The author's star info becomes a talent row only when the post is not anonymous.
        // Otherwise redPerson keeps whatever value it already had.
        if (response != null && response.author_starinfo != null && !"1".equals(response.anonymous)) {
            redPerson = new PostDetailRedPersonBean();
            redPerson.postDetailAuthor = response.author_starinfo;
        }
        List<PostsDetaiBean> data = response.data;
        // postDetail is replaced on every response and handed to the loader before the follow-up
        // requests below are issued.
        postDetail = NewPostDetailBean.copyFrom(response);
        loader.setPost(postDetail);
        // On page 1 the reply list is rebuilt from scratch and ads are loaded. For the post's own
        // author, recommendations are also loaded, or reused when the loader already holds a
        // non-empty list.
        boolean isFirstPage = page == 1;
        if (isFirstPage) {
            replies.clear();
            if (postDetail != null && userInfo != null && userInfo.getUid() != null && userInfo.getUid().equals(
                    postDetail.getAuthorid())) {
                List<DetailRecommendListBean.DetailRecommendBean> recommendList = loader.getRecommendList();
                if (!StringUtil.isNotEmpty(recommendList)) {
                    loader.loadRecommendList("0");
                } else {
                    recommends.clear();
                    recommends.addAll(recommendList);
                }
            }
            loader.loadPostDetailAds();
            loader.refreshView();
        }
        // Thread type "2" carries vote data. The response's vote options are stored at once, and a
        // fresh vote info request is still sent.
        if (postDetail != null && "2".equals(postDetail.getThread_type())) {
            List<VoteBean> voteBeans = response.vote_info;
            if (voteBeans != null) {
                // Only users other than the author may vote
                boolean isVoted = true;
                if (userInfo != null && userInfo.getUid() != null) {
                    isVoted = !userInfo.getUid().equals(postDetail.getAuthorid());
                }
                voteDetail = new VoteDetailBean();
                voteDetail.setVote(isVoted);
                voteDetail.setVote_info(voteBeans);
            }
            loader.loadVote("");
        }
        // Like state, hot replies for this page's pids and, on the last page, replies under audit
        // are requested here. Their answers come back through onRequestSuccess under their own
        // types, and each handler refreshes the list itself.
        loader.likeCurrentPost(entry.getNmnid(), entry.getType());
        // The flag sent with the pid string is 1 only when this is the first page.
        loader.loadHotReplies(page, NewPostDetailBean.getListPidStr(isFirstPage ? 1 : 0, data));
        // Auditing replies are fetched only when page equals getPageSize(), so they are appended
        // after every regular reply.
        if (getPageSize() == page) {
            loader.loadAuditing(page);
        }
        // Replies are appended after the page handling. A page reached by page++ therefore extends
        // the list, while page 1 and jumps start from an emptied list.
        if (data != null) replies.addAll(data);
        PostDetailView view = getView();
        if (view != null) {
            view.updateCount(getPageSize(), getCurrentPage());
            view.showLikeResult(likeBean);
            view.showFansEntrance(fansEntrance);
            applyItems(view);
            // Top scrolls the view to position 0 and bottom shows loading. A reply jump scrolls to
            // the entry's pid, and page up or down scrolls to the first reply of the new page when
            // it has any.
            if (scrollType == ScrollType.SCROLL_TYPE_TOP) {
                view.showPage(0);
            } else if (scrollType == ScrollType.SCROLL_TYPE_BOTTOM) {
                view.showLoading();
            } else if (scrollType == ScrollType.SCROLL_TYPE_POSITION) {
                view.onScrollTypeChanged(scrollType, entry.getPid());
            } else if (scrollType == ScrollType.SCROLL_TYPE_POSITION_BY_PG_UP_OR_DN && StringUtil.isNotEmpty(data)) {
                view.onScrollTypeChanged(scrollType, data.get(0).getPid());
            }
        }
        loader.requestThreadMonitor();
    }

    /**
     * Handles type 1006. The stored hot-reply bean is always replaced, but the hot-reply list and
     * like counts change only when the response has like entries. Each like entry updates the
     * first matching reply in both lists, copying its count and liked flag.
     */
    private void applyHotReplyResponse(PostDetailHotReplyResponse response) {
        PostDetailHotReplyBean result = response.data;
        hotReplyBean = result;
        if (result != null) {
            List<LikeReplyBean> likeReplyBeanList = result.likes;
            if (likeReplyBeanList != null && likeReplyBeanList.size() > 0) {
                List<PostDetailHotReplyBean.HotReply> hotReplyList = result.hotReply;
                if (StringUtil.isNotEmpty(hotReplyList)) {
                    hotReplies.clear();
                    hotReplies.addAll(hotReplyList);
                }
                // For n like entries and m replies this makes up to n times m comparisons. The
                // break stops at the first match, so a later entry with the same pid keeps its old
                // count.
                for (LikeReplyBean likeBean : result.likes) {
                    if (likeBean.pid != null) {
                        for (PostsDetaiBean itemBean : replies) {
                            if (likeBean.pid.equals(itemBean.getPid())) {
                                itemBean.setLike_count(likeBean.like_count);
                                itemBean.setIs_like(likeBean.is_like);
                                break;
                            }
                        }
                        for (PostsDetaiBean hotBean : hotReplies) {
                            if (likeBean.pid.equals(hotBean.getPid())) {
                                hotBean.setLike_count(likeBean.like_count);
                                hotBean.setIs_like(likeBean.is_like);
                                break;
                            }
                        }
                    }
                }
            }
        }
        refreshView();
    }

    /**
     * Handles type 1004, the post like toggle. The raw JSON string is checked for errno "0", and
     * on success the like state is patched locally instead of reloaded. Type 1 puts the current
     * user at the head of the user list unless already present and adds one to the count. Any
     * other type removes the user and subtracts one, not below 0. Example: "3" with type 1 becomes
     * "4"; "0" with type 0 stays "0".
     */
    private void handleLikeResult(Map<String, Object> params, Serializable serializable) {
        if (!(serializable instanceof String)) return;
        String array = (String) serializable;
        String errno = JsonUtil.getErrMsg(array, "errno");
        if ("0".equals(errno)) {
            if (likeBean == null) {
                likeBean = new PostLikeBean();
            }
            if (likeBean.getLike() == null) likeBean.setLike(new LikeBean());
            LikeBean like = likeBean.getLike();
            int count = 0;
            // A missing or unparsable count is treated as 0, so a like then shows 1.
            try {
                count = Integer.valueOf(like.getLike_count());
            } catch (Exception ignored) {
            }
            int type = -1;
            if (params != null && params.get("type") != null) {
                type = Integer.valueOf(params.get("type").toString());
            }
            List<PraisePostBean> users = like.getUsers();
            if (type == 1) {
                PraisePostBean praisePostBean = new PraisePostBean();
                praisePostBean.setAvatar(userInfo.getUAvatar());
                praisePostBean.setUid(userInfo.getUid());
                praisePostBean.setUname(userInfo.getUname());
                if (users != null) {
                    boolean has = false;
                    for (PraisePostBean praisePostBean1 : users) {
                        if (praisePostBean1.getUid().equals(userInfo.getUid())) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        users.add(0, praisePostBean);
                    }
                } else {
                    users = new ArrayList<>();
                    users.add(praisePostBean);
                    like.setUsers(users);
                }
                like.setIs_like("1");
                like.setLike_count((count + 1) + "");
            } else {
                if (users != null && users.size() > 0) {
                    // The break right after remove ends the for-each before its iterator is used
                    // again.
                    for (PraisePostBean praisePostBean : users) {
                        if (praisePostBean.getUid().equals(userInfo.getUid())) {
                            users.remove(praisePostBean);
                            break;
                        }
                    }
                }
                like.setIs_like("0");
                int cc = count - 1;
                like.setLike_count((cc >= 0 ? cc : 0) + "");
            }
            refreshView();
        }
    }

    /**
     * Handles type 1016, a reply like toggle. The status param is the new liked state. It is
     * applied to the first matching entry in the hot replies and, separately, to the first in the
     * replies, since the same reply can appear in both lists.
     */
    private void updateReplyStatus(Map<String, Object> params, Serializable serializable) {
        if (params == null || params.get("pid") == null || params.get("status") == null) return;
        String pid = params.get("pid").toString();
        String status = params.get("status").toString();
        for (PostsDetaiBean item : hotReplies) {
            if (applyLikeToPost(pid, status, item)) {
                break;
            }
        }
        if (replies != null) {
            for (PostsDetaiBean item : replies) {
                if (applyLikeToPost(pid, status, item)) {
                    break;
                }
            }
        }
        refreshView();
    }

    /**
     * Handles type 1018. Every entry with the pid in both lists is flagged as reported, unlike the
     * like toggle, which stops at the first match.
     */
    private void markReported(Map<String, Object> params, Serializable serializable) {
        if (params == null || params.get("pid") == null) return;
        String pid = params.get("pid").toString();
        for (PostsDetaiBean item : hotReplies) {
            if (item != null && pid.equals(item.getPid())) {
                item.setReport(true);
            }
        }
        if (replies != null) {
            for (PostsDetaiBean item : replies) {
                if (item != null && pid.equals(item.getPid())) {
                    item.setReport(true);
                }
            }
        }
        refreshView();
    }

    /**
     * Returns true on a pid match so callers can stop scanning. Status 1 adds one to the count and
     * any other number subtracts one; example: count 5 with status "0" gives 4. A non-numeric
     * status throws NumberFormatException.
     */
    private boolean applyLikeToPost(String pid, String status, PostsDetaiBean temp) {
        if (temp != null && pid.equals(temp.getPid())) {
            int isLike = Integer.valueOf(status);
            int likeCount = temp.getLike_count();
            temp.setIs_like(isLike);
            temp.setLike_count(isLike == 1 ? likeCount + 1 : likeCount - 1);
            return true;
        }
        return false;
    }

    /**
     * The share text prefers the dedicated share message and falls back to the post message when
     * that is empty; either is converted to plain text.
     */
    private void fillShareInfo(PostDetailResponse response) {
        if (response == null) return;
        shareBean.setUrl(response.thread_url);
        shareBean.setTitle(response.subject);
        String message = response.m_share_msg;
        if(StringUtil.isEmpty(message)) message = response.message;
        shareBean.setContent(StringUtil.toPlainText(message));
        shareBean.setImgUrl(response.pic);
        shareBean.setSite(response.siteflag);
    }

    /**
     * Maps the entry's owner, order and only_pic strings to a filter. An empty owner, or owner
     * "no" with neither desc order nor only_pic "1", gives ALL. Owner "yes" gives OWNER whatever
     * the other fields say. With owner "no", desc order wins over only_pic. Any other owner value
     * gives ALL.
     */
    public PostFilterType getFilterType() {
        if (StringUtil.isEmpty(entry.getOwner())
                || ("no".equals(entry.getOwner()) && !"desc".equals(entry.getOrder())
                && !"1".equals(entry.getOnly_pic()))) {
            return PostFilterType.ALL;
        }
        if ("yes".equals(entry.getOwner())) {
            return PostFilterType.OWNER;
        }
        if ("no".equals(entry.getOwner()) && "desc".equals(entry.getOrder())) {
            return PostFilterType.NEWEST;
        }
        if ("no".equals(entry.getOwner()) && "1".equals(entry.getOnly_pic())) {
            return PostFilterType.ONLY_PIC;
        }
        return PostFilterType.ALL;
    }

    /**
     * Both flags come from the hot-reply response, so they stay false until type 1006 succeeds and
     * again after clearData.
     */
    public boolean isReplyAllowed() {
        return hotReplyBean != null && hotReplyBean.reply_status == 1;
    }

    public boolean isHotReplyLiked() {
        return hotReplyBean != null && hotReplyBean.post_like == 1;
    }

    public VoteDetailBean getVoteDetail() {
        return voteDetail;
    }

    /**
     * Mode 1 and any unlisted mode both give the main loader; 2 gives the vote list loader and 3
     * the essence loader.
     */
    public cn.albevex.post.detail.presenter.PostDetailPresenter createLoader(DetailEntry entry) {
        switch (entry.getMode()) {
            case 1:
                return new PostDetailMainPresenter(activity);
            case 2:
                return new PostDetailVoteListPresenter(activity);
            case 3:
                return new EssenceDetailPresenter(activity);
        }
        return new PostDetailMainPresenter(activity);
    }

    public boolean isArticle() {
        return this.postDetail != null && postDetail.is_article == 1;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    /**
     * Synchronized on this presenter; applyItems takes the same lock again, which is re-entrant.
     */
    public synchronized void refreshView() {
        applyItems(getView());
    }

    /**
     * Rebuilds the entire list from buildItems on each call. Before the first detail response,
     * buildItems returns null, and that null is passed on to the view.
     */
    public synchronized void applyItems(PostDetailView view) {
        if (view != null) view.showDetailList(
                NewPostDetailBean.getNewPostDetailList(buildItems(), postDetail));
    }

    /**
     * Sends the current ad beans to the loader's page-view and click reporting; either bean may
     * still be null.
     */
    public void refreshBanners() {
        cn.albevex.post.detail.presenter.PostDetailPresenter loader = this.getLoader();
        loader.reportAdPv(adsBean);
        loader.reportAdClick(bannerAd);
    }

    /**
     * Requests with page as the target and reports the ads only after at least one page has
     * loaded.
     */
    public void reloadPosts() {
        loadPosts(ScrollType.SCROLL_TYPE_NONE, page);
        if (page != 0) refreshBanners();
    }

    /** Loads the page after the current one (page 1 after setPage(0)). */
    public void loadData() {
        loadPosts(ScrollType.SCROLL_TYPE_NONE, page); // loadPosts takes the 0-based index: this one is page + 1
    }

    /**
     * Every load asks for 20 per page, the same size getPageSize divides total by, together with
     * the current one-shot filter.
     */
    public void loadPosts(ScrollType scrollType, int targetPage) {
        getLoader().renderEntry(scrollType, entry, filter, targetPage, 20);
    }

    public void setLoading(boolean loading) {
        PostDetailView view = getView();
        if (view != null) view.setRefreshing(loading);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void refreshDetail() {
        PostDetailView view = getView();
        if (view != null) view.hideContent();
    }

    public void setBannerAd(PostDetailBannerADBean bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onPageChanged(int pageIndex) {
        // The index is compared with the same code onRequestSuccess uses for the detail response;
        // on a match the list is cleared before the loading state is hidden.
        if (pageIndex == 1013) {
            PostDetailView view = getView();
            if (view != null) view.clearList();
        }
        cancelRequest();
    }

    public void refreshAds() {
        PostDetailView view = getView();
        if (view != null) view.hideFooter();
    }

    /**
     * Covers the same type codes as onRequestError, except 1011, which only onRequestError
     * handles.
     */
    @Override
    public void onRequestFailed(int type, Map<String, Object> params, Serializable serializable,
            String msg) {
        PostDetailView view = getView();
        switch (type) {
            case 1004:
                refreshDetail();
                break;
            // When the detail load fails and the entry still carries an nmnid, the like request is
            // sent anyway, with a bean built from the entry alone.
            case 1013:
                refreshAds();
                if (entry != null && !StringUtil.isEmpty(entry.getNmnid())) {
                    getLoader().likePost(NewPostDetailBean.copyFrom(entry), entry.getNmnid(), entry.getType());
                }
                break;
            case 1016:
                refreshView();
                break;
            case 1009:
                setLoading(false);
                if (view != null) view.showToast("收藏失败");
                break;
            case 1010:
                setLoading(false);
                if (view != null) view.showToast("取消收藏失败");
                break;
        }
    }

    @Override
    public void setRequest(Request request) {
        PostDetailView view = getView();
        if (view != null) view.addRequest(request);
    }

    @Override
    public void cancelRequest() {
        PostDetailView view = getView();
        if (view != null) view.hideLoading();
    }

    /**
     * Central dispatch for successful requests; a null payload is dropped before any branch runs.
     * Most branches store the payload and then call refreshView.
     */
    @Override
    public void onRequestSuccess(int type, Map<String, Object> params,
            Serializable serializable) {
        if (serializable == null) return;
        PostDetailView view = getView();
        switch (type) {
            case 1000:
                pageReady = true;
                break;
            case 1001:
                if (serializable instanceof PostDetailBannerADBean) {
                    bannerAd = null;
                    if (serializable != null) {
                        bannerAd = (PostDetailBannerADBean) serializable;
                    }
                    refreshView();
                }
                break;
            case 1002:
                if (serializable instanceof PostDetailAdsBean) {
                    adsBean = (PostDetailAdsBean) serializable;
                    // An ad without a banner is discarded. One with a banner has its pv monitor
                    // URL requested right away.
                    if (adsBean != null && !StringUtil.isBlank(adsBean.getBanner())) {
                        AdActionHelper.requestUrl(activity, adsBean.getPv_monitor());
                    } else adsBean = null;
                }
                break;
            case 1003:
                if (serializable instanceof PostLikeBean) {
                    // Clearing the nmnid once like data arrives stops the failure paths, which
                    // check it, from sending likePost again.
                    entry.setNmnid("");
                    likeBean = (PostLikeBean) serializable;
                    if (view != null)
                        view.showLikeResult(likeBean);
                    if (voteDetail != null && voteDetail.getVote_info() != null
                            && voteDetail.getVote_info().size() > 0) {
                        // isVote is false when has_vote is "1" or when the user is the post
                        // author. With null like data, only the author check applies.
                        boolean isVote = likeBean == null || !"1".equals(likeBean.getHas_vote());
                        String userId = userInfo.getUid();
                        if (userId != null && userId.equals(postDetail.getAuthorid())) isVote = false;
                        voteDetail.setVote(isVote);
                    }
                    refreshView();
                }
                break;
            case 1004:
                handleLikeResult(params, serializable);
                break;
            case 1005:
                if (serializable instanceof DetailRecommendResponse) {
                    DetailRecommendListBean detailRecommendListBean
                            = ((DetailRecommendResponse) serializable).data;
                    if (detailRecommendListBean != null) {
                        recommends.clear();
                        recommends.addAll(detailRecommendListBean.list);
                    }
                    refreshView();
                }
                break;
            case 1006:
                if (serializable instanceof PostDetailHotReplyResponse) {
                    applyHotReplyResponse((PostDetailHotReplyResponse) serializable);
                }
                break;
            case 1007:
                if (serializable instanceof GetVoteInfoBean) {
                    GetVoteInfoBean bean = (GetVoteInfoBean) serializable;
                    turnout = bean.total_turnout;
                    voteDetail = VoteDetailBean.copyFrom(bean);
                    if (view != null) view.showVoteIcon();
                    refreshView();
                }
                break;
            case 1008:
                // After a successful vote, has_vote is set locally and vote info is requested
                // again with the updated value.
                if (likeBean != null) {
                    likeBean.setHas_vote("1");
                    ToastUtil.show("投票成功");
                    getLoader().loadVote(likeBean.getHas_vote());
                }
                break;
            case 1009:
                if (likeBean != null) likeBean.setIs_favorit("1");
                if (view != null) {
                    view.refreshComplete();
                    view.showToast("收藏成功");
                }
                break;
            case 1010:
                if (likeBean != null) likeBean.setIs_favorit("0");
                if (view != null) {
                    view.showToast("取消收藏成功");
                }
                break;
            case 1013:
                if (serializable instanceof PostDetailResponse)
                    handlePostDetailResponse(params, (PostDetailResponse) serializable);
                break;
            case 1014:
                // Follow and unfollow payloads arrive as strings. Only "1" for follow and "0" for
                // unfollow change redPerson and likeBean.
                if ("1".equals(serializable)) {
                    if (redPerson != null) redPerson.is_attention = "1";
                    if (likeBean != null) likeBean.setIs_attention("1");
                    refreshView();
                }
                break;
            case 1015:
                if ("0".equals(serializable)) {
                    if (redPerson != null) redPerson.is_attention = "0";
                    if (likeBean != null) likeBean.setIs_attention("0");
                    refreshView();
                }
                break;
            case 1016:
                updateReplyStatus(params, serializable);
                break;
            case 1017:
                if (serializable instanceof PmsSkipResponse) {
                    Object data = ((PmsSkipResponse) serializable).data;
                    if (data != null && view != null) view.showPmsSkip((PmsSkipBean) data);
                }
                break;
            case 1018:
                markReported(params, serializable);
                break;
            case 1019:
                onReplyDeleted(params, serializable);
                break;
            case 1020:
                if (serializable instanceof DetailAuditingResponse) {
                    appendAuditingReplies(params, (DetailAuditingResponse) serializable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(int type, Map<String, Object> params, Serializable serializable,
            Serializable data) {
        PostDetailView view = getView();
        switch (type) {
            case 1004:
                refreshDetail();
                break;
            case 1013:
                refreshAds();
                if (entry != null && !StringUtil.isEmpty(entry.getNmnid())) {
                    getLoader().likePost(NewPostDetailBean.copyFrom(entry), entry.getNmnid(), entry.getType());
                }
                break;
            case 1016:
                refreshView();
                break;
            case 1009:
                setLoading(false);
                if (view != null) view.showToast("收藏失败");
                break;
            case 1010:
                setLoading(true);
                if (view != null) view.showToast("取消收藏失败");
                break;
            case 1011:
                if (view != null) view.showMessage((String) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart() {
        PostDetailView view = getView();
        if (view != null) view.showProgress();
    }

    @Override
    public void onRequestFinish() {
        PostDetailView view = getView();
        if (view != null) view.showContent();
    }

    /**
     * Drops the per-load state but keeps postDetail, page, total and the thread fields, which the
     * next detail response overwrites.
     */
    public void clearData() {
        replies.clear();
        adsBean = null;
        bannerAd = null;
        voteDetail = null;
        likeBean = null;
        redPerson = null;
        turnout = "";
        recommends.clear();
        turnout = null;
        hotReplies.clear();
        hotReplyBean = null;
    }

    /**
     * Builds the rows in display order: an optional top ad, then either the main post block or a
     * plain header, then the remaining replies as normal rows. The main post block is used when
     * the first reply is the opening post. Returns null until a detail response has set
     * postDetail.
     */
    public List<NewPostDetailBean> buildItems() {
        if (postDetail == null) return null;
        List<NewPostDetailBean> detailBeen = new ArrayList<>();
        int startIndex = 0;
        if (adsBean != null) {
            detailBeen.add(new NewPostDetailBean(NewPostDetailBean.TYPE_POST_AD_BANNER, adsBean, postDetail));
        }
        PostsDetaiBean firstComment = replies != null && replies.size() > 0 ? replies.get(0) : null;
        // The first reply counts as the main post when its first or position field is "1".
        // startIndex then skips it in the normal-reply loop.
        if (firstComment != null && ("1".equals(firstComment.getFirst()) || "1".equals(
                firstComment.getPosition()))) {
            startIndex++;
            // showHideMsg is set when the hot-reply response allows replies or the current user
            // wrote this first post.
            boolean postAuthor = isReplyAllowed() || (userInfo.getUid() != null && userInfo.getUid().equals(
                    firstComment.getAuthorid()));
            firstComment.showHideMsg = postAuthor;
            NewPostDetailBean mainPost = new NewPostDetailBean(
                    NewPostDetailBean.TYPE_POST_DETAIL, firstComment, postDetail);
            mainPost.setArticle(firstComment.is_article == 1);
            detailBeen.add(mainPost);
            // Vote eligibility is recomputed on every rebuild from the latest like data,
            // overriding whatever earlier handlers set on voteDetail.
            if (voteDetail != null && voteDetail.getVote_info() != null
                    && voteDetail.getVote_info().size() > 0) {
                boolean showVote = true;
                if (likeBean != null && "1".equals(likeBean.getHas_vote())) {
                    showVote = false;
                }
                String userId = userInfo.getUid();
                if (userId != null && userId.equals(postDetail.getAuthorid())) {
                    showVote = false;
                }
                voteDetail.setVote(showVote);
                NewPostDetailBean voteBean = new NewPostDetailBean(NewPostDetailBean.TYPE_POST_VOTE_LIST,
                        voteDetail, postDetail);
                detailBeen.add(voteBean);
            }
            detailBeen.add(new NewPostDetailBean(NewPostDetailBean.TYPE_POST_FOOTER, null, postDetail));
            if (likeBean != null && likeBean.getLike() != null) {
                List<PraisePostBean> likeBeanUsers = likeBean.getLike().getUsers();
                if (likeBeanUsers != null && likeBeanUsers.size() > 0) {
                    detailBeen.add(new NewPostDetailBean(NewPostDetailBean.TYPE_POST_LIKE_LIST, likeBean,
                            postDetail));
                }
            }
            if (redPerson != null) {
                detailBeen.add(new NewPostDetailBean(NewPostDetailBean.TYPE_POST_TALENT_USER, redPerson,
                        postDetail));
            }
            if (recommends != null) {
                // The first recommendation carries the section header and the last one the bottom
                // edge; with a single item, both flags land on it.
                for (int x = 0; x < recommends.size(); x++) {
                    DetailRecommendListBean.DetailRecommendBean bean = recommends.get(x);
                    NewPostDetailBean recommendBean = new NewPostDetailBean(
                            NewPostDetailBean.TYPE_POST_RECOMMEND_LIST, bean, postDetail);
                    if (x == 0) recommendBean.setShowHeader(true);
                    if (x == recommends.size() - 1) recommendBean.setShowBottom(true);
                    detailBeen.add(recommendBean);
                }
            }
            // getIsWhatAD picks the banner row type: 2 and 3 choose the age and city variants, and
            // any other value the plain ad row.
            if (bannerAd != null) {
                int type = NewPostDetailBean.TYPE_POST_AD;
                final int what = bannerAd.getIsWhatAD();
                if (what == 2) {
                    type = NewPostDetailBean.TYPE_POST_AD_AGE;
                } else if (what == 3) {
                    type = NewPostDetailBean.TYPE_POST_AD_CITY;
                }
                detailBeen.add(new NewPostDetailBean(type, bannerAd, postDetail));
            }
            if (!StringUtil.isEmpty(turnout) && !"0".equals(turnout)) {
                detailBeen.add(new NewPostDetailBean(NewPostDetailBean.TYPE_POST_TIP, turnout,
                        postDetail));
            }
            // Hot replies appear only under the ALL filter and only when the hot-reply response
            // sets post_like to 1.
            if (getFilterType() == PostFilterType.ALL) {
                if (hotReplyBean != null && hotReplyBean.post_like == 1
                        && StringUtil.isNotEmpty(hotReplies)) {
                    NewPostDetailBean hotReply = new NewPostDetailBean();
                    hotReply.setObject_type(NewPostDetailBean.TYPE_REPLY_TITLE_BAR);
                    hotReply.setContent("热门评论");
                    detailBeen.add(hotReply);
                    for (int x = 0; x < hotReplies.size(); x++) {
                        detailBeen.add(
                                new NewPostDetailBean(NewPostDetailBean.TYPE_REPLY_HOT,
                                        hotReplies.get(x), postDetail));
                    }
                }
            }
            // The all-replies title needs at least one reply after the main post.
            if (replies != null && replies.size() > 1) {
                NewPostDetailBean allReply = new NewPostDetailBean();
                allReply.setObject_type(NewPostDetailBean.TYPE_REPLY_TITLE_BAR);
                allReply.setContent("全部评论");
                detailBeen.add(allReply);
            }
        } else {
            detailBeen.add(new NewPostDetailBean(NewPostDetailBean.TYPE_POST_HEADER, postDetail,
                    postDetail));
        }
        // Example: five replies with a main post give startIndex 1 and four normal rows. Without a
        // main post, all five become rows under the header.
        if (replies != null && replies.size() > startIndex) {
            while (startIndex < replies.size()) {
                detailBeen.add(
                        new NewPostDetailBean(NewPostDetailBean.TYPE_REPLY_NORMAL, replies.get(
                                startIndex), postDetail));
                startIndex++;
            }
        }
        return detailBeen;
    }

    /**
     * False before load and for the post's author; otherwise true only for thread access "1" or
     * "3".
     */
    public boolean canAttend() {
        if (postDetail == null) return false;
        if (userInfo.getUid() != null && userInfo.getUid().equals(postDetail.getAuthorid())) return false;
        return "3".equals(threadAccess) || "1".equals(threadAccess);
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getClosed() {
        return closed;
    }

    /**
     * Clamps page to the page count and writes the clamped value back, so a later load continues
     * from there. Example: page 4 with getPageSize 3 returns 3 and page becomes 3.
     */
    public int getCurrentPage() {
        int pageSize = getPageSize();
        if (page > pageSize) page = pageSize;
        return page;
    }

    /**
     * True for the post's author or for thread access "1" or "3"; a blank author id never matches.
     */
    public boolean isManageable() {
        return (postDetail != null && !StringUtil.isBlank(postDetail.getAuthorid()) && postDetail.getAuthorid().equals(
                userInfo.getUid()))
                || "3".equals(threadAccess) || "1".equals(threadAccess);
    }

    public boolean isRestricted() {
        return "3".equals(threadAccess) || "2".equals(threadAccess);
    }

    public int getMode() {
        return postDetail != null ? postDetail.getMode() : 0;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public PostsDetaiBean getPostDetail() {
        return postDetail;
    }

    /**
     * Creates the loader lazily and re-registers this presenter on every call, so any caller going
     * through this method leaves the loader reporting back here.
     */
    public synchronized cn.albevex.post.detail.presenter.PostDetailPresenter getLoader() {
        if (loader == null) {
            loader = createLoader(entry);
        }
        loader.setPresenter(this);
        return loader;
    }

    /**
     * Number of pages for total at 20 replies each, the size loadPosts requests.
     */
    public int getPageSize() {
        return StringUtil.getPageCount(total, 20);
    }

    public PostLikeBean getLikeBean() {
        return likeBean;
    }

    public PostShareBean getShareBean() {
        return shareBean;
    }
}
