/*
 * Adapter for a looping list of recommended users, each with a follow button. With more than one
 * user it reports Integer.MAX_VALUE items and maps each adapter position onto hotStars by modulo.
 * Follow state lives in each bean's isClick, which changes through button callbacks from
 * AttentionHelper and through tagged EventBus events. The constructor registers with the default
 * EventBus for those events. Callers push new data through updateList, which replaces the list
 * only when the uid sequence differs.
 */
package app.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.HotManBean;
import cn.albevex.jssdk.R;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import app.social.AttentionHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HotManAdapter extends RecyclerView.Adapter<HotManAdapter.HotManHolder> {

    private List<HotManBean.HotStarBean> hotStars = new ArrayList<>();
    private Activity activity;
    /**
     * Scroll position and offset are only stored and returned here, so callers can save and
     * restore the list's place.
     */
    private int scrollPosition = 0;
    private int scrollOffset = 0;

    public HotManAdapter(Activity activity) {
        this.activity = activity;
        // Registration lets the two @Subscriber methods receive attention add and cancel events
        // posted elsewhere.
        EventBus.getDefault().register(this);
    }

    /**
     * The button and isClick change only in onRefresh, after AttentionHelper reports back, not at
     * click time. The camp dialog is turned off for this call. When hotStars is empty, the
     * callback posts true under "hide_home_page_hot_man".
     */
    private void followUser(final HotManBean.HotStarBean hotStar, final TextView followButton) {
        AttentionHelper attentionHelper = new AttentionHelper(activity);
        attentionHelper.setShowCampDialog(false);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                followButton.setText("已关注");
                followButton.setTextColor(0xffa7a09d);
                followButton.setBackgroundResource(R.drawable.bg_transparent_btn);
                hotStar.isClick = true;
                if (hotStars.size() == 0) {
                    EventBus.getDefault().post(true, "hide_home_page_hot_man");
                }
            }
        });
        attentionHelper.attentionUser(hotStar.uid, hotStar.username);
    }


    /**
     * Sets isClick on the first bean with that uid and redraws all rows; a null or empty uid is
     * ignored.
     */
    private void updateFollowState(String uid, boolean isAttention) {
        if(StringUtil.isEmpty(uid)) {
            return;
        }
        for (HotManBean.HotStarBean hot : hotStars) {
            if(hot != null && uid.equals(hot.uid)) {
                hot.isClick = isAttention;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * After a cancel, the bean is marked unfollowed and appended to hotStars if it is no longer in
     * the list.
     */
    private void unfollowUser(final HotManBean.HotStarBean hotStar, final TextView followButton) {
        AttentionHelper attentionHelper = new AttentionHelper(activity);
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                followButton.setText("+关注");
                followButton.setTextColor(0xff6bc8af);
                followButton.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
                hotStar.isClick = false;
                if (!hotStars.contains(hotStar)) {
                    hotStars.add(hotStar);
                }
            }
        });
        attentionHelper.cancelAttention(hotStar.uid);
    }

    // 多于一项时无限循环滚动
    @Override
    public int getItemCount() {
        // An empty list or one user does not scroll. Larger lists report Integer.MAX_VALUE and rely on
        // getRealPosition.
        if(hotStars.size()<=1){
            return hotStars.size();
        }
        return Integer.MAX_VALUE;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getRealCount() {
        return hotStars.size();
    }

    /**
     * Example: 5 users and position 12 gives index 2. It divides by the list size, so it is only
     * valid when the list is non-empty; getItemCount returns 0 then, so no bind happens.
     */
    public int getRealPosition(int position) {
        return position % hotStars.size();
    }

    /**
     * Lists match only with the same length and the same uids in the same order. A null uid in
     * newItems always counts as a difference, so such a list is always taken.
     */
    public boolean isSameList(List<HotManBean.HotStarBean> newItems) {
        if (newItems.size() != hotStars.size()) {
            return false;
        }
        for (int i = 0; i < newItems.size(); i++) {
            if (newItems.get(i).uid == null || !newItems.get(i).uid.equals(hotStars.get(i).uid)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(final HotManHolder holder, int i) {
        final HotManBean.HotStarBean bean = hotStars.get(getRealPosition(i));
        // The avatar is center-cropped and wrapped in a circular RoundedBitmapDrawable before it
        // is set on the view.
        Glide.with(activity).load(bean.avatar).asBitmap().centerCrop().into(new  BitmapImageViewTarget(holder.avatarView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                roundedBitmapDrawable.setCircular(true);
                roundedBitmapDrawable.setCornerRadius(CommonUtil.dpToPx(activity,60));
                holder.avatarView.setImageDrawable(roundedBitmapDrawable);
            }
        });
        holder.nameView.setText(bean.username);
        holder.starTitleView.setText(bean.star_title);
        // Both branches set text, color and background because a recycled holder may still show
        // the other state.
        if (bean.isClick) {
            holder.followButton.setText("已关注");
            holder.followButton.setTextColor(0xffa7a09d);
            holder.followButton.setBackgroundResource(R.drawable.bg_transparent_btn);
        } else {
            holder.followButton.setText("+关注");
            holder.followButton.setTextColor(0xff6bc8af);
            holder.followButton.setBackgroundResource(R.drawable.bg_btn_blue_stroke);
        }
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                EventUtil.onEvent(activity, "homekol_click");
                // Opens the profile with request code 1000 and this adapter's simple class name
                // passed as the source.
                UserInfoActivity.start(activity, 1000, bean.uid, bean.username,HotManAdapter.class.getSimpleName());
            }
        });
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // The action follows isClick as it is when tapped, so a tap on a followed user
                // unfollows.
                if (bean.isClick) {
                    EventUtil.onEvent(activity, "homekol_unfollow");
                    unfollowUser(bean, holder.followButton);
                } else {
                    EventUtil.onEvent(activity, "homekol_follow");
                    followUser(bean, holder.followButton);
                }
            }
        });
    }

    @Override
    public HotManHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_hot_man, viewgroup, false);
        view.setBackgroundColor(activity.getResources().getColor(R.color.color_ffffff));
        HotManHolder holder = new HotManHolder(view);
        holder.avatarView = (ImageView) view.findViewById(R.id.iv_copy_txt);
        holder.nameView = (TextView) view.findViewById(R.id.tv_status_name);
        holder.starTitleView = (TextView) view.findViewById(2131298512);
        holder.followButton = (TextView) view.findViewById(R.id.btn_copy_attention);
        return holder;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Subscriber(tag = "mmq_attention_people_add")
    public void onAttentionAdd(String uid) {
        updateFollowState(uid, true);
    }

    @Subscriber(tag = "mmq_attention_people_cancel")
    public void onAttentionCancel(String uid) {
        updateFollowState(uid, false);
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Returns false and leaves the data alone when isSameList matches. Otherwise it replaces the
     * contents and notifies, and the result tells the caller whether anything changed.
     */
    public boolean updateList(List<HotManBean.HotStarBean> newItems) {
        if (isSameList(newItems)) {
            return false;
        }
        hotStars.clear();
        hotStars.addAll(newItems);
        notifyDataSetChanged();
        return true;
    }

    public class HotManHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView starTitleView;
        TextView followButton;

        public HotManHolder(View view) {
            super(view);
        }
    }
}
