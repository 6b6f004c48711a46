/*
 * Builds the friend-circle home header. It inflates the layout and binds user name, avatar, cover,
 * credit and star icons, baby message and city from an OnesInfoBean, falling back to stored
 * preferences. Clicks on the avatar, background, message badge and add-interest view are turned
 * into navigation or event-bus posts. Small listener classes hold this view and call back into its
 * handlers. Several values come from preferences or the user session, so binding a null bean still
 * fills the name and avatar. refreshMessageCount is separate from bindItem and must be called to
 * update the message badge.
 */
package cn.albevex.header;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.friends.photoupload.CoverImageLoader;
import cn.albevex.http.ImageLoader;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import org.simple.eventbus.EventBus;

/**
 * 朋友圈首页顶部
 */
public class FriendHomeHeaderView extends CustomLinearLayout {
    TextView usernameView;
    ImageView avatarView, levelIcon, jobIcon;
    ImageView backgroundView;
    ImageView maskView;
    RelativeLayout newMsgLayout;
    TextView childAgeView;
    TextView officeCountView;
    TextView locationView;
    ImageView progressView;
    TextView addInterestView;
    public LinearLayout addInterestLayout;
    /**
     * Must exist before initViews runs, because initViews passes it the background and mask views.
     */
    private CoverImageLoader coverPagerHelper;
    /**
     * Value of the "pic" preference read by the last bindAvatar, and it may be empty.
     */
    String avatarUrl;
    /**
     * Bean from the last bindItem. It may be null, and each binder then falls back to preferences
     * or hides its view.
     */
    OnesInfoBean userInfoBean;


    public FriendHomeHeaderView(Context context) {
        super(context);
        coverPagerHelper = new CoverImageLoader(context);
        initViews();
    }

    public ImageView getProgress(){
        return progressView;
    }

    public CoverImageLoader getCoverPagerHelper() {
        return coverPagerHelper;
    }

    private void initViews() {
        inflate(context, R.layout.friend_home_header, this);

        usernameView = (TextView) findViewById(R.id.tv_username);
        avatarView = (ImageView) findViewById(R.id.avatar_img);
        levelIcon = (ImageView) findViewById(R.id.iv_level);
        jobIcon = (ImageView) findViewById(R.id.iv_zhiye);
        backgroundView = (ImageView) findViewById(R.id.rl_head_background);
        maskView = (ImageView) findViewById(R.id.iv_mask);
        // Gives the cover loader the background and mask views, which bindAvatar later fills
        // through load.
        coverPagerHelper.setViews(backgroundView, maskView);
        newMsgLayout = (RelativeLayout) findViewById(R.id.new_msg_rl);
        childAgeView = (TextView) findViewById(R.id.tv_childage);
        officeCountView = (TextView) findViewById(R.id.tv_office_count);
        locationView = (TextView) findViewById(R.id.tv_lacation);
        progressView = (ImageView) findViewById(R.id.progress);
        addInterestView = (TextView) findViewById(R.id.add_interest);
        addInterestLayout = (LinearLayout) findViewById(R.id.add_interest_layout);

        avatarView.setOnClickListener(new AvatarClickListener(this));
        backgroundView.setOnClickListener(new BackgroundClickListener(this));
        newMsgLayout.setOnClickListener(new MessageClickListener(this));
        addInterestView.setOnClickListener(new InterestClickListener(this));
    }

    @Override
    public void bindItem(Object item) {
        // The cast accepts null, but any type other than OnesInfoBean throws ClassCastException.
        userInfoBean = (OnesInfoBean) item;
        bindUsername();
        bindAvatar();
        bindCreditIcon();
        bindStarIcon();
        bindBabyMessage();
        if (userInfoBean != null) {
            // With no bean, the location keeps whatever text it had before.
            locationView.setText(userInfoBean.getCityname() == null ? "" : userInfoBean.getCityname());
        }
        super.bindItem(item);
    }

    public void bindUsername() {
        // The "is_rand" preference equal to "1" forces the placeholder name whatever the bean
        // holds. Otherwise the bean's username is used, and with no bean the stored "username"
        // preference is used.
        if ("1".equals(PrefUtil.getString(context, "is_rand"))) {
            usernameView.setText("未设置用户名");
        } else {
            if (userInfoBean == null) {
                usernameView.setText(PrefUtil.getString(context, "username"));
            } else {
                usernameView.setText(userInfoBean.getUsername());
            }
        }
    }

        private void bindBabyMessage() {
        // Hidden when there is no bean or when its baby message equals the empty string.
        if (userInfoBean == null || "".equals(userInfoBean.getBb_message())) {
            childAgeView.setVisibility(GONE);
        } else {
            childAgeView.setVisibility(VISIBLE);
            childAgeView.setText(userInfoBean.getBb_message());
        }
    }

    public void bindAvatar() {
        // The "pic" preference takes priority. For example, an empty "pic" with a bean present
        // loads the bean's avatar, while a non-empty "pic" ignores the bean entirely.
        avatarUrl = PrefUtil.getString(context, "pic");
        String avatar_cover = avatarUrl;
        if (StringUtil.isEmpty(avatarUrl) && userInfoBean != null) {
            avatar_cover = userInfoBean.getAvatar();
        }
        ImageLoader.loadImage(context, avatarView, avatar_cover);
        // The same URL feeds the cover loader, so the cover background follows the chosen avatar.
        coverPagerHelper.load(avatar_cover);
    }

    private void bindCreditIcon() {
        // The level icon is shown only when a bean is present and has a non-null credit icon.
        if (userInfoBean == null || userInfoBean.getCredit_icon() == null) {
            levelIcon.setVisibility(GONE);
        } else {
            ImageLoader.loadImageCrossFade(context, levelIcon, userInfoBean.getCredit_icon());
            levelIcon.setVisibility(VISIBLE);
        }
    }

    private void bindStarIcon() {
        if (userInfoBean == null) {
            jobIcon.setVisibility(GONE);
            return;
        }
        // The star icon wins over the admin icon, and with neither the job icon is hidden.
        if (userInfoBean.getStar_icon() != null) {
            ImageLoader.loadImageCrossFade(context, jobIcon, userInfoBean.getStar_icon());
            jobIcon.setVisibility(VISIBLE);

        } else if (userInfoBean.getAdmin_icon() != null) {
            ImageLoader.loadImageCrossFade(context, jobIcon, userInfoBean.getAdmin_icon());
            jobIcon.setVisibility(VISIBLE);

        } else {
            jobIcon.setVisibility(GONE);
        }

    }

    public void refreshMessageCount() {
        int unReadCount = PushBadgeHelper.getUnreadCount(context,"6");
        // The badge is hidden first and shown again only for a positive count. For example, 0
        // leaves it hidden and 3 shows "3".
        newMsgLayout.setVisibility(GONE);
        if (unReadCount > 0) {
            newMsgLayout.setVisibility(VISIBLE);
            officeCountView.setText("" + unReadCount);
        }
    }

    public void onAvatarClick() {
        AnalyticsUtil.onEvent(context, "GF_headicon");

        //点击头像进入基本资料页

        Intent intent = new Intent(context, UserInfoActivity.class);
        // Passes the session user's own uid and name, so the profile opened is always the current
        // user's.
        intent.putExtra("onesuid", UserSession.getInstance(context).getUid());
        intent.putExtra("onesname", UserSession.getInstance(context).getUsername());
        // Nothing starts here directly. ProfileStartCallback holds the same intent and starts it
        // when onChecked is called. The context must be an Activity for the cast to succeed.
        ActivityNavigator.getInstance().checkExpertThenStart((Activity) context,
                intent,
                null,
                new ProfileStartCallback(this, intent));
    }

    public void onBackgroundClick() {
        AnalyticsUtil.onEvent(context, "GF_bgclick");
        String[] items = {"更换个人封页"};
        // The list has a single item, and picking it makes BackgroundDialogClickListener post
        // under the "get_friend_token" tag.
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(items, new BackgroundDialogClickListener(this)).create();
        // Touching outside the dialog dismisses it without posting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void onMessageClick() {
        AnalyticsUtil.onEvent(context, "GF_messagetab_click");
        // Clears the unread store under the same key that refreshMessageCount reads.
        PushBadgeHelper.clearUnread(context, "6");
        UserSession.getInstance(context).notifyReset();

        Intent intent = new Intent(context, MyMessageList.class);
        intent.putExtra("default_position", 2);
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);
    }

    void onInterestClick(){
        // Posts an empty string under the "choice_interest" tag, and whichever subscriber listens
        // on that tag does the work.
        EventBus.getDefault().post("", "choice_interest");
    }

}
