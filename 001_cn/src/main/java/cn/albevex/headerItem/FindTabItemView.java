/*
 * Renders one cell of a discover-tab grid from a FindTab: icon, title, a "new" badge, an unread
 * counter for the "activity" entry and a badge for the "reward" entry. bind and onPushChanged both
 * run the same three steps in order: refresh the cached activity count, redraw the cell, then
 * reapply the reward badge. The view registers itself as a push-change listener when it is built,
 * so badge updates redraw it without another bind. A click clears the visible markers and the
 * stored reward count, then navigates through DiscoverNavigator.
 */
package cn.albevex.headerItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.bean.NewFindtTabBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DiscoverNavigator;
import cn.albevex.util.SearchHistoryUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

public class FindTabItemView extends SimpleCardView implements UserInfoUtil.OnPushChangeListener{
    private LinearLayout root;
    private ImageView iconImage;
    private ImageView badgeImage;
    private TextView titleText;
    private TextView activityCountText;
    private View bottomLine;
    private NewFindtTabBean.FindTab findTab;
    /**
     * Already-formatted counter text that bindData reads; empty means nothing new to show.
     */
    private String activityCount;
    /**
     * When true, the "friend" entry shows its badge; it is read on the next bind or push change.
     */
    private boolean friendFlag = false;

    public FindTabItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only the "activity" entry uses the counter. Unread counts are capped for display: 25 becomes
     * "20+", 7 becomes "7", and 0 becomes "", which bindData treats as blank.
     */
    private void updateActivityCount() {
        if (findTab != null) {
            if (findTab.siteflag != null && "activity".equals(findTab.siteflag)) {
                int count = PushBadgeHelper.getUnreadCount(context, "4");
                if (count > 0) {
                    String countStr;
                    if (count >= 20) {
                        countStr = "20+";
                    } else {
                        countStr = count + "";
                    }
                    setActivity_count(countStr);
                } else {
                    setActivity_count("");
                }
            }
        }
    }

    private void initView() {
        inflate(context, R.layout.view_find_tab_item, this);
        // These layout params are what adjustWidth later reads, so they must be set before that
        // call.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        root = (LinearLayout) findViewById(R.id.llRoot);
        iconImage = (ImageView) findViewById(R.id.iv_category_icon);
        badgeImage = (ImageView) findViewById(R.id.tips_new);
        activityCountText = (TextView) findViewById(R.id.tv_unread);
        titleText = (TextView) findViewById(R.id.tv_topic_title);
        bottomLine = findViewById(R.id.spline);
        // The listener is added once per view here, which is what lets onPushChanged repaint the
        // cell.
        UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
        userInfo.addOnPushChangeListener(this);
    }

    /**
     * Runs after bindData so that a positive reward count can show the badge even when bindData
     * hid it. This method only ever turns the badge on and never hides it.
     */
    private void updateRewardBadge() {
        if (findTab == null) {
            return;
        }
        if("reward".equals(findTab.siteflag)){
            int localCount = PushBadgeHelper.getUnreadCount(context, "16");
            if (localCount > 0) {
                badgeImage.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void bind(Object o) {
        // The cast expects a NewFindtTabBean.FindTab; any other object throws ClassCastException.
        findTab = (NewFindtTabBean.FindTab) o;
        // The count has to be refreshed first because bindData reads activityCount.
        updateActivityCount();
        bindData();
        updateRewardBadge();
    }

    /**
     * Makes the cell a quarter of the screen width: a 1080 px screen gives 270 px per cell.
     */
    public void adjustWidth() {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        int widthScreen = CommonUtil.getScreenWidth(context);
        layoutParams.width = widthScreen / 4;
        this.setLayoutParams(layoutParams);
    }

    private void bindData() {
        if (findTab != null) {
            String url = findTab.imgurl;
            // A blank URL skips loading, so the icon keeps its previous image.
            if (!StringUtil.isBlank(url)) {
                ImageLoader.loadWithSquareSize(context, iconImage, url, R.drawable.loading_style1);
            }
            titleText.setText(findTab.title);
                String badgeStr = String.valueOf(findTab.badge);
                String findId = String.valueOf(findTab.findId);
                // The "new" badge shows only when the badge value is 1 and SearchHistoryUtil
                // reports no stored tip for this id under "find_tab_new_tip".
                if (badgeStr != null && "1".equals(badgeStr) && (!SearchHistoryUtil.hasNewTip(context, findId, "find_tab_new_tip"))) {
                badgeImage.setVisibility(VISIBLE);
            } else {
                badgeImage.setVisibility(GONE);
            }
            final String siteflag = findTab.siteflag;
            if (siteflag != null && "activity".equals(siteflag)) {
                // A blank count leaves the counter's visibility as it was, so an earlier hide on
                // click stays in effect.
                if (!StringUtil.isBlank(activityCount)) {
                    activityCountText.setVisibility(VISIBLE);
                    activityCountText.setText("" + activityCount);
                }
            }
                // For "friend" the flag overrides the badge decision made above.
                if (siteflag != null && "friend".equals(siteflag)) {
                    if (friendFlag){
                        badgeImage.setVisibility(VISIBLE);
                    }else {
                        badgeImage.setVisibility(GONE);
                    }
                }
            // The flag is inverted: true hides the divider and false shows it.
            if (findTab.bottomLine) {
                bottomLine.setVisibility(GONE);
            } else {
                bottomLine.setVisibility(VISIBLE);
            }
            // The listener captures siteflag when it is bound, but it reads findTab when the click
            // happens.
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend badge is not cleared on tap because it follows friendFlag
                    // instead.
                    if (siteflag != null && !"friend".equals(siteflag)) {
                        if (badgeImage.getVisibility() == VISIBLE) {
                            badgeImage.setVisibility(GONE);
                        }
                    }
                    if (activityCountText.getVisibility() == VISIBLE) {
                        activityCountText.setVisibility(GONE);
                        activityCountText.setText("");
                    }
                    if("reward".equals(findTab.siteflag)){
                        // The stored reward count is cleared first, so the next updateRewardBadge
                        // does not show the badge again.
                        PushBadgeHelper.clearUnread(context, "16");
                        PushBadgeHelper.notifyBadgeChanged(context);
                        if (badgeImage.getVisibility() == VISIBLE) {
                            badgeImage.setVisibility(GONE);
                        }
                    }
                    DiscoverNavigator.openFindTab((Activity) context, findTab);
                }
            });
        }
    }

    /**
     * Repaints the cell in the same order as bind whenever push badge data changes.
     */
    @Override
    public void onPushChanged() {
        updateActivityCount();
        bindData();
        updateRewardBadge();
    }

    /**
     * Only stores the text; it appears on the next bind or push change.
     */
    public void setActivity_count(String activity_count) {
        this.activityCount = activity_count;
    }

    public void setFriend_count(boolean count) {
        this.friendFlag = count;
    }
}
