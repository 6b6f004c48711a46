/*
 * Fills the header row of a reply in a post's detail list: floor label, author nickname and
 * avatar, group badge, birthday and city, a pending-review notice and a like (flower) control.
 * Each bind first hides the optional views, then returns unless the entry carries a
 * PostsDetaiBean. Nickname and avatar clicks go to the hosting activity through
 * PostDetailItemListener. The notice opens the dialog built in showRulesDialog. Flower clicks go
 * to the presenter from the other package, while the newer presenter picks the avatar field and
 * decides whether the like area appears.
 */
package cn.albevex.post.detail.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.floweranim.FlowerClickCallback;
import cn.albevex.view.floweranim.SentFlowerView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostHeaderItem implements ItemViewDelegate<NewPostDetailBean> {
    /**
     * Set only when the hosting activity implements PostDetailItemListener; otherwise it stays
     * null and profile clicks do nothing.
     */
    private PostDetailItemListener threadCallback;
    private Activity activity;
    /**
     * Presenter from the other detail package, used here only to handle flower clicks.
     */
    private final cn.albevex.post.detail.presenter.PostDetailPresenter flowerPresenter;
    private final UserInfoUtil userInfo;
    /**
     * The logged-in user's avatar, read once at construction and kept for the life of this
     * instance.
     */
    private final String userAvatar;
    /**
     * Supplies getMode, which picks the avatar field, and isHotReplyLiked, which decides whether
     * the like area shows; when null, the pic field is used and the like area is hidden.
     */
    private PostDetailPresenter presenter;

    public PostHeaderItem(Activity activity, PostDetailPresenter presenter, cn.albevex.post.detail.presenter.PostDetailPresenter flowerPresenter) {
        this.activity = activity;
        userAvatar = UserInfoUtil.getUserInfo(activity).getUAvatar();
        new LoadingDialog(this.activity);
        this.flowerPresenter = flowerPresenter;
        userInfo = UserInfoUtil.getUserInfo(this.activity);
        if (activity instanceof PostDetailItemListener) {
            threadCallback = (PostDetailItemListener) activity;
        }
        this.presenter = presenter;
    }

    /**
     * Passes the author's id, name and anonymous flag to the listener; skipped when there is no
     * listener or no post.
     */
    private void openUserProfile(View v, PostsDetaiBean postsDetail) {
        if(threadCallback != null && postsDetail != null){
            threadCallback.onLinkClick(v, postsDetail.getAuthorid(), postsDetail.getAuthor(), postsDetail.getAnonymous());
        }
    }

    /**
     * Builds a dimmed, title-less dialog that lists the review rules and is dismissed by its close
     * icon.
     */
    private void showRulesDialog(){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_review_rules, null);
        TextView tv1 = view.findViewById(R.id.rules1);
        TextView tv2 = view.findViewById(R.id.rules2);
        ImageView close = view.findViewById(R.id.close);

        final Dialog dialog = new Dialog(activity, R.style.Translucent_NoTitle);
        // The dim level is set on the window attributes, and FLAG_DIM_BEHIND makes the 0.5
        // dimAmount take effect.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The dialog is the screen width minus 40 dp converted by dpToPx, e.g. a 1080 px screen
        // and a 120 px result give 960 px; height wraps the content.
        int dialogWidth = screenWidth - CommonUtil.dpToPx(activity, 40);
        dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        tv1.setText(Html.fromHtml("1.发布内容含有可疑内容<br />" +
                "2.行为异常，如频繁刷帖或操作过于频繁<br />" +
                "3.账号异常，被系统判断为广告用户<br />" +
                "4.最近一段时间注册的新用户<br />" +
                "5.命中以上任意一条均需要审核"));
        tv2.setText(Html.fromHtml("1.回帖发布时间将会以审核通过的时间为准<br />" +
                "2.之后无不良行为发布回帖无需审核<br />" +
                "3.对审核有疑问，可联系“小帮手”沟通"));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final NewPostDetailBean item, final int position) {
        CircleImageView posterIcon;
        RelativeLayout actionLayout;
        TextView nick;
        TextView floor;
        ImageView groupIcon;
        TextView rules;
        TextView tvBirth;
        TextView tvCity;
        SentFlowerView flower;
        TextView tvNum;

        posterIcon = viewHolder.getView(R.id.binner);
        actionLayout = viewHolder.getView(R.id.action_layout);
        nick = viewHolder.getView(R.id.nick);
        floor = viewHolder.getView(R.id.floor);
        groupIcon = viewHolder.getView(R.id.group_icon);
        rules = viewHolder.getView(R.id.rules);
        tvBirth = viewHolder.getView(R.id.tv_birth);
        tvCity = viewHolder.getView(R.id.tv_city);
        // Birthday and city are hidden on every bind and shown again only when a value is present,
        // so a recycled row does not keep the previous reply's values.
        tvBirth.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        flower = viewHolder.getView(R.id.flower);
        flower.setClickable(true);
        tvNum = viewHolder.getView(R.id.flower_num);
        // Rows whose custom object is missing or of another type stop here, after the resets
        // above.
        if(item.getCustomObject() == null || !(item.getCustomObject() instanceof PostsDetaiBean)){
            return;
        }
        final PostsDetaiBean postsDetail = (PostsDetaiBean) item.getCustomObject();
        UserInfoBean userinfo = postsDetail.getUserinfo();
        // The "楼" suffix binds only to the last operand: position "2" shows 沙发, "3" shows 板凳, and
        // any other value such as "5" shows 5楼.
        floor.setText("2".equals(postsDetail.getPosition()) ? "沙发" : "3".equals(postsDetail.getPosition()) ? "板凳" : postsDetail.getPosition()
                + "楼");
        if (userinfo != null) {
            String birthday = userinfo.getBb_birthday();
            if(!TextUtils.isEmpty(birthday)){
                tvBirth.setText(birthday);
                tvBirth.setVisibility(View.VISIBLE);
            }
            String figureUrl;
            // Mode 1 takes the figurl field; any other mode, or a missing presenter, takes pic.
            if (presenter != null && presenter.getMode() == 1) {
                figureUrl = userinfo.getFigurl();
            } else {
                figureUrl = userinfo.getPic();
            }
            // The city comes from the post itself, not from userinfo, but it is only shown when
            // userinfo is present.
            String cityname = postsDetail.city;
            if(!TextUtils.isEmpty(cityname)){
                tvCity.setText(cityname);
                tvCity.setVisibility(View.VISIBLE);
            }
            nick.setText(userinfo.getUsername());
            // For the viewer's own non-anonymous replies, the locally stored avatar is used when
            // it is not blank; anonymous replies (flag "1"), a blank stored avatar and other
            // users' replies all use figureUrl.
            if (postsDetail.getAuthorid() != null
                    && postsDetail.getAuthorid().equals(userInfo.getUid())) {
                if ("1".equals(postsDetail.getAnonymous())) {
                    ImageLoader.loadCircle(activity, posterIcon, figureUrl);
                } else if (!StringUtil.isBlank(userAvatar)) {
                    ImageLoader.loadCircle(activity, posterIcon, userAvatar);
                } else {
                    ImageLoader.loadCircle(activity, posterIcon, figureUrl);
                }
            } else {
                ImageLoader.loadCircle(activity, posterIcon, figureUrl);
            }

            // The badge is loaded without a placeholder and is hidden when its URL is blank.
            if (!StringUtil.isBlank(userinfo.getGroup_pic())) {
                ImageLoader.loadNoPlaceholder(activity, groupIcon, userinfo.getGroup_pic());
                groupIcon.setVisibility(View.VISIBLE);
            } else {
                groupIcon.setVisibility(View.GONE);
            }
        }
        // Listeners are attached again on each bind so they capture the current row's postsDetail.
        nick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openUserProfile(v, postsDetail);
            }
        });
        posterIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openUserProfile(v, postsDetail);
            }
        });
        // 审核中帖子
        if (postsDetail.isAuditingReply()) {
            // Replies still under review hide the floor and the like area, show the rules link,
            // and return before the like section is set up.
            floor.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            rules.setVisibility(View.VISIBLE);
            rules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRulesDialog();
                }
            });
            return;
        } else {
            // Shown again because an earlier bind on this recycled view may have hidden it for a
            // pending reply.
            floor.setVisibility(View.VISIBLE);
            rules.setVisibility(View.GONE);
        }

        // The like area appears only when the presenter reports hot-reply likes; the count label
        // is hidden for zero or negative counts, so 0 hides it and 7 shows "7".
        if(presenter != null && presenter.isHotReplyLiked()){
            //获取点赞数
            actionLayout.setVisibility(View.VISIBLE);
            int like = postsDetail.getLike_count();
            if (like <= 0) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(like + "");
            }
            // An is_like value of 1 marks the flower as selected; any other value leaves it
            // unselected.
            flower.setImageSelect(postsDetail.getIs_like() == 1 ? true : false);
            flower.setFlowerClickCallback(new FlowerClickCallback() {
                @Override
                public void onFlowerClick(boolean b) {
                    if(flowerPresenter != null){
                        // The whole post is handed to flowerPresenter; nothing happens when it is
                        // null.
                        flowerPresenter.toggleFollowUser(postsDetail);
                    }
                }
            });
        }else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_REPLY_HEADER;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_header;
    }

}
