/*
 * Shows a row of up to four recommended users with follow buttons for recommend-feed items of
 * TYPE_HOT_MAN. convert keeps the item's HotManBean in a field, and bindHotMen fills the row
 * through fillStars and wires the "change" and "all" links. fillStars rebuilds three index-aligned
 * lists of the stars on screen. The EventBus subscribers registered in the constructor use those
 * lists to update the matching button when a follow or cancel event for a uid arrives. When the
 * list runs short or every star is followed, the holder posts "hide_home_page_hot_man" so the row
 * can be closed.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.MasterListActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotManBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;

import app.social.AttentionHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HotManItemHolder implements ItemViewDelegate<RecommendThreadBean> {
    /**
     * This is the bean from the last convert call. The click handlers and subscribers all read
     * this field, so they act on the most recently bound row.
     */
    private HotManBean hotManBean;
    /**
     * uidList, buttonList and starList stay index-aligned: entry i of each describes the i-th star
     * shown.
     */
    private List<String> uidList = new ArrayList<>();
    private Activity activity;
    private List<TextView> buttonList = new ArrayList<>();
    private List<HotManBean.HotStarBean> starList = new ArrayList<>();

    public HotManItemHolder(Activity activity) {
        this.activity = activity;
        // Registering here is what lets onAttentionAdd and onAttentionCancel receive the tagged
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_hotman;
    }

    /**
     * Follows the star through AttentionHelper with the camp dialog turned off. Only the success
     * callback switches the button to "已关注" and sets star.isClick, so a failed request leaves the
     * button unchanged.
     */
    private void follow(final HotManBean.HotStarBean star, final TextView button) {
        AttentionHelper attentionHelper = new AttentionHelper(activity);
        attentionHelper.setShowCampDialog(false);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                button.setText("已关注");
                button.setTextColor( Color.parseColor("#a7a09d"));
                button.setBackgroundResource(R.drawable.button_bg_1);
                star.isClick = true;
                // The hide event is posted only if hot_star is empty when the callback runs. This
                // callback itself never removes stars.
                if (hotManBean.hot_star.size() == 0) {
                    //通知关闭
                    EventBus.getDefault().post(true, "hide_home_page_hot_man");
                }
            }
        });
        attentionHelper.attentionUser(star.uid, star.username);
    }

    /**
     * On success, the button is reset and the star appended to hot_star if it is not already
     * there.
     */
    private void unfollow(final HotManBean.HotStarBean star, final TextView button) {
        AttentionHelper attentionHelper = new AttentionHelper(activity);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                button.setText("+关注");
                button.setTextColor(Color.parseColor("#6bc8af"));
                button.setBackgroundResource(R.drawable.button_bg_0);
                star.isClick = false;
                // The change button drops followed stars from hot_star, so re-adding the
                // unfollowed star here makes it eligible for rotation again. The contains check
                // keeps it from being listed twice.
                if (!hotManBean.hot_star.contains(star)) {
                    hotManBean.hot_star.add(star);
                }
            }
        });
        attentionHelper.cancelAttention(star.uid);
    }

    /**
     * The container and all three lists are cleared before refilling so that their indexes match
     * the children added below. The count is the smaller of the list size and 4, so 6 stars show 4
     * and 3 stars show 3.
     */
    private void fillStars(AutoLinearLayout subView) {
        subView.removeAllViews();
        uidList.clear();
        buttonList.clear();
        starList.clear();
        int count = hotManBean.hot_star.size() > 4 ? 4 : hotManBean.hot_star.size();
        for (int i = 0; i < count; i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_home_hotman_sub, null);
            subView.addView(v);
            ImageView iconView = (ImageView) v.findViewById(R.id.icon);
            TextView name = (TextView) v.findViewById(R.id.name);
            final TextView button = (TextView) v.findViewById(R.id.follow);
            final HotManBean.HotStarBean star = hotManBean.hot_star.get(i);
            uidList.add(star.uid);
            buttonList.add(button);
            starList.add(star);
            ImageLoader.loadCircle(activity, iconView, star.avatar);
            name.setText(star.username);
            // The button state comes from star.isClick, so a rebound row shows the follow state
            // kept in the beans.
            if (star.isClick) {
                button.setText("已关注");
                button.setTextColor( Color.parseColor("#a7a09d"));
                button.setBackgroundResource(R.drawable.button_bg_1);
            } else {
                button.setText("+关注");
                button.setTextColor(Color.parseColor("#6bc8af"));
                button.setBackgroundResource(R.drawable.button_bg_0);
            }
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ClickThrottle.isFastClick drops rapid repeat taps before anything is logged
                    // or opened.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    EventUtil.onEvent(activity, "homekol_click");
                    UserInfoActivity.start(activity, 1000, star.uid, star.username, HotManItemHolder.class.getSimpleName());
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }

                    // The tap chooses follow or unfollow from isClick. The flag itself changes
                    // only in the helper callbacks or the event subscribers.
                    if (star.isClick) {
                        EventUtil.onEvent(activity, "homekol_unfollow");
                        unfollow(star, button);
                    } else {
                        EventUtil.onEvent(activity, "homekol_follow");
                        follow(star, button);
                    }
                }
            });
        }
    }

    private void bindHotMen(RecyclerViewHolder holder) {
        final AutoLinearLayout hotManItem = (AutoLinearLayout) holder.getView(R.id.ll_hotman_sub);
        TextView changeHu = (TextView) holder.getView(R.id.change_hu);
        TextView allHu = (TextView) holder.getView(R.id.all_hu);


        // The row is filled only when there are at least four stars. With fewer, the container is
        // left untouched and keeps whatever an earlier bind put there.
        if (hotManBean != null && hotManBean.hot_star != null && hotManBean.hot_star.size() >= 4) {
            fillStars(hotManItem);
        }

        changeHu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                EventUtil.onEvent(activity, "homekol_clickchange");
                if (hotManBean == null || hotManBean.hot_star == null) return;
                // The change button rotates the list by removing the first four entries. Followed
                // entries are dropped and unfollowed ones are appended to the end. For example,
                // A..F with B followed becomes E,F,A,C,D, and E,F,A,C are shown. With exactly four
                // stars nothing rotates.
                if (hotManBean.hot_star.size() > 4) {
                    int count = hotManBean.hot_star.size() > 4 ? 4 : hotManBean.hot_star.size();
                    for (int i = 0; i < count; i++) {
                        HotManBean.HotStarBean hotStarBean = hotManBean.hot_star.remove(0);
                        if (!hotStarBean.isClick) {
                            hotManBean.hot_star.add(hotStarBean);
                        }
                    }
                    fillStars(hotManItem);
                }
            }
        });
        allHu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                EventUtil.onEvent(activity, "homekol_clickall");
                MasterListActivity.start(activity);
            }
        });
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean data, int position) {
        if (data == null) return;
        Object customObject = data.getCustomObject();
        if (customObject == null) return;
        if (customObject instanceof HotManBean) {
            hotManBean = (HotManBean) customObject;
            bindHotMen(holder);
        }
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_HOT_MAN;
    }

    @Subscriber(tag = "mmq_attention_people_add")
    public void onAttentionAdd(String newUid) {
        if (uidList != null && uidList.size() > 0) {
            for (int i = 0; i < uidList.size(); i++) {
                if (newUid.equals(uidList.get(i))) {
                    if (buttonList != null && buttonList.size() > i) {
                        TextView button = buttonList.get(i);
                        button.setText("已关注");
                        button.setTextColor(Color.parseColor("#a7a09d"));
                        button.setBackgroundResource(R.drawable.button_bg_1);
                        // Asks for a new layout pass because the button text has changed.
                        button.requestLayout();
                    }
                    if (starList != null && starList.size() > i) {
                        HotManBean.HotStarBean hotStarBean = starList.get(i);
                        hotStarBean.isClick = true;
                    }
                    break;
                }
            }
        }

        // This second pass also marks stars that are not on screen, so a later fillStars or
        // rotation shows them as followed.
        if (hotManBean != null && hotManBean.hot_star != null && !TextUtils.isEmpty(newUid)) {
            for (HotManBean.HotStarBean item : hotManBean.hot_star) {
                if (newUid.equals(item.uid)) {
                    item.isClick = true;
                    break;
                }
            }
        }
        if (hotManBean == null || hotManBean.hot_star == null) return;
        // With fewer than four stars, bindHotMen would no longer fill the row, so the hide event
        // is posted.
        if (hotManBean.hot_star.size() < 4) {
            //通知关闭
            EventBus.getDefault().post(true, "hide_home_page_hot_man");
        }
        // The loop returns at the first unfollowed star. Reaching the post below means every
        // remaining star is followed.
        for (HotManBean.HotStarBean item : hotManBean.hot_star) {
            if (!item.isClick) return;
        }
        //通知关闭
        EventBus.getDefault().post(true, "hide_home_page_hot_man");
    }

    @Subscriber(tag = "mmq_attention_people_cancel")
    public void onAttentionCancel(String cancelUid) {
        if (uidList != null && uidList.size() > 0) {
            for (int i = 0; i < uidList.size(); i++) {
                if (cancelUid.equals(uidList.get(i))) {
                    if (buttonList != null && buttonList.size() > i) {
                        TextView button = buttonList.get(i);
                        button.setText("+关注");
                        button.setTextColor(Color.parseColor("#6bc8af"));
                        button.setBackgroundResource(R.drawable.button_bg_0);
                        button.requestLayout();
                    }
                    if (starList != null && starList.size() > i) {
                        HotManBean.HotStarBean hotStarBean = starList.get(i);
                        hotStarBean.isClick = false;
                    }
                    break;
                }
            }
        }
    }
}
