/*
 * Shows one recommended user as a clickable tile: avatar, name, description, post and fan counts,
 * and a follow toggle. The constructor chooses the compact or full layout and fixes the root
 * width. bind stores the RecommendFriendBean and fills the views. updateFollowState is the one
 * place that draws the follow button and wires its tap, so follow and unfollow only flip
 * is_attention in their callbacks and then call it again. Tapping the tile opens the user's
 * profile after ActivityStack's expert check.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import app.social.AttentionHelper;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityStack;
import cn.albevex.view.CircleImageView;

/**
 * 推荐的用户
 */
public class RecommendUserView extends SimpleCardView
        implements View.OnClickListener {
    private TextView descriptionText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView fansText;
    private TextView statusesText;

    private TextView followButton;
    private RecommendFriendBean recommend;

    private boolean compactMode = false;

    private LinearLayout rootLayout;
    /**
     * Set through setLastItem before bind, so bindRecommend can hide the badge.
     */
    private boolean lastItem;

    private ImageView badgeImage;

    public RecommendUserView(Context context, int width, boolean compact) {
        super(context);
        // This must be set before initViews, which picks the layout from it.
        this.compactMode = compact;

        initViews();
        // Runs after initViews so that rootLayout exists. The cast needs the root's layout params
        // to be LinearLayout.LayoutParams, and the width overrides whatever the layout declared.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        lp.width = width;
        rootLayout.setLayoutParams(lp);
    }

    private void initViews() {
        LinearLayout.inflate(context,
                compactMode ? R.layout.item_recommend_user_compact : R.layout.item_recommend_user, this);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        nameText = (TextView) findViewById(R.id.user_name);
        followButton = (TextView) findViewById(R.id.follow_button);
        descriptionText = (TextView) findViewById(R.id.title_text);
        statusesText = (TextView) findViewById(R.id.statuses_text);
        fansText = (TextView) findViewById(R.id.fans_text);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        // This view may be absent from the chosen layout, which is why bindRecommend null-checks
        // it.
        badgeImage = (ImageView) findViewById(R.id.arrow_image);
    }

    private void bindRecommend() {
        // Without a bean nothing is touched, not even the click listener.
        if (recommend != null) {
            rootLayout.setOnClickListener(this);

            descriptionText.setText(recommend.getDescription());
            ImageLoader.loadCircle(context, avatarImage, recommend.getAvatar());
            String name = recommend.getUsername();
            // A null name or count keeps the view's current text instead of showing a blank.
            if (name != null) {
                nameText.setText(name);
            }
            String s = recommend.getStatuses_count();
            if (s != null) statusesText.setText(s);
            s = recommend.getFans_count();
            if (s != null) fansText.setText(s);

            updateFollowState();
            // The badge is only hidden here and never shown again, so a view marked as last stays
            // without it.
            if (badgeImage != null && lastItem) {
                badgeImage.setVisibility(GONE);
            }
        }
    }

    private void updateFollowState() {
        // Any nonzero is_attention counts as followed. For example, 1 shows the selected drawable
        // in compact mode or the followed text otherwise, and a tap then unfollows.
        if (recommend.getIs_attention() != 0) {
            // 已关注
            if (compactMode) {
                Drawable checkedDrawable = context.getResources().getDrawable(R
                        .drawable.selected);
                followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable,
                        null);
            } else {
                followButton.setText("已关注");
            }
            // The listener is swapped each time, so the button always does the opposite of the
            // current state.
            followButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    unfollow();
                }
            });
        } else {
            // 未关注
            if (compactMode) {
                Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.arrow_right);
                followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable,
                        null);
            } else {
                followButton.setText("关注");
            }
            followButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow();
                }
            });
        }
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // Rebinding replaces the bean. The follow and unfollow callbacks read this field, so they
        // act on the bean bound last.
        recommend = (RecommendFriendBean) data;
        bindRecommend();
    }

    public void follow() {
        String uid = recommend.getUid();
        String name = recommend.getUsername();
        AttentionHelper helper = new AttentionHelper(context);
        // When the helper reports back through onRefresh, the cached flag becomes 1 and the button
        // is redrawn. Without that update, the button would keep offering follow.
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                recommend.setIs_attention(1);
                updateFollowState();
            }
        });
        helper.attentionUser(uid, name);
    }

    void unfollow() {
        AttentionHelper helper = new AttentionHelper(context);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                recommend.setIs_attention(0);
                updateFollowState();
            }
        });
        helper.cancelAttention(recommend.getUid());
    }

    @Override
    public void onClick(View v) {
        // Only the root layout is routed here. Any other id falls through with no action.
        switch (v.getId()) {
            case R.id.root_layout:
                openProfile();
                break;
        }
    }

    public void openProfile() {
        final Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("onesuid", recommend.getUid());
        intent.putExtra("onesname", recommend.getUsername());

        if (context != null) {
            // 去掉类名末尾的 "_"
            String simpleName = context.getClass().getSimpleName();
            intent.putExtra("from", simpleName.endsWith("_")
                    ? simpleName.substring(0, simpleName.length() - 1) : simpleName);
        }

        // The context is cast to Activity, so opening a profile needs an Activity context. The
        // screen starts only when the check calls onDone, with request code 500.
        ActivityStack.getInstance().checkExpert((Activity) context, intent, null, new ActivityStack
                .CheckExpertListener() {
            @Override
            public void onDone() {
                ActivityStack.getInstance().startActivityForResultWithCode((Activity) context,
                        intent, 500);
            }
        });
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
