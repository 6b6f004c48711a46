/*
 * Renders the footer of the first-floor post. The footer has like and favorite toggles, a strip of
 * avatars of users who liked the post, a reply button and an embedded VoteView. DetailPostItem
 * fills it through its setters and calls setPostsDetail last, because that call binds the views
 * from the flags that setLikeData parsed. A like tap sends a praise request, and updatePraiseState
 * then edits the shared likeUsers list and count locally and rebinds. onFavoriteClick sends a
 * favorite action to login, to renaming or to the detail strategy.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.LoveLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be inflated with a DetailActivity context, because initView casts the context to that class
 * and the click paths set its type field and use its request codes.
 */
public class DetailHostItem extends LinearLayout {
    Context context;
    private TextView likeText;
    TextView collectText;
    private TextView replyText;
    private LoveLayout loveLayout;
    private VoteView voteView;
    DetailPostItem adapterItem;
    PostsDetaiBean postsDetail;
    DetailActivity activity;
    DetailEntry entry;
    protected String posttableId;
    protected String accessStatus;
    protected boolean attention;
    /**
     * Both values come from setLikeData. likeCount keeps the server's string form and changes only
     * through setLikeStatus, and only when it parses as an integer.
     */
    protected boolean liked;
    protected List<PraisePostBean> likeUsers;
    protected String likeCount;
    /**
     * Stays false until setLikeData sees is_favorit equal to "1". bindFavorite shows it as the
     * selected state of the collect button.
     */
    protected boolean favorite = false;

    public DetailHostItem(Context context) {
        super(context);
        initView(context);
    }

    public DetailHostItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailHostItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected String defaultPic;

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    public void setDetailAdapterItem(DetailPostItem adapterItem) {
        this.adapterItem = adapterItem;
    }

    public void setDetailEntry(DetailEntry entry) {
        this.entry = entry;
        voteView.setDetailEntry(entry);
    }

    private DetailStrategy detailsStrategy;

    /**
     * Adds a new FavoriteStateListener on every call. The vote view is made visible only if the
     * strategy reports it has already loaded; otherwise its visibility is left as it was.
     */
    public void setDetailsStrategy(DetailStrategy detailsStrategy) {
        this.detailsStrategy = detailsStrategy;
        detailsStrategy.addListener(new FavoriteStateListener(this));
        if (this.detailsStrategy.isLoaded()) {
            voteView.setVisibility(View.VISIBLE);
        }
    }

    PostLikeBean likeData;
    protected List<VoteBean> votes;

    /**
     * Null like data leaves every field at its earlier value. Each flag is true only for the exact
     * string "1", so "0", "2" or null give false. likeUsers refers to the list that getUsers
     * returns, and updatePraiseState later adds to it and removes from it.
     */
    public void setLikeData(PostLikeBean likeData) {
        this.likeData = likeData;
        if (this.likeData != null) {
            attention = "1".equals(this.likeData.getIs_attention());
            favorite = "1".equals(this.likeData.getIs_favorit());
            if (this.likeData.getLike() != null) {
                likeUsers = this.likeData.getLike().getUsers();
                likeCount = this.likeData.getLike().getLike_count();
                liked = "1".equals(this.likeData.getLike().getIs_like()) ? true : false;
            }
            if (this.likeData.getThread_access() != null) {
                posttableId = this.likeData.getThread_access().getPosttableid() + "";
                accessStatus = this.likeData.getThread_access().getAccess_status() + "";
            }
        }
    }

    /**
     * VoteView builds its rows right away and reads its entry while doing so, so setDetailEntry
     * must run before this call for the rows to receive it.
     */
    public void setVotes(List<VoteBean> votes, boolean canVote, boolean voteFlag) {
        this.votes = votes;
        voteView.setVotes(this.votes, canVote, voteFlag);
    }

    private void initView(Context context) {
        this.context = context;
        activity = (DetailActivity) this.context;
        inflate(this.context, R.layout.postdetail_host_item, this);
        likeText = (TextView) findViewById(R.id.tv_like);
        collectText = (TextView) findViewById(R.id.tv_collect);
        replyText = (TextView) findViewById(R.id.tv_reply);
        loveLayout = (LoveLayout) findViewById(R.id.lolLike);
        voteView = (VoteView) findViewById(R.id.voteView);
        // Only the reply button gets a listener here; the like and favorite listeners are attached
        // when the post is bound.
        replyText.setOnClickListener(new HostItemNestedClickListener(this));
    }

    /**
     * Binds both toggles from fields that setLikeData filled earlier. Called before setLikeData,
     * it would render the default false and null state.
     */
    public void setPostsDetail(Object obj) {
        postsDetail = (PostsDetaiBean) obj;
        bindLike();
        bindFavorite();
    }

    private void bindFavorite() {
        collectText.setSelected(favorite);
        collectText.setOnClickListener(new HostItemPrimaryClickListener(this));
    }

    /**
     * Only the thread starter's floor (position "1") gets like controls; for any other position
     * nothing here is touched. The strip is shown whenever the LoveLayout holds avatars, whether
     * they were set just now from a non-empty likeUsers or on an earlier bind.
     */
    private void bindLike() {
        if (postsDetail.getPosition() != null && "1".equals(postsDetail.getPosition())) {
            likeText.setVisibility(VISIBLE);
            likeText.setOnClickListener(new PraiseClickListener());
            loveLayout.setWantMoreListener(new PraiseListClickListener(this));
            if (StringUtil.isNotEmpty(likeUsers)) {
                loveLayout.setAvatarList(likeUsers);
                loveLayout.showLikeCount(true, likeCount);
            }
            List<PraisePostBean> avatarList = loveLayout.getAvatarList();
            likeText.setSelected(liked);
            if (avatarList != null && avatarList.size() > 0) {
                loveLayout.setVisibility(VISIBLE);
            } else {
                loveLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * praiseType holds the chosen action between sendPraise and updatePraiseState, so the local
     * update matches the request that was sent rather than reading liked again.
     */
    protected class PraiseClickListener implements OnClickListener {
        final DetailHostItem outer = DetailHostItem.this;
        int praiseType;
        @Override
        public void onClick(View arg0) {
            NBSEventTraceEngine.onClickEventEnter(arg0, this);
            switch (arg0.getId()) {
                case R.id.tv_like:
                    // Without a uid the user is sent to login with request code 500 and show_type
                    // "13". activity.type is set to 2 before the launch.
                    if (StringUtil.isEmpty(UserSession.getInstance(activity).getUid())) {
                        Intent intent = new Intent(activity, Login.class);
                        activity.type = 2;
                        intent.putExtra("show_type", "13");
                        ActivityNavigator.getInstance().startActivityForResultWithCode(
                                activity, intent, 500);
                    } else {
                        AnalyticsUtil.onEvent(context, "postdetail_praise");
                        sendPraise();
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Sends type 2 (cancel) when already liked and type 1 (like) otherwise; for example,
         * liked=false sends "1". entry and postsDetail must already be set. The request is queued
         * through RequestManager2 with the default tag.
         */
        private void sendPraise() {
            Map params = new HashMap<>();
            if (liked) {
                praiseType = 2;
            } else {
                praiseType = 1;
            }
            params.put("siteflag", entry.getSite());
            params.put("tid", postsDetail.getTid());//帖子id
            params.put("uid", UserSession.getInstance(context).getUid());
            params.put("hash", UserSession.getInstance(context).getHash());
            params.put("uname", UserSession.getInstance(context).getUsername());
            params.put("fid", postsDetail.getFid());
            params.put("type", praiseType + "");//1代表赞，2代表取消赞
            params.put("t", PrefUtil.getTimestamp(context));
            ApiRequest request = new ApiRequest<String>(true, ApiUrls.PRAISE_URL, String.class,
                    new VerifyAwareCallback(this,context)).addParams(params);
            RequestManager2.getInstance(context).addWithDefaultTag(request);
        }

        /**
         * For praiseType 1 it marks is_like "1" and inserts the current user at index 0, with
         * defaultPic as the avatar. Otherwise it marks "2" and removes the first entry whose uid
         * matches. Breaking right after remove keeps the for-each iterator from throwing
         * ConcurrentModificationException. likeData.getLike() and likeUsers must be non-null. The
         * final bindLike refreshes the strip and the count.
         */
        final void updatePraiseState() {
            PraisePostBean praisePostBean = new PraisePostBean();
            praisePostBean.setAvatar(defaultPic);
            praisePostBean.setUid(UserSession.getInstance(context).getUid());
            praisePostBean.setUname(UserSession.getInstance(context).getUsername());
            if (praiseType != 1) {
                likeData.getLike().setIs_like("2");
                for (PraisePostBean data : likeUsers) {
                    if (data.getUid().equals((UserSession.getInstance(context).getUid()))) {
                        likeUsers.remove(data);
                        break;
                    }
                }
                setLikeStatus(false);
            } else {
                likeData.getLike().setIs_like("1");
                likeUsers.add(0, praisePostBean);
                setLikeStatus(true);
            }
            bindLike();
        }
    }

    /**
     * Checks run in order. With no uid the user goes to login (code 500, show_type "8"). If the
     * "is_rand" pref is "1", the user goes to rename (code 600). Otherwise the favorite flag
     * chooses between loadData and onResume on the detail strategy and logs the matching event, so
     * setDetailsStrategy and setLikeData must have run first.
     */
    public void onFavoriteClick() {
        if (StringUtil.isEmpty(UserSession.getInstance(activity).getUid())) {
            // 未登录->去登陆
            activity.type = 2;
            Intent intent = new Intent(activity, Login.class);
            intent.putExtra("show_type", "8");
            ActivityNavigator.getInstance().startActivityForResultWithCode(
                    activity, intent, 500);
        } else if ("1".equals(PrefUtil.getString(activity,
                "is_rand"))) {
            // 未取名
            activity.type = 2;
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode(activity,
                    intent, 600);
        } else {
            if (favorite) {
                // 收藏
                AnalyticsUtil.onEvent(activity, "detail_collection");
                detailsStrategy.loadData();
            } else {
                // 未收藏
                AnalyticsUtil.onEvent(activity, "detail_uncollection");
                detailsStrategy.onResume();
            }
        }
    }

    /**
     * Moves the count by one in the liked direction: "5" becomes "6" when liking and "4" when
     * unliking. parseInt(null) also throws NumberFormatException, so a missing count falls into
     * the same catch.
     */
    public void setLikeStatus(boolean liked) {
        this.liked = liked;
        try {
            String strInt = Integer.parseInt(likeCount) + (this.liked ? 1 : -1) + "";
            likeCount = strInt;
        } catch (Exception e) {
            // likeCount 不是数字时保持不变
        }
    }
}
