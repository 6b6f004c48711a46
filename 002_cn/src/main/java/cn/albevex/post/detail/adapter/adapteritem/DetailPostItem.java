/*
 * Renders one segment of a post or reply floor in the detail list. A segment can have an author
 * header, a quoted reply, rich-text content, and a bottom bar with report or delete and reply; on
 * the first floor the bottom bar also holds a DetailHostItem with likes, favorites and votes. The
 * message is pre-split into splitMessages and splitIndex selects the segment, so the header
 * appears only on segment 0 and the bottom bar only on the last. The setters for entry, like data,
 * votes, default picture and strategy must run before bindItemAt, whose binders read those values.
 * Actions go through login checks, confirmation dialogs, delete requests or FollowTask. An
 * EventBus subscription re-binds the attention button when a change is posted under its tag.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.QuoteReplyBean;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.RichTextBuilder;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.OperationDialogHelper;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Requires a DetailActivity context, because initView casts to it and the action paths use its
 * request codes and reply hint.
 */
public class DetailPostItem extends CustomLinearLayout {
    protected LinearLayout contentLayout;
    protected ImageView avatarView;
    protected ImageView infoView;
    protected TextView nameView;
    protected TextView ownerView;
    protected TextView timeView;
    protected TextView cityBirthView;
    protected TextView replyView;
    protected TextView floorView;
    protected TextView attentionView;
    protected TextView reportView;
    protected View headLayout;
    protected View bottomLayout;
    /**
     * Set only by setDetailEntry in MMQ details mode and never reset to false in this class. It
     * chooses which user fields supply the avatar and the city.
     */
    protected boolean isSimpleMode = false;
    protected String defaultPic;
    PostsDetaiBean postsDetail;
    DetailActivity activity;
    int position;
    /**
     * Index into postsDetail.splitMessages for the segment this view shows; it is public so it can
     * be set before bindItemAt. For a post split into 3 segments, index 0 shows the header and
     * index 2 shows the bottom bar. A post with one segment shows both.
     */
    public int splitIndex = 0;
    LoadingDialog loadingDialog;
    View bottomReplyView;
    DetailHostItem hostItem;
    DetailQuoteReplyItem quoteItem;
    DetailEntry entry;
    protected String posttableId;
    protected String accessStatus;
    protected boolean attention;
    PostLikeBean likeData;
    private List<VoteBean> votes;
    boolean canVote = false;
    private boolean voteFlag;
    private boolean busRegistered;
    /**
     * The original report label and icons, captured right after inflation. bindReportButton uses
     * them to restore the button when a view that was switched to a delete button is bound again.
     */
    private CharSequence reportText;
    private Drawable[] reportDrawables;

    /**
     * Only stores the values; bindBottom passes them to the host item together with canVote.
     */
    public void setVotes(List<VoteBean> votes, boolean voteFlag) {
        this.votes = votes;
        this.voteFlag = voteFlag;

    }

    public void setDetailEntry(DetailEntry entry) {
        this.entry = entry;
        if (entry != null && entry.getMode() == DetailEntry.MODE_MMQ_DETAILS) {
            isSimpleMode = true;
        }
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    private DetailStrategy detailsStrategy;

    public void setDetailsStrategy(DetailStrategy detailsStrategy) {
        this.detailsStrategy = detailsStrategy;
    }

    /**
     * canVote is the inverse of has_vote: "1" means the user already voted, so voting is off, and
     * any other value, including null, allows voting. Null like data leaves all fields unchanged.
     */
    public void setLikeData(PostLikeBean likeData) {
        this.likeData = likeData;
        if (this.likeData != null) {
            attention = "1".equals(this.likeData.getIs_attention());
            if (this.likeData.getThread_access() != null) {
                posttableId = this.likeData.getThread_access().getPosttableid() + "";
                accessStatus = this.likeData.getThread_access().getAccess_status() + "";
            }
            canVote = "1".equals(this.likeData.getHas_vote()) ? false : true;
        }
    }

    /**
     * Registers on the default EventBus at construction, so the attention subscription is live
     * before the view is first attached.
     */
    public DetailPostItem(Context context) {
        super(context);
        initView(context);
        EventBus.getDefault().register(this);
        busRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only after a detach has unregistered it; the flag prevents a second
        // registration of the same object.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so that a detached view stops receiving attention events; the flag guards
        // against unregistering twice.
        if (busRegistered) {
            EventBus.getDefault().unregister(this);
            busRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        this.activity = (DetailActivity) context;
        inflate(context, R.layout.postdetail_item, this);
        contentLayout = (LinearLayout) findViewById(R.id.body);
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        infoView = (ImageView) findViewById(R.id.info);
        nameView = (TextView) findViewById(R.id.name);
        ownerView = (TextView) findViewById(R.id.louzhu);
        timeView = (TextView) findViewById(R.id.time);
        replyView = (TextView) findViewById(R.id.mhuifu);
        cityBirthView = (TextView) findViewById(R.id.tv_cityandbbbir);
        floorView = (TextView) findViewById(R.id.floor);
        attentionView = (TextView) findViewById(R.id.tv_attention);
        reportView = (TextView) findViewById(R.id.report);
        reportText = reportView.getText();
        reportDrawables = reportView.getCompoundDrawables();

        headLayout = findViewById(R.id.head_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomReplyView = findViewById(R.id.bottom_reply);
        hostItem = (DetailHostItem) findViewById(R.id.ll_host_item);
        quoteItem = (DetailQuoteReplyItem) findViewById(R.id.ll_quote);
    }

    @Override
    public void bindItemAt(Object obj, int index) {
        postsDetail = (PostsDetaiBean) obj;
        this.position = index;

        // Both sections are hidden first, so a rebound view does not keep the previous segment's
        // header or bottom bar.
        headLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        if (splitIndex == 0) { // 第一段内容，绑定头部的布局
            headLayout.setVisibility(VISIBLE);
            bindHeader();
            bindPosition();
            QuoteReplyBean quoteReply = postsDetail.getQuote();
            // The quote appears only on the first segment, and only when is_quote equals 1.
            if (quoteReply != null && quoteReply.getIs_quote() == 1) {
                quoteItem.setVisibility(VISIBLE);
                quoteItem.bind(quoteReply);
            } else {
                quoteItem.setVisibility(GONE);
            }
        } else {
            quoteItem.setVisibility(GONE);
        }

        contentLayout.removeAllViews(); // 帖子详情内容
        RichTextBuilder textBuilder = new RichTextBuilder(context);
        // MMQ details mode renders the text at a fixed size.
        if (entry.getMode() == DetailEntry.MODE_MMQ_DETAILS) {
            textBuilder.setUseFixedSize(true);
        }
        // The full splitImages collection goes with each segment's text. RichTextBuilder adds
        // views into contentLayout, which was emptied just above.
        textBuilder.addContent(postsDetail.splitMessages.get(splitIndex),
                contentLayout, postsDetail.splitImages);

        // Reached only for the last segment; with one segment, the call that bound the header also
        // binds the bottom.
        if (splitIndex == postsDetail.splitMessages.size() - 1) {
            bottomLayout.setVisibility(VISIBLE);
            bindBottom(); // 绑定底部布局
        }
    }

    private void bindHeader() {
        bindUserInfo();
    }

    /**
     * Starts from the plain floor-number state, then switches on the position string. "1" marks
     * the thread starter, shows the owner label and binds the attention button. "2" and "3" get
     * fixed labels. Any other value shows the value plus the floor suffix, so "7" shows 7楼. A null
     * position leaves the floor view visible with its previous text.
     */
    private void bindPosition() {
        ownerView.setVisibility(GONE);
        floorView.setVisibility(VISIBLE);
        attentionView.setVisibility(INVISIBLE);
        if (postsDetail.getPosition() != null) {
            if ("1".equals(postsDetail.getPosition())) {
                ownerView.setVisibility(VISIBLE);
                floorView.setVisibility(GONE);
                bindAttention();
            } else if ("2".equals(postsDetail.getPosition())) {
                floorView.setText("沙发");
            } else if ("3".equals(postsDetail.getPosition())) {
                floorView.setText("板凳");
            } else {
                floorView.setText(postsDetail.getPosition() + "楼");
            }
        }
    }

    /**
     * The button is hidden when the author is the current user or the post is anonymous. Otherwise
     * the selected state and the text follow attention, and each state gets its own click
     * listener. setAttention runs this again after a change.
     */
    private void bindAttention() {
        if ("1".equals(postsDetail.getPosition())) {
            // 如果是楼主状态，显示关注按钮
            attentionView.setVisibility(VISIBLE);
            if (postsDetail.getAuthorid() != null
                    && (postsDetail.getAuthorid().equals(UserSession.getInstance(context).getUid()) || "1"
                    .equals(postsDetail.getAnonymous()))) {
                attentionView.setVisibility(GONE);
            }

            attentionView.setSelected(attention);
            if (attention) {
                attentionView.setText("已关注");
                attentionView.setOnClickListener(new HostSecondaryClickListener(this));
            } else {
                attentionView.setText("关注");
                attentionView.setOnClickListener(new HostSecondaryActionClickListener(this));
            }
        }
    }

    /**
     * In the host branch the order matters: setLikeData comes before setPostsDetail, and
     * setDetailEntry before setVotes, because each later call binds views from the earlier values.
     */
    private void bindBottom() {
        bindReportButton();
        bindReplyButton();
        if ("1".equals(postsDetail.getPosition())) { // 楼主隐藏底部回复显示赞，收藏布局
            bottomReplyView.setVisibility(GONE);
            hostItem.setVisibility(VISIBLE);
            hostItem.setDefaultPic(defaultPic);
            hostItem.setLikeData(likeData);
            hostItem.setDetailEntry(entry);
            hostItem.setDetailsStrategy(detailsStrategy);
            hostItem.setDetailAdapterItem(this);
            hostItem.setVotes(votes, canVote, voteFlag);
            hostItem.setPostsDetail(postsDetail);
        } else {
            bottomReplyView.setVisibility(VISIBLE);
            hostItem.setVisibility(GONE);
        }
    }

    private void bindReplyButton() {
        replyView.setOnClickListener(new HostPrimaryClickListener(this));
    }

    /**
     * Checks run in order. With no uid the user goes to login (code 500); with "is_rand" set to
     * "1" the user goes to rename (code 600). Both of these first update the activity's reply hint
     * for this floor. A closed thread only gets a toast. Otherwise a reply editor opens.
     */
    public void replyToPost() {
        AnalyticsUtil.onEvent(context, "detail_replysomebody");
        if (StringUtil.isEmpty(UserSession.getInstance(context).getUid())) {
            activity.updateReplyHint(postsDetail);
            Intent intent = new Intent(context, Login.class);
            intent.putExtra("show_type", "2");
            ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent,
                    500);
        } else if ("1".equals(PrefUtil.getString(context, "is_rand"))) {
            activity.updateReplyHint(postsDetail);
            Intent intent = new Intent(context, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent,
                    600);
        } else if ("1".equals(entry.getClosed())) {
            ToastUtil.show(context, "该贴已关闭回复...");
        } else {
            // The entry defaults to circle-reply mode and switches to plain reply mode outside MMQ
            // details. The editor returns to the activity with request code 1.
            PostsEntry commentEntry = new PostsEntry(PostsEntry.MODE_CIRCLE_REPLY_POSTS);
            if (entry.getMode() != DetailEntry.MODE_MMQ_DETAILS) {
                commentEntry.setMode(PostsEntry.MODE_REPLY_POSTS);
            }
            commentEntry.setFid(entry.getFid());
            commentEntry.setTid(entry.getTid());
            // The reply target is the floor author's uid from userinfo, so getUserinfo must be
            // non-null on this path.
            commentEntry.setReplyId(postsDetail.getUserinfo().getUid());
            commentEntry.setTitle(entry.getTitle());
            commentEntry.setFidName(entry.getFname());
            commentEntry.setSite(entry.getSite());
            if (!"1".equals(postsDetail.getPosition())) { // 回复的不是楼主时，带上该楼层的 pid
                commentEntry.setReppost(postsDetail.getPid());
            }
            commentEntry.setAuthorid(entry.getAuthorid());
            commentEntry.setAuthor(entry.getAuthor());
            PostsActivity.launchForResult(activity, commentEntry, 1);
        }
    }

    /**
     * The same TextView ends in one of three states: hidden when already reported, a report button
     * with its original label and icons, or a delete button. On the first floor, access_status "3"
     * or "1" turns it into a thread delete. On other floors in MMQ mode, bindDeleteButton handles
     * "3" or "2". The delete branches change only the text, the icon and the listener, not the
     * visibility.
     */
    final void bindReportButton() {
        if (postsDetail.isReport()) {
            reportView.setVisibility(View.GONE);
        } else { // 未举报
            reportView.setVisibility(View.VISIBLE);
            reportView.setText(reportText);
            reportView.setCompoundDrawables(reportDrawables[0], reportDrawables[1],
                    reportDrawables[2], reportDrawables[3]);
            reportView.setOnClickListener(new ReportClickListener(this));
        }

        if ("1".equals(postsDetail.getPosition())) { // 楼主楼层有权限时显示删除
            if ("3".equals(accessStatus) || "1".equals(accessStatus)) {
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.post_del_icon);
                reportView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                        null);
                reportView.setText("删除");
                reportView.setOnClickListener(new HostOptionsClickListener(this));
            }
        } else {
            if (entry.getMode() == DetailEntry.MODE_MMQ_DETAILS) {
                bindDeleteButton();
            }
        }
    }

    /**
     * With no user info, only the city line and the group badge are cleared; the name, time and
     * avatar keep their previous values. The avatar click listener is attached in both cases.
     */
    private void bindUserInfo() {
        UserInfoBean user = postsDetail.getUserinfo();
        if (user != null) {
            String avatarUrl;
            String city;
            if (isSimpleMode) {
                avatarUrl = user.getFigurl();
                city = user.getCityname();
            } else {
                avatarUrl = user.getPic();
                city = user.getResidecity();
            }

            timeView.setText(DateUtil.formatTodayYesterday(postsDetail.getDateline()));

            nameView.setText(user.getUsername());

            // For the current user's own post, the user's own picture (defaultPic) is preferred
            // when it is non-empty. Anonymous posts and an empty defaultPic fall back to the URL
            // from user info.
            if (postsDetail.getAuthorid() != null
                    && postsDetail.getAuthorid().equals(
                    UserSession.getInstance(context).getUid())) { // 如果是本人
                if ("1".equals(postsDetail.getAnonymous())) {
                    ImageLoader.loadImage(context, avatarView, avatarUrl, activity
                            .getResources().getDimension(R.dimen.item_ico_radius));
                } else if (!StringUtil.isEmpty(defaultPic)) {
                    ImageLoader.loadImage(context, avatarView, defaultPic, activity
                            .getResources().getDimension(R.dimen.item_ico_radius));
                } else {
                    ImageLoader.loadImage(context, avatarView, avatarUrl, activity
                            .getResources().getDimension(R.dimen.item_ico_radius));
                }
            } else {
                ImageLoader.loadImage(context, avatarView, avatarUrl, activity
                        .getResources().getDimension(R.dimen.item_ico_radius));
            }

            String pattern = context.getResources().getString(R.string.city_bbirth);
            String tv = null;
            // With a birthday, the resource pattern receives the birthday and then the city.
            // Without one, only the city is shown, and null becomes an empty string.
            if (TextUtils.isEmpty(user.getBb_birthday())) {
                tv = StringUtil.nullToEmpty(city);
            } else {
                tv = String.format(pattern, StringUtil.nullToEmpty(user.getBb_birthday()),
                        StringUtil.nullToEmpty(city));
            }
            cityBirthView.setText(tv);

            // The group badge is shown only when a group picture URL is present.
            if (!StringUtil.isEmpty(user.getGroup_pic())) {
                ImageLoader.loadImageDefault(context, infoView, user.getGroup_pic());
                infoView.setVisibility(VISIBLE);
            } else {
                infoView.setVisibility(GONE);
            }
        } else {
            cityBirthView.setText("");
            infoView.setVisibility(GONE);
        }

        avatarView.setOnClickListener(new AuthorClickListener(this));
    }

    private void bindDeleteButton() {
        // Used only for non-first floors in MMQ mode; the reply delete is offered for
        // access_status "3" or "2".
        if ("3".equals(accessStatus) || "2".equals(accessStatus)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.post_del_icon);
            reportView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            reportView.setText("删除");
            reportView.setOnClickListener(new HostDeleteClickListener(this));
        }
    }

    /**
     * Shows a blocking loading dialog, then posts a thread delete keyed by the entry's tid and
     * author id, plus the session hash. DeleteResultCallback receives the response.
     */
    final void deleteThread() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.hideSoftInputById(R.string.deleteing);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tid", entry.getTid());
        params.put("siteid", "1");
        params.put("deltype", "thread");
        params.put("hash", UserSession.getInstance(context).getHash());
        params.put("authorid", entry.getAuthorid());

        ApiRequest request = new ApiRequest<String>(true, ApiUrls.DELETE_URL, String.class,
                new DeleteResultCallback(this, context)).addParams(params);
        RequestManager2.getInstance(context).addWithDefaultTag(request);
    }

    /**
     * Deletes one reply, identified by its pid and by the posttableId that setLikeData took from
     * the thread access data. LoadingHttpCallback receives the response.
     */
    final void deleteReply() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.hideSoftInputById(R.string.deleteing);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tid", entry.getTid());
        params.put("siteid", "1");
        params.put("deltype", "reply");
        params.put("hash", UserSession.getInstance(context).getHash());
        params.put("pid", postsDetail.getPid());
        params.put("posttableid", posttableId);

        ApiRequest request = new ApiRequest<String>(true, ApiUrls.DELETE_URL, String.class,
                new LoadingHttpCallback(this, context)).addParams(params);
        RequestManager2.getInstance(context).addWithDefaultTag(request);
    }

    /**
     * Only shows the confirmation dialog; what happens on confirm is left to DeleteDialogListener.
     */
    final void confirmDeleteThread() {
        OperationDialogHelper operationDialog = new OperationDialogHelper(context,
                new DeleteDialogListener(this));
        operationDialog.showOperationDialog("", context.getString(R.string.delete_tip_content),
                null, null, false, true);
    }

    /**
     * Same dialog pattern for a reply, with ConfirmDialogListener deciding the outcome.
     */
    final void confirmDeleteReply() {
        OperationDialogHelper operationDialog = new OperationDialogHelper(context,
                new ConfirmDialogListener(this));
        operationDialog.showOperationDialog("", context.getString(R.string.delete_reply_content),
                null, null, false, true);
    }

    /**
     * Sends an unfollow for the post author through FollowTask; HostUnfollowTaskListener receives
     * the result.
     */
    void followAuthor() {
        FollowTask task = new FollowTask(context);
        task.setListener(new HostUnfollowTaskListener(this));
        task.unfollow(postsDetail.getAuthorid());
    }

    /**
     * Without a uid the user goes to login (code 500, show_type "3"). Otherwise FollowTask follows
     * the author by id and name and reports to HostFollowTaskListener.
     */
    void messageAuthor() {
        if (StringUtil.isEmpty(UserSession.getInstance(context).getUid())) {
            // 未登录
            Intent intent = new Intent(activity, Login.class);
            activity.type = 2;
            intent.putExtra("show_type", "3");
            ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent,
                    500);
        } else { // 已登录
            FollowTask task = new FollowTask(context);
            task.setListener(new HostFollowTaskListener(this));
            task.follow(postsDetail.getAuthorid(), postsDetail.getAuthor());
        }
    }

    /**
     * Does nothing without like data, because the value is stored on likeData and read back from
     * it. For example, "1" sets the button to selected with the followed label.
     */
    public void setAttention(String attention) {
        if (likeData != null) {
            likeData.setIs_attention(attention);
            this.attention = "1".equals(likeData.getIs_attention());
            bindAttention();
        }
    }

    /**
     * EventBus delivers events posted under the tag detail_attention here only while this view is
     * registered. Null payloads are ignored.
     */
    @Subscriber(tag = "detail_attention")
    public void onAttentionChanged(String isAttention) {
        if (isAttention != null) {
            setAttention(isAttention);
        }
    }
}
