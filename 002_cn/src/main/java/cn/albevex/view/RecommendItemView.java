/*
 * List item view for one recommended user held as a StartsBean: avatar, flag icon, introduction,
 * name, post and fan counts, and a follow button. bindItem stores the bean, and bindData fills the
 * views and attaches fresh click listeners that carry the bean and this view's position. Tapping
 * the row goes through openUserInfo, which lets ActivityNavigator run its check before
 * UserInfoActivity opens. Tapping follow runs a FollowTask, whose completion reports the position
 * to the registered RecommendItemCallback.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.StartsBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.view.widget.ScaleImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RecommendItemView extends CustomLinearLayout {

    private TextView userNameView;
    private TextView attentionView;
    private TextView dynamicNumView, fansNumView;
    private TextView titleDescView;
    private ScaleImageView avatarImage;
    private StartsBean item;
    private View parentLayout;
    private ImageView masterFlagView;
    private Context context;

    /**
     * Index of this item in its list; it is passed to click listeners and reported back through
     * recommendCallback after a follow.
     */
    int position;// 每个item的位置

    public RecommendItemView(Context context, int position) {
        super(context);
        this.context = context;
        this.position = position;
        initViews();
    }

    @Override
    public void bindItem(Object obj) {
        super.bindItem(obj);
        if (obj != null) {
            // If obj is not a StartsBean, the cast throws and the method returns, leaving the
            // earlier item and views as they were.
            try {
                item = (StartsBean) obj;
            } catch (ClassCastException e) {
                return;
            }
            bindData();
        }
    }

    /**
     * One listener class serves both the row and the follow button; it branches on the id of the
     * view actually clicked.
     */
    class ItemClickListener implements OnClickListener {

        int viewId;
        StartsBean item;
        int position;

        public ItemClickListener(int viewId, StartsBean item, int position) {
            super();
            this.viewId = viewId;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);

            switch (v.getId()) {
                case R.id.tv_attention://关注
                    String uid = item.getUid();
                    String usernameString = item.getUsername();
                    followUser(uid, usernameString);

                    break;
                case R.id.parent_layout:
                    // The view's own context is cast to Activity here, so the view must be created
                    // with an Activity context.
                    openUserInfo(item, position, (Activity) context);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    private void initViews() {

        // Inflates into this layout itself, so the children looked up below are descendants of
        // this view.
        inflate(context, R.layout.start_recommend_item_view, this);

        parentLayout = findViewById(R.id.parent_layout);
        userNameView = ((TextView) findViewById(R.id.user_name));
        attentionView = ((TextView) findViewById(R.id.tv_attention));
        titleDescView = ((TextView) findViewById(R.id.title_desc));
        dynamicNumView = ((TextView) findViewById(R.id.dynamic_num));
        fansNumView = (TextView) findViewById(R.id.fans_num);
        avatarImage = ((ScaleImageView) findViewById(R.id.avatar_img));
        masterFlagView = ((ImageView) findViewById(R.id.iv_master_flag));

    }

    private void bindData() {
        if (item == null) {
            // A null item hides the whole view instead of leaving old data on screen.
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Listeners are rebuilt on each bind so they capture the current item and position.
        parentLayout.setOnClickListener(new ItemClickListener(R.id.recommend_friend_layout1, item, position));
        titleDescView.setText(item.getIntroduction());
        ImageLoader.loadImage(context, avatarImage, item.getAvatar());
        ImageLoader.loadImageCrossFade(context, masterFlagView, item.getIcon());
        String username = item.getUsername();
        // A null name or count leaves whatever text the view already had.
        if (username != null){
            userNameView.setText(username);
        }

        String statuses_count = item.getStatuses_count();
        if (statuses_count != null) {
            dynamicNumView.setText(statuses_count);
        }

        String fans_count = item.getFans_count();
        if (fans_count != null) {
            fansNumView.setText(fans_count);
        }

        // A non-zero is_attention hides the whole item, so only users not yet followed appear. For
        // those, the follow button gets the add drawable on its right.
        if (item.getIs_attention() != 0) {
            setVisibility(GONE);
        } else {
            attentionView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.addbg), null);
        }
        attentionView.setOnClickListener(new ItemClickListener(R.id.tv_attention, item, position));
    }

    public void openUserInfo(Object item, int position, final Activity activity) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // Only a StartsBean supplies the uid and name extras; any other object opens
        // UserInfoActivity without them.
        if (item instanceof StartsBean) {
            StartsBean bean = (StartsBean) item;
            intent.putExtra("onesuid", bean.getUid());
            intent.putExtra("onesname", bean.getUsername());
        }

        if (activity != null) {
            // The caller's simple class name goes in the "from" extra minus one trailing
            // underscore, e.g. "HomeActivity_" becomes "HomeActivity".
            String from = activity.getClass().getSimpleName();
            if (from.endsWith("_")) {
                from = from.substring(0, from.length() - 1);
            }
            intent.putExtra("from", from);
            // The check runs with this view's context as the activity, while the callback later
            // starts the intent from the activity argument.
            ActivityNavigator.getInstance().checkExpertThenStart((Activity) context, intent, null,
                    new ActivityLoginCallback(this, activity, intent));

        } else {
            ActivityNavigator.getInstance().checkExpertThenStart(activity, intent, null,
                    new FallbackLoginCallback(this, activity, intent));
        }

    }

    /**
     * Set by the list owner; when it is null, a finished follow notifies no one.
     */
    RecommendItemCallback recommendCallback;

    public void setRecommendItemCallBack(RecommendItemCallback callback) {
        this.recommendCallback = callback;
    }

    public interface RecommendItemCallback {
        public void onItemClick(int position);
    }

    public void followUser(String uid, String username) {
        // A new FollowTask is made per tap, and RecommendRefreshCallback reports this item's
        // position when the follow completes.
        FollowTask followTask = new FollowTask(context);
        followTask.setListener(new RecommendRefreshCallback(this));
        followTask.follow(uid, username);
    }

}
