/*
 * A card for one recommended user that shows avatar, name, introduction, post and fan counts and a
 * follow toggle, and opens the user's profile when its container is tapped. The compact flag picks
 * one of two layouts. It also decides whether follow state shows as an icon or as text, and
 * whether the container spans the screen width or half the content width. bind stores the
 * TopicStartsBean and fills the views. follow and unfollow send the request through
 * AttentionHelper; once its refresh callback fires, they flip the cached is_attention flag and
 * redraw the button.
 */
package cn.albevex.post.postslist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.postslist.bean.TopicStartsBean;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.CircleImageView;

import app.callback.SimpleCardView;
import app.social.AttentionHelper;

public class TopicStarterView extends SimpleCardView implements View.OnClickListener {

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView followView;
    private TextView introView;
    private TextView postsView;
    private TextView fansView;
    /**
     * Assigned before initView runs, since initView reads it to choose the layout and width.
     */
    private boolean compact = false;
    private TopicStartsBean starter;
    private ImageView badgeView;

    public TopicStarterView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        initView();
    }

    private void initView() {
        int layout = compact ? 2131427608 : 2131427609;
        LinearLayout.inflate(context, layout, this);
        // The container is the only click target routed to onClick, which opens the profile.
        findViewById(2131297711).setOnClickListener(this);
        nameView = findViewById(2131298580);
        followView = findViewById(2131298325);
        introView = findViewById(2131298221);
        postsView = findViewById(2131296711);
        fansView = findViewById(2131296755);
        avatarView = findViewById(2131296398);
        badgeView = findViewById(2131297021);
        // ========限制宽度开始========
        View starterContainer = findViewById(2131297711);
        ViewGroup.LayoutParams layoutParams = starterContainer.getLayoutParams();
        // Compact cards take the full screen width; otherwise half the content width minus 40,
        // e.g. content width 1000 gives 460. Only the non-compact branch casts the context to
        // Activity.
        layoutParams.width = compact ? CommonUtil.getScreenWidth(context)
                : (CommonUtil.getContentWidth((Activity) context, 10) / 2 - 40);
        // The container's params object, with the new width, is applied to this card view as well.
        setLayoutParams(layoutParams);
        // ========限制宽度结束========
    }

    private void bindStarter() {
        // With a null starter the views keep whatever they showed before.
        if (starter != null) {
            introView.setText(starter.getIntroduction());
            ImageLoader.loadCircle(context, avatarView, starter.getAvatar());
            String username = starter.getUsername();
            // A null username keeps the previous name text.
            if (username != null)
                nameView.setText(username);

            int bbs = starter.getStatuses_count();
            // Negative counts are shown as 0, e.g. -1 posts displays 0.
            postsView.setText(bbs < 0 ? String.valueOf(0) : String.valueOf(bbs));

            int fans = starter.getFans_count();
            fansView.setText(fans < 0 ? String.valueOf(0) : String.valueOf(fans));

            updateFollowButton();
        }
    }

    private void updateFollowButton() {
        // Any non-zero value counts as followed. The click listener is replaced on each call so a
        // tap always runs the opposite action.
        if (starter.getIs_attention() != 0) {
            if (compact)
                followView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(2131233192), null);
            else
                followView.setText("已关注");
            followView.setOnClickListener(v -> unfollow());
        } else {
            if (compact)
                followView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(2131230832), null);
            else
                followView.setText("关注Ta");
            followView.setOnClickListener(v -> follow());
        }
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        this.starter = (TopicStartsBean) data;
        bindStarter();
    }

    public void follow() {
        String uid = String.valueOf(starter.getUid());
        String userName = starter.getUsername();
        AttentionHelper attentionHelper = new AttentionHelper(context);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The flag and button change only after the helper's refresh callback, not when
                // the request is sent.
                starter.setIs_attention(1);
                updateFollowButton();
            }
        });
        attentionHelper.attentionUser(uid, userName);
    }

    void unfollow() {
        AttentionHelper attentionHelper = new AttentionHelper(context);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                starter.setIs_attention(0);
                updateFollowButton();
            }
        });
        // No username is passed when cancelling, only the uid.
        attentionHelper.cancelAttention(String.valueOf(starter.getUid()));
    }

    public void openProfile() {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("onesuid", "" + starter.getUid());
        intent.putExtra("onesname", starter.getUsername());

        if (context != null) {
            String name = context.getClass().getSimpleName();
            // A trailing underscore is stripped from the activity's simple name, e.g. a name
            // ending "Main_" is sent as "Main".
            intent.putExtra("from", name.endsWith("_") ? name.substring(0, name.length() - 1) : name);
            // The profile starts only after checkExpert calls onDone, and it starts for a result
            // with request code 500.
            ActivityStack.getInstance().checkExpert((Activity) context, intent, null,
                    new ActivityStack.CheckExpertListener() {

                        @Override
                        public void onDone() {
                            ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent,
                                    500);
                        }
                    });
        } else {
            ActivityStack.getInstance().checkExpert((Activity) this.context, intent, null,
                    new ActivityStack.CheckExpertListener() {

                        @Override
                        public void onDone() {
                            ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent,
                                    500);
                        }
                    });
        }
    }

    public void setBadgeVisible(boolean visible) {
        // RecommendUsersDelegate calls this to hide the badge on the last card of a vertical
        // stack.
        badgeView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the container id is handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case 2131297711:
                openProfile();
                break;
            default:
                break;
        }
    }
}
