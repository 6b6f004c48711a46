/*
 * Shows one post as a list header: author, avatar, time, text, pictures, comment count and likes,
 * all filled by bindItem from a TalkDetail. Taps are routed through onClick, and small listener
 * classes in this package read its package-private fields (contentView, likeList, imageList,
 * feedId). A like runs onLikeClick, then requireLogin, then requestLike, which sends the current
 * likeState. LikeResponseHandler then calls toggleLike, which flips the state, count and avatar
 * row and redraws through setLikeData. The context must be an Activity, and setFeed_id must be
 * called before a like request or the like list is opened.
 */
package cn.albevex.header;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.friends.activity.LikeListActivity;
import cn.albevex.friends.adapter.TalkLikeAvatarAdapter;
import cn.albevex.friends.adapter.TalkPicAdapter;
import cn.albevex.friends.bean.TalkDetail;
import cn.albevex.friends.bean.TalkLike;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.DateUtil;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.SpanLinkHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.widget.ScaleImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TalkDetailView extends CustomLinearLayout implements View.OnClickListener {

    /**
     * View fields are found once in initViews and reused by every later bind.
     */
    View detailLayout;
    TextView nameView;
    ScaleImageView avatarView;
    TextView timeView;
    EmojiconTextView contentView;
    TextView likeView;
    TextView commentNumView;
    TextView moreView;
    TextView commentTipView;
    ImageView onePicView;
    TextView commentEmptyView;
    CustomGridView contentGrid;
    CustomGridView likeGrid;
    LinearLayout likeLayout;
    TextView likeCountView;

    /**
     * The post from the latest bindItem; updateLikeState and updateImages read it, so neither may
     * run before the first bind.
     */
    TalkDetail talkDetail;
    /**
     * Post id sent in like requests and passed to LikeListActivity; it stays null until setFeed_id
     * is called.
     */
    String feedId;

    /**
     * imageWidth and avatarSize are both taken from CommonUtil.getContentWidth(activity, 10)
     * with integer division. A width of 960 gives 320 px grid cells and 120 px avatars.
     */
    int imageWidth;
    int avatarSize;
    /**
     * Comment count shown by updateCommentText; set from the post in bindItem or from outside
     * through setCommentCount.
     */
    int commentCount;
    /**
     * Like count shown on both likeView and likeCountView; toggleLike moves it by one per
     * confirmed like or unlike.
     */
    public int likeCount = 0;

    /**
     * attachmentList decides the picture layout and feeds the grid adapter, while imageList
     * supplies the URLs that are loaded and opened. Both are refilled from the post on every
     * updateImages.
     */
    List<String> attachmentList = new ArrayList<String>();
    List<String> imageList = new ArrayList<String>();
    /**
     * The like avatars on show, at most seven after setLikeData; toggleLike edits it in place
     * before redrawing.
     */
    List<TalkLike> likeList = new ArrayList<TalkLike>();

    /**
     * userId
     */
    String userId;
    /**
     * Cached avatar URL from the "pic" preference, read once at construction and used for the
     * entry toggleLike inserts for the current user.
     */
    String avatarPath;

    /**
     * 1 means not liked and 2 means liked; updateLikeState sets it from the post's is_like flag,
     * and requestLike sends it as the request type.
     */
    public int likeState = 1;

    /** The type sent by the latest like request. */
    private int requestedLikeState = 1;

    public TalkDetailView(Context context) {
        super(context);
        // userId must not be null, because bindItem calls equals on it to detect the author's own
        // post.
        this.userId = UserManager.getInstance(context).getUid();
        imageWidth = CommonUtil.getContentWidth((Activity) context, 10) / 3;
        avatarSize = CommonUtil.getContentWidth((Activity) context, 10) / 8;
        avatarPath = PreferenceUtils.getString(context, "pic");
        initViews();
    }

    public void setFeed_id(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Inflates talk_detail_view into this layout, so every findViewById below searches this view's
     * own children.
     */
    private void initViews() {
        inflate(context, R.layout.talk_detail_view, this);
        detailLayout = findViewById(R.id.talk_detail_layout);
        nameView = (TextView) findViewById(R.id.name_tv);
        avatarView = (ScaleImageView) findViewById(R.id.avatar_iv);
        timeView = (TextView) findViewById(R.id.talk_time_tv);
        contentView = (EmojiconTextView) findViewById(R.id.talk_content_tv);
        likeView = (TextView) findViewById(R.id.like_tv);
        commentNumView = (TextView) findViewById(R.id.comment_num_tv);
        moreView = (TextView) findViewById(R.id.more_tv);
        commentTipView = (TextView) findViewById(R.id.comment_tip_tv);
        onePicView = (ImageView) findViewById(R.id.one_pic_iv);
        commentEmptyView = (TextView) findViewById(R.id.comment_empty_tv);
        contentGrid = (CustomGridView) findViewById(R.id.talk_content_gridView);
        likeGrid = (CustomGridView) findViewById(R.id.user_like_grid_view);
        likeLayout = (LinearLayout) findViewById(R.id.talk_like_layout);
        likeCountView = (TextView) findViewById(R.id.like_count_tv);
        bindListeners();
    }

    /**
     * Clicks on the like, single picture, more, comment, avatar and like-count views all go to
     * onClick; the text and both grids get their own listener objects.
     */
    private void bindListeners() {
        likeView.setOnClickListener(this);
        onePicView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        contentView.setOnLongClickListener(new ContentLongClickListener(this));
        contentGrid.setOnItemClickListener(new PhotoItemClickListener(this));
        likeGrid.setOnItemClickListener(new LikeItemClickListener(this));
    }

    @Override
    public void bindItem(Object item) {
        // The cast fails unless the bound item is a TalkDetail.
        talkDetail = (TalkDetail) item;
        // The post is made visible again here, because setHeaderView may have hidden it.
        detailLayout.setVisibility(View.VISIBLE);
        likeView.setClickable(true);
        nameView.setText(talkDetail.getAuthor());
        // For the user's own post with a cached "pic" value, the local avatar is used; otherwise
        // the avatar URL sent with the post is used.
        if (userId.equals(talkDetail.getAuthor_id()) && !(StringUtils.isEmpty((PreferenceUtils.getString(getContext(), "pic"))))) {
            // 当前用户 且 有缓存头像
            ImageLoader.loadImage(getContext(), avatarView, (PreferenceUtils.getString(getContext(), "pic")));
        } else {
            ImageLoader.loadImage(getContext(), avatarView, talkDetail.getAvatar());
        }
        // 发表时间
        timeView.setText(DateUtil.dayLabel(talkDetail.getCreate_at()) + " 说");

        // Empty content hides the text view, but the text is still set below so the view holds the
        // current post.
        if (StringUtils.isEmpty(talkDetail.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        contentView.setText(talkDetail.getContent());
        // LinkMovementMethod makes link spans respond to taps; the auto-link mask marks web and
        // email addresses.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        SpanLinkHelper.linkifyUrls(getContext(), contentView);
        SpanLinkHelper.linkifyUrls(getContext(), contentView);

        // 评论数
        commentCount = talkDetail.getComment_count();
        updateCommentText();
        if (userId.equals(talkDetail.getAuthor_id())) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.INVISIBLE);
        }

        // 赞数
        likeCount = talkDetail.getLike_count();
        // The like row stays hidden until setLikeData gets a non-empty list. updateLikeState runs
        // before any like request, since requestLike sends the likeState it sets.
        likeCountView.setText(likeCount + "");
        likeLayout.setVisibility(View.GONE);
        updateLikeState();
        updateImages();
        updateLikeText();



        // The base class bind runs only after every field of this view is filled.
        super.bindItem(item);
    }

    /**
     * Maps is_like 1 to likeState 2 with the raised thumb icon; any other value gives state 1 with
     * the normal icon.
     */
    public void updateLikeState() {
        if (talkDetail.getIs_like() == 1) {
            likeState = 2;
            Drawable drawable = getResources().getDrawable(R.drawable.thumb_green_up);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first, or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
        } else {
            likeState = 1;
            Drawable drawable = getResources().getDrawable(R.drawable.thumb_green_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 是否显示评论提示
     */
    public void setCommentTipVisible(boolean visible) {
        // The comment tip and the empty-comment view are always shown one at a time, never
        // together.
        if (visible) {
            commentTipView.setVisibility(View.VISIBLE);
            commentEmptyView.setVisibility(View.GONE);
        } else {
            commentTipView.setVisibility(View.GONE);
            commentEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /** 修改图片 */
    public void updateImages() {
        // addAll throws if getAttachment or getImages returns null, so the post must carry both
        // lists.
        attachmentList.clear();
        attachmentList.addAll(talkDetail.getAttachment());
        imageList.clear();
        imageList.addAll(talkDetail.getImages());
        // Exactly one attachment shows a single large picture three quarters of the content width
        // wide; with a content width of 960 that is 720. imageList must then hold at least one
        // URL.
        if (StringUtils.isNotEmpty(attachmentList) && attachmentList.size() == 1) {
            onePicView.setVisibility(View.VISIBLE);
            contentGrid.setVisibility(View.GONE);
            ImageLoader.loadImageWithError(getContext(), onePicView, imageList.get(0),
                    CommonUtil.getContentWidth((Activity) getContext(), 10) * 3 / 4);
        } else {
            onePicView.setVisibility(View.GONE);
            // With no attachments both picture views are hidden, but an adapter over the empty
            // list is still set on the grid.
            if (!StringUtils.isNotEmpty(attachmentList)) {
                contentGrid.setVisibility(View.GONE);
                onePicView.setVisibility(View.GONE);
            } else {
                contentGrid.setVisibility(View.VISIBLE);
            }
            // Grid cells use imageWidth, a third of the content width, so three pictures fill a
            // row.
            contentGrid.setAdapter(new TalkPicAdapter(getContext(), attachmentList, imageWidth));
        }
    }

    private void updateLikeText() {
        // A zero count shows the "赞" label instead of a number and empties the avatar list.
        if (likeCount == 0) {
            likeView.setText("赞");
            likeList.clear();
        } else {
            likeView.setText(likeCount + "");
        }

        likeCountView.setText(likeCount + "");
    }

    /**
     * When StringUtils.isNotEmpty is false, only the like row is hidden and likeList is left as it
     * was.
     */
    public void setLikeData(List<TalkLike> datas) {
        if (StringUtils.isNotEmpty(datas)) {
            likeLayout.setVisibility(View.VISIBLE);
            // The first seven entries are copied into a new list before likeList is cleared,
            // because toggleLike passes likeList itself as datas; clearing first would empty the
            // source. For ten likes, entries 0 to 6 are kept.
            List<TalkLike> list = new ArrayList<TalkLike>();
            if (datas.size() > 7) {
                for (int i = 0; i < 7; i++) {
                    list.add(datas.get(i));
                }
            } else {
                list.addAll(datas);
            }
            likeList.clear();
            likeList.addAll(list);
            // A new adapter is built on every call, sized by avatarSize.
            likeGrid.setAdapter(new TalkLikeAvatarAdapter(getContext(), likeList, avatarSize, 0));
        } else {
            likeLayout.setVisibility(View.GONE);
        }
    }

    /** Shows or hides the post itself (while the page shows its status view instead). */
    public void setHeaderView(int visibility) {
        detailLayout.setVisibility(visibility);
    }

    /**
     * Updates the count and redraws the comment label and tip without rebinding the whole post.
     */
    public void setCommentCount(int count) {
        this.commentCount = count;
        updateCommentText();
    }

    private void updateCommentText() {
        // A count above zero shows the comment tip; 0 shows the "评论" label, and any other value is
        // shown as a number.
        if (commentCount > 0) {
            setCommentTipVisible(true);
        } else {
            setCommentTipVisible(false);
        }

        if (commentCount == 0) {
            commentNumView.setText("评论");
        } else {
            commentNumView.setText(commentCount + "");
        }

    }

    /**
     * The value 1 is posted on the "close_face" tag before the login check, so it goes out even
     * when the like is stopped.
     */
    public void onLikeClick() {
        EventBus.getDefault().post(1, "close_face");

        if (requireLogin()) {
            return;
        }

        requestLike();
    }

    /**
     * When the "is_rand" preference is "1", it opens ModifyUserName with show_type "1" for request
     * code 600 and returns true so the caller stops; any other value returns false.
     */
    public boolean requireLogin() {
        if ("1".equals(PreferenceUtils.getString(getContext(), "is_rand"))) {
            Intent intent = new Intent(getContext(), ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) getContext(), intent, 600);
            return true;
        }
        return false;
    }

    /**
     * Opens the viewer at the first picture with the same [img] wrapping as
     * PhotoItemClickListener; imageList must not be empty, or get(0) throws.
     */
    public void openPhotoView() {
        EventBus.getDefault().post(1, "close_face");
        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
        List<String> imgList = new ArrayList<String>();
        for (String s : imageList) {
            imgList.add("[img]" + s + "[/img]");

        }
        intent.putExtra("list_img", (ArrayList) imgList);
        intent.putExtra("img_url", imgList.get(0));
        getContext().startActivity(intent);
    }

    /**
     * Opens the author's profile through the navigator's expert check, and TalkUserLoginCallback
     * starts the same intent once the check reports back.
     */
    public void openUserInfo() {
        EventBus.getDefault().post(1, "close_face");
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("onesuid", talkDetail.getAuthor_id());
        ActivityNavigator.getInstance().checkExpertThenStart((Activity) getContext(), intent, null,
                new TalkUserLoginCallback(this, intent));

    }

    /**
     * Only posts the value 2 on the "close_face" tag; any other handling is left to subscribers of
     * that tag.
     */
    public void onMoreClick() {
        EventBus.getDefault().post(2, "close_face");
    }

    /**
     * Posts "评论" on the "comment_talk" tag for subscribers to handle.
     */
    public void onCommentClick() {
        EventBus.getDefault().post("评论", "comment_talk");
    }

    public void openLikeList() {
        EventBus.getDefault().post(1, "close_face");
        Intent intent = new Intent(getContext(), LikeListActivity.class);
        intent.putExtra("feed_id", feedId);
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) getContext(), intent);
    }

    /**
     * The dialog has a single "复制" entry at index 0, which is the index CopyDialogListener acts
     * on.
     */
    public void showCopyDialog() {
        String[] items = new String[] { "复制" };
        Dialog dialog = new AlertDialog.Builder(getContext()).setItems(items, new CopyDialogListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * type carries likeState, so 1 is sent from the not-liked state and 2 from the liked state.
     * The value is also saved in requestedLikeState for the check in toggleLike.
     */
    private void requestLike() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", feedId);
        params.put("uid", userId);
        params.put("uname", UserManager.getInstance(getContext()).getUsername());
        params.put("type", likeState);
        requestedLikeState = likeState;

        // The request is built with String.class, which LikeResponseHandler relies on when it
        // casts the result, and caching is turned off for it.
        ApiRequest request = new ApiRequest<>(true, ApiConstants.TALK_LIKE_URL, String.class,
                new LikeResponseHandler(this, getContext())).setSource(10).addParams(params).setCacheEnabled(false);
        RequestManager2.getInstance(getContext()).addWithDefaultTag(request);
    }

    /**
     * Runs on a successful like response and switches the view to the other state without
     * refetching the post.
     */
    void toggleLike(String result) {
        if (likeState != requestedLikeState) {
            return;
        }
        // From state 2 this is an unlike: the count drops by one, the normal icon returns, and the
        // first avatar entry with the user's uid is removed if one is found.
        if (likeState != 1) {
            AnalyticsUtil.onEvent(getContext(), "GF_favour_cancel");
            likeState = 1;
            likeCount -= 1;
            Drawable drawable = getResources().getDrawable(R.drawable.thumb_green_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
            // 删除点赞头像
            int position = -1;
            for (int i = 0; i < likeList.size(); i++) {
                // getUid must not be null for any listed entry, because equals is called on it.
                if (likeList.get(i).getUid().equals(userId)) {
                    position = i;
                    break;
                }
            }
            if (position != -1)

            {
                likeList.remove(position);
            }

        } else {
            // From state 1 this is a like: the count rises by one and an entry built from the
            // cached avatar and userId is inserted first. With seven avatars shown, the new list
            // holds eight and setLikeData trims it back to seven.
            AnalyticsUtil.onEvent(getContext(), "GF_favour_success");
            likeCount += 1;
            likeState = 2;
            Drawable drawable = getResources().getDrawable(R.drawable.thumb_green_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
            // 添加点赞头像
            TalkLike like = new TalkLike();
            like.setAvatar(avatarPath);
            like.setUid(userId);
            likeList.add(0, like);
        }


        // This repeats updateLikeText. An unlike that takes the count from 1 to 0 clears likeList,
        // so setLikeData then hides the like row.
        if (likeCount == 0) {
            likeView.setText("赞");
            likeList.clear();
        } else {
            likeView.setText(likeCount + "");
        }
        likeCountView.setText(likeCount + "");

        // 更新点赞列表
        setLikeData(likeList);

    }

    /**
     * Routes each registered view id to its action; any other id does nothing, and the trace enter
     * and exit calls bracket every case.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.avatar_iv:
                openUserInfo();
                break;
            case R.id.one_pic_iv:
                openPhotoView();
                break;
            case R.id.like_tv:
                onLikeClick();
                break;
            case R.id.comment_num_tv:
                onCommentClick();
                break;
            case R.id.more_tv:
                onMoreClick();
                break;
            case R.id.like_count_tv:
                openLikeList();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
