/*
 * Single find tab row. bindItem stores the item, registers for session resets on reward and
 * activity items, fills the icon, title and tip dot, then applies the two badge rules. The order
 * matters: the badge updates run after bindContent and can override the tip dot it set. onReset
 * reruns only the badge rules, so these tabs refresh their markers when the session resets.
 * newTaskText, tipDot, item and context are package-visible so FindTabClickListener can read and
 * change them.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.NewFindBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

public class FindTabItemView extends CustomLinearLayout implements UserSession.ResetListener {
    TextView newTaskText;
    private ImageView icon;
    ImageView tipDot;
    private TextView title;
    private RelativeLayout layout;
    NewFindBean.Item item;

    public FindTabItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.find_tab_item, this);
        tipDot = (ImageView) findViewById(R.id.tip_dot);
        layout = (RelativeLayout) findViewById(R.id.find_tab_my_layout_item);
        icon = (ImageView) findViewById(R.id.find_tab_item_icon);
        title = (TextView) findViewById(R.id.find_tab_item_title);
        newTaskText = (TextView) findViewById(R.id.find_new_task);
    }

    @Override
    public void bindItem(Object itemData) {
        item = (NewFindBean.Item) itemData;
        // Each bind of a reward or activity item calls addResetListener with this view.
        registerRewardCallback();
        bindContent();
        updateRewardBadge();
        updateActivityBadge();
    }

    private void bindContent() {
        if (item == null) return;

        String imgurl = item.getImgurl();
        // An empty image URL leaves the icon as it was.
        if (!StringUtil.isEmpty(imgurl)) {
            ImageLoader.loadImage(context, icon, imgurl, false);
        }

        String badge = item.getBadge();
        String findId = item.getFindId();

        // The tip dot shows only for badge "1" with the find id not yet seen under the tip key.
        // For example, badge "1" and unseen gives VISIBLE; badge "0" or already seen gives GONE.
        if (badge != null && "1".equals(badge)
                && !SearchHistory.hasSeenTip(context, findId, "find_tab_new_tip")) {
            tipDot.setVisibility(View.VISIBLE);
        } else {
            tipDot.setVisibility(View.GONE);
        }

        title.setText(item.getTitle());
        // A new listener is set on each bind and replaces the earlier one.
        layout.setOnClickListener(new FindTabClickListener(this));
    }

    private void registerRewardCallback() {
        if (item != null && ("reward".equals(item.getSiteflag()) || "activity".equals(item.getSiteflag()))) {
            UserSession.getInstance(context).addResetListener(this);
        }
    }

    @Override
    public void onReset() {
        updateRewardBadge();
        updateActivityBadge();
    }

    private void updateRewardBadge() {
        if (item == null)
            return;
        // For reward items both markers follow the unread count under key "16": 3 unread shows
        // both, 0 hides both. Every other item hides newTaskText but keeps the tip dot from
        // bindContent.
        if ("reward".equals(item.getSiteflag())) {
            int unreadTotal = PushBadgeHelper.getUnreadCount(context, "16");
            if (unreadTotal > 0) {
                newTaskText.setVisibility(View.VISIBLE);
                tipDot.setVisibility(View.VISIBLE);
            } else {
                newTaskText.setVisibility(View.GONE);
                tipDot.setVisibility(View.GONE);
            }
        } else {
            newTaskText.setVisibility(View.GONE);
        }
    }

    private void updateActivityBadge() {
        if (item == null || item.getSiteflag() == null)
            return;
        // Only activity items are touched. Their dot follows the unread count under key "4" and
        // overrides what bindContent set.
        if ("activity".equals(item.getSiteflag())) {
            int unreadTotal = PushBadgeHelper.getUnreadCount(context, "4");
            if (unreadTotal > 0) {
                tipDot.setVisibility(View.VISIBLE);
            } else {
                tipDot.setVisibility(View.GONE);
            }
        }
    }
}
