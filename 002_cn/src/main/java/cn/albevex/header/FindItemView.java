package cn.albevex.header;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.NewFindBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.read.view.GuidePopupWindow;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.GuidePrefs;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

/**
 * 发现
 */
public class FindItemView extends CustomLinearLayout implements UserSession.ResetListener {
	NewFindBean.Item item;
	ImageView tipDot;
	TextView messageCount;
    private ImageView icon;
    private TextView titleView;
    private LinearLayout bottomContainer;
    private String activityCountText;
    private boolean friendTipShown = false;

	public void setFriend_count(boolean friendTipShown){
        this.friendTipShown = friendTipShown;
    }

	public FindItemView(Context context) {
		super(context);
        initViews();
	}

    private void initViews() {
        inflate(context, R.layout.find_item3, this);

        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        bottomContainer = (LinearLayout) findViewById(R.id.ll_layout);
        icon = (ImageView) findViewById(R.id.iv_icon);
        tipDot = (ImageView) findViewById(R.id.tip_dot);
        messageCount = (TextView) findViewById(R.id.message_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        UserSession.getInstance(context).addResetListener(this);
    }

    @Override
    public void bindItem(Object item) {
        this.item = (NewFindBean.Item) item;
        loadFriendCount();
        loadActivityCount();
        bindItem();
    }

	private void bindItem() {
		if (item == null) return;

		String imgurl = item.getImgurl();
		if (!StringUtil.isEmpty(imgurl)) {
			ImageLoader.loadImage(context, icon, imgurl, R.drawable.cover);
		}

		titleView.setText(item.getTitle());
        String badge = item.getBadge();
        String findId = item.getFindId();
        if (badge != null && "1".equals(badge) && !SearchHistory.hasSeenTip(context,findId,"find_tab_new_tip")) {
            tipDot.setVisibility(View.VISIBLE);
        } else {
            tipDot.setVisibility(View.GONE);
        }

        String siteflag = item.getSiteflag();
        if (null != siteflag && "activity".equals(siteflag)) {
            if (!StringUtil.isEmpty(activityCountText)) {
                messageCount.setVisibility(View.VISIBLE);
            messageCount.setText("" + activityCountText);
        }
        }

        if (null != siteflag && "friend".equals(siteflag)) {
            if (friendTipShown) {
                tipDot.setVisibility(VISIBLE);
            } else {
                tipDot.setVisibility(GONE);
            }
            showFriendGuide(icon);
        }

        bottomContainer.setOnClickListener(new FindItemClickListener(this,siteflag));
    }

    private void showFriendGuide(View view) {
        if (!GuidePrefs.getInstance(context).isGuideShown(GuidePrefs.findGuideKey)) {
            int y_off = getResources().getDimensionPixelSize(R.dimen.read_guide_popup_window_y_off);
            GuidePopupWindow.create(context)
                    .setArrowPosition(3, R.dimen.guide_popup_friend_margin_left)
                    .setLeftMargin(R.dimen.guide_popup_friend_margin_left)
                    .setText(R.string.guide_firend)
                    .setCloseListener(new GuideDismissListener(this))
                    .showAsDropDown(view, 0, y_off);
            }
    }

	public void setActivity_count(String count) {
        this.activityCountText = count;
	}

    @Override
    public void onReset() {
        loadFriendCount();
        loadActivityCount();
        bindItem();
    }

    private void loadActivityCount() {
        if (item == null) return;
        String siteflag = item.getSiteflag();
        if(siteflag!=null&&"activity".equals(siteflag)) {
            int unreadCount = PushBadgeHelper.getUnreadCount(context,"4");
            if(unreadCount > 0) {
                setActivity_count("" + ((unreadCount >= 20) ?"20+":""+unreadCount));
            }else{
                setActivity_count("");
            }
            }
        }

    private void loadFriendCount() {
        if (item == null) return;
        String siteflag = item.getSiteflag();
        if(siteflag!=null&&"friend".equals(siteflag)) {
            int unreadCount = PushBadgeHelper.getUnreadCount(context,"6");
            int feedUnreadCount = PushBadgeHelper.getUnreadCount(context,"7");
            if(unreadCount > 0 || feedUnreadCount > 0) {
                setFriend_count(true);
            } else{
                setFriend_count(false);
            }
        }
    }
}
