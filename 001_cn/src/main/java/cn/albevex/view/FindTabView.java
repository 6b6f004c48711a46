/*
 * Shows one discovery tab card: a cover image, a title, a description, and a "new" or reward
 * badge. bind() stores the tab, registers for push changes when the tab is a reward or activity
 * tab, fills the views, and then recomputes both badges from unread counts. onPushChanged reruns
 * the same badge updates. A click hides both badges, clears the matching unread counter and opens
 * the tab, which requires the view's context to be an Activity.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.bean.NewFindtTabBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.SearchHistoryUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.DiscoverNavigator;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.CommonUtil;

import app.callback.SimpleCardView;

public class FindTabView extends SimpleCardView implements UserInfoUtil.OnPushChangeListener{

    private ImageView coverView;
    private TextView titleView;
    private TextView descView;
    private ImageView rewardBadgeView;
    private ImageView newBadgeView;

    private RelativeLayout container;

    private NewFindtTabBean.FindTab findTab;

    public FindTabView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bind(Object data) {
        // Any data object must be a FindTab, otherwise the cast throws; a null value leaves the
        // views unchanged apart from the badge checks, which return early.
        findTab = (NewFindtTabBean.FindTab) data;
        registerPushListener();
        bindData();
        // The order matters here: bindData sets the "new" badge first, the reward update may then
        // hide it when reward items are unread, and the activity update finally overrides it for
        // activity tabs.
        updateRewardBadge();
        updateActivityBadge();
    }

    private void bindData() {
        if (null != findTab) {
            String imgurl = findTab.imgurl;
            if(!StringUtil.isEmpty(imgurl)){
                ImageLoader.loadWithDefault(context, coverView, imgurl);
            }
            String badge = String.valueOf(findTab.badge);
            String findId = String.valueOf(findTab.findId);
            // The "new" badge appears only when badge is 1 and SearchHistoryUtil.hasNewTip returns
            // false for this tab id under the "find_tab_new_tip" key.
            if("1".equals(badge)) {
                if(!SearchHistoryUtil.hasNewTip(context, findId, "find_tab_new_tip")){
                    newBadgeView.setVisibility(VISIBLE);
                }else {
                    newBadgeView.setVisibility(GONE);
                }
            }else {
                newBadgeView.setVisibility(GONE);
            }
            titleView.setText(findTab.title);
            descView.setText(findTab.egt63description);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(newBadgeView.getVisibility() == VISIBLE){
                        newBadgeView.setVisibility(GONE);
                    }
                    if(rewardBadgeView.getVisibility() == VISIBLE){
                        rewardBadgeView.setVisibility(View.GONE);
                    }

                    // Reward tabs clear unread counter "16" and activity tabs clear counter "4",
                    // the same keys the badge updates read; notifyBadgeChanged lets other badge
                    // views refresh.
                    if("reward".equals(findTab.siteflag)){
                        PushBadgeHelper.clearUnread(context, "16");
                        PushBadgeHelper.notifyBadgeChanged(context);
                    }
                    if("activity".equals(findTab.siteflag)){
                        PushBadgeHelper.clearUnread(context, "4");
                        PushBadgeHelper.notifyBadgeChanged(context);
                    }
                    DiscoverNavigator.openFindTab(((Activity)context), findTab);

                }
            });

        }
    }

    /**
     * Only reward and activity tabs listen for push changes, because only their badges depend on
     * unread counts.
     */
    private void registerPushListener() {
        if(null != findTab && ("reward".equals(findTab.siteflag) ||
                "activity".equals(findTab.siteflag)
                    )){
                UserInfoUtil.getUserInfo(context).addOnPushChangeListener(this);
        }
    }

    private void updateActivityBadge(){
        // For activity tabs the unread count alone decides the "new" badge, overriding the
        // badge-flag result from bindData.
        if(null != findTab && null != findTab.siteflag && "activity".equals(findTab.siteflag)){
            int unreadCount = PushBadgeHelper.getUnreadCount(context, "4");
            if (unreadCount > 0) {
                newBadgeView.setVisibility(VISIBLE);
            }else{
                newBadgeView.setVisibility(GONE);
            }
        }
    }

    private void initViews() {
        inflate(context, R.layout.view_find_tab_item, this);
        container = (RelativeLayout) findViewById(R.id.tab_container_view);
        coverView = (ImageView) findViewById(R.id.tab_cover_view);
        titleView = (TextView) findViewById(R.id.tab_title_view);
        descView = (TextView) findViewById(R.id.tab_description_view);
        rewardBadgeView = (ImageView) findViewById(R.id.reward_badge_view);
        newBadgeView = (ImageView) findViewById(R.id.new_badge_view);
    }

    /**
     * A positive reward unread count swaps the "new" badge for the reward badge, so the two never
     * show together on a reward tab.
     */
    private void updateRewardBadge() {
        if(null == findTab) return;
        if("reward".equals(findTab.siteflag)) {
            int unreadCount = PushBadgeHelper.getUnreadCount(context, "16");
            if (unreadCount > 0) {
                if(newBadgeView.getVisibility() == VISIBLE){
                    newBadgeView.setVisibility(GONE);
                }
                rewardBadgeView.setVisibility(VISIBLE);
            }else{
                rewardBadgeView.setVisibility(GONE);
            }
        }else {
            rewardBadgeView.setVisibility(GONE);
        }
    }

    /**
     * The cover is half the screen width less 5dp, at 0.48 of that as its height. For example,
     * 1080px with 5dp equal to 15px gives a width of (1080 - 15) / 2 = 532 by integer division,
     * and a height of (int) 255.36 = 255.
     */
    public void adjustCoverHeight(){
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = (CommonUtil.getScreenWidth(context) - CommonUtil.dpToPx(context, 5.0F))/2;
        layoutParams.height = (int)(layoutParams.width*0.48);
        coverView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPushChanged() {
        updateRewardBadge();
        updateActivityBadge();
    }
}
