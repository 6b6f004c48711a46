/*
 * Draws the footer of the opening post on the detail screen: the like control with its avatar
 * strip, the favorite control, a reply button and a vote view. Like and favorite state arrive
 * through setLikeData, while bind only stores the post bean, so bind must run before setLikeData
 * for the like controls to appear. A like tap checks login and sends a like or unlike request.
 * toggleLike then updates the local avatar list, count and icon and broadcasts the new state on
 * the event bus. The view registers with EventBus when created and unregisters in onDetach, so an
 * event under the "detail_top_fower" tag reaches onPraiseClick while it is attached.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestManager;
import app.callback.SimpleCardView;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.post.detail.headerview.DetailTopItem;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.view.LoveLayout;
import cn.albevex.view.floweranim.SentFlowerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *
 * 发起者底部视图
 *
 */
public class DetailHostItem extends SimpleCardView {


    DetailEntry detailEntry;
    PostsDetaiBean detailBean;
    DetailActivity activity;
    DetailTopItem topItem;

    Context context;
    private SentFlowerView likeFlowerView;
    SentFlowerView collectFlowerView;
    private TextView replyView;

    private LoveLayout loveLayout;
    protected String defaultPic;


    PostLikeBean likeData;
    protected List<PraisePostBean> avatarList;
    protected String likeCount;
    protected boolean isLiked;
    protected boolean isAttention;

    protected String accessStatus;

    protected String posttableId;
    // 1 点赞，2 取消点赞
    int likeStatusCode = 1;

    protected boolean isFavorite = false;
    private VoteView voteView;
    private DetailStrategy detailsStrategy;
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

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    public void setDetailAdapterItem(DetailTopItem topItem){
        this.topItem = topItem;
    }

    /**
     * Forwards the entry to the vote view, which exists once initView has run in the constructor.
     */
    public void setDetailEntry(DetailEntry detailEntry) {
        this.detailEntry = detailEntry;
        voteView.setDetailEntry(detailEntry);
    }

    /**
     * Replaces the strategy's listener with one bound to this item. The vote view is only ever
     * made visible here and is never hidden again, so an item reused for a post without a vote
     * keeps the earlier visibility.
     */
    public void setDetailsStrategy(DetailStrategy detailsStrategy) {
        this.detailsStrategy  = detailsStrategy;
        this.detailsStrategy.setListener(new HostStrategyListener(this));
        if(detailsStrategy.hasVote()){
            voteView.setVisibility(VISIBLE);
        }
    }

    /**
     * A value of "1" counts as true; anything else counts as false. A null bean, or a null like or
     * access block, keeps the values from the previous call, and both controls are refreshed
     * either way.
     */
    public void setLikeData(PostLikeBean likeData){
        this.likeData = likeData;
        if(this.likeData != null) {
            isAttention = "1".equals(this.likeData.getIs_attention());
            isFavorite = "1".equals(this.likeData.getIs_favorit());
            if(this.likeData.getLike()!=null) {
                avatarList = likeData.getLike().getUsers();
                likeCount = likeData.getLike().getLike_count();
                isLiked = "1".equals(likeData.getLike().getIs_like());
            }
            if(this.likeData.getThread_access() != null) {
                posttableId = this.likeData.getThread_access().getPosttableid() + "";
                accessStatus = this.likeData.getThread_access().getAccess_status() + "";
            }
        }
        updateLikeView();
        updateCollectView();
    }
    public void setVoteList(List<VoteBean> voteBeanList, boolean isVoteShowResult, boolean isClosedVote){
        this.voteList = voteBeanList;
        voteView.setVotes(voteList,isVoteShowResult,isClosedVote);
    }
    protected List<VoteBean> voteList;
    /**
     * Like and favorite controls start unclickable and are enabled only once setLikeData has
     * supplied their state.
     */
    private void initView(Context context) {
        this.context = context;
        activity = (DetailActivity)this.context;
        inflate(this.context, R.layout.postdetail_host_item, this);
        likeFlowerView = (SentFlowerView)findViewById(R.id.tv_like);
        likeFlowerView.setClickable(false);
        collectFlowerView = (SentFlowerView)findViewById(R.id.tv_collect);
        collectFlowerView.setClickable(false);
        replyView = (TextView)findViewById(R.id.tv_reply);
        loveLayout = (LoveLayout)findViewById(R.id.lolLike);
        voteView = (VoteView)findViewById(R.id.voteView);
        replyView.setOnClickListener(new ReplyClickListener(this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void bind(Object bean) {
        // Only stores the bean; nothing is redrawn until setLikeData calls updateLikeView.
        detailBean  = (PostsDetaiBean)bean;

    }



    private void updateCollectView() {
        collectFlowerView.setClickable(true);
        collectFlowerView.setImageSelect(isFavorite);
        collectFlowerView.setFlowerClickCallback(new CollectClickCallback(this));
    }


    private void updateLikeView() {
        // Like controls are set up only for a bean whose position is "1". For any other bean, or
        // before bind has run, this does nothing and the controls keep their layout defaults.
        if(detailBean != null && detailBean.getPosition() != null && "1".equals(detailBean.getPosition())) {
            likeFlowerView.setVisibility(VISIBLE);
            likeFlowerView.setFlowerClickCallback(new LikeClickCallback(this));
            loveLayout.setWantMoreListener(new LikeMoreListener(this));
            if (StringUtils.isNotEmpty(avatarList)) {
                loveLayout.setAvatarList(avatarList);
                loveLayout.showCount(true, likeCount);
            }
            // Visibility is decided from the layout's own list, so avatars set by an earlier call
            // keep the strip visible even when avatarList is now empty.
            List<PraisePostBean> praiseList = loveLayout
                    .getAvatarList();
            likeFlowerView.setImageSelect(isLiked);
            likeFlowerView.setClickable(true);
            if (praiseList != null && praiseList.size() > 0) {
                loveLayout.setVisibility(VISIBLE);
            } else {
                loveLayout.setVisibility(GONE);
            }
        }
    }

    final void onPraiseClick() {
        // Without a uid, the login screen opens with request code 500 and activity.type set to 2;
        // the praise is not sent or retried here.
        if (StringUtils.isEmpty(UserInfoManager.getInstance(activity).getUid())) {
            Intent intent = new Intent(activity, Login.class);
            activity.type = 2;
            intent.putExtra("show_type", "13");
            ActivityLauncher.getInstance().startActivityForResult(activity, intent, 500);
        } else {
            EventTracker.onEvent(context,"postdetail_praise");
            submitPraise();
        }
    }

    /**
     * 提交点赞
     * @method submitPraise
     * @return void
     */
    private void submitPraise() {
        Map<String, String> params = new HashMap<>();
        // Type 2 asks the server to remove the like when the post is already liked, and type 1
        // asks it to add one; for example, isLiked true sends type=2.
        if (isLiked) {
            likeStatusCode = 2;
        } else {
            likeStatusCode = 1;
        }
        params.put("siteflag", detailEntry.getSite());
        params.put("tid", detailBean.getTid());
        params.put("uid", UserInfoManager.getInstance(context).getUid());
        params.put("hash", UserInfoManager.getInstance(context).getHash());
        params.put("uname", UserInfoManager.getInstance(context).getUname());
        params.put("fid", detailBean.getFid());
        params.put("type", likeStatusCode + "");
        params.put("t", PrefsUtils.getTimestamp(context));
        JsonRequest request = new JsonRequest<>(true,
                ApiUrls.POST_LIKE,
                String.class, new PraiseResponseListener(this, context)).setParams(params);
        RequestManager.getInstance(context)
                .addRequest(request);
    }

    final void toggleLike() {
        PraisePostBean praiseBean = new PraisePostBean();
        praiseBean.setAvatar(defaultPic);
        praiseBean.setUid(UserInfoManager.getInstance(context).getUid());
        praiseBean.setUname(UserInfoManager.getInstance(context).getUname());
        //取消点赞
        if (likeStatusCode != 1) {
            likeData.getLike().setIs_like("2");
            // Only the first entry with the current uid is removed. The break is needed because
            // removing from the list during a for-each loop would otherwise throw
            // ConcurrentModificationException on the next step.
            for(PraisePostBean praise : avatarList) {
                if(praise.getUid().equals(UserInfoManager.getInstance(context).getUid())){
                    avatarList.remove(praise);
                    break;
                }
            }
            setLikeStatus(false);
        } else {
            likeData.getLike().setIs_like("1");
            // The new avatar goes first, so the current user shows at the front of the strip.
            avatarList.add(0, praiseBean);
            setLikeStatus(true);
        }
        updateLikeView();
        // Posts the new liked state under the "detail_fower" tag after the view has been
        // refreshed.
        EventBus.getDefault().post(isLiked,"detail_fower");
    }

    /**
     * Flips the count along with the flag: with likeCount "5", true gives "6" and false gives "4".
     * A null or non-numeric count makes parseInt throw; the catch then leaves the count as it was,
     * while the flag still changes.
     */
    public void setLikeStatus(boolean isLiked) {
        this.isLiked = isLiked;
        try {
            int sum = Integer.parseInt(likeCount);
            likeCount = (this.isLiked ? (sum + 1) : (sum - 1)) + "";
        } catch (Exception e) {

        }
    }
    public void onCollectClick() {
        if (StringUtils.isEmpty(UserInfoManager.getInstance(activity)
                .getUid())) {// 未登录
            activity.type = 2;
            Intent intent = new Intent(activity, Login.class);
            intent.putExtra("show_type", "8");
            ActivityLauncher.getInstance().startActivityForResult(activity, intent, 500);
            return;
        }
        // A stored is_rand of "1" sends the user to rename first with request code 600. Favoriting
        // happens only on a later tap.
        if ("1".equals(PrefsUtils.getString(activity, "is_rand"))) { // 用户名未修改
            activity.type = 2;
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityLauncher.getInstance().startActivityForResult(activity, intent, 600);
        } else {
            // isFavorite is not changed here; the request is left to the strategy.
            if (isFavorite) {// 已收藏
                EventTracker.onEvent(activity,"detail_collection");
                detailsStrategy.cancelCollect();
            } else {// 未收藏
                EventTracker.onEvent(activity,"detail_uncollection");
                detailsStrategy.collect();
            }
        }
    }
    @Subscriber(tag = "detail_top_fower")
    public void fower(int code) {
        onPraiseClick();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

}
