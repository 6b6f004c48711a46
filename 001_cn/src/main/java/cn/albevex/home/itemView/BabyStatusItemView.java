/*
 * Binds the home-feed card that shows the current baby's status and wires up its buttons. convert
 * picks the current entry from the row's customBabyStatus list and fills the time, value text,
 * avatar and arrow by bb_type. It then chooses between the prompt panel rel_status and the status
 * strip ll_status. A "mama_status_ruady" flag in IndexCachePreference is shared across binds:
 * while it is empty, the rocket icon in the bb_type "1" prompt keeps bouncing, and tapping the
 * prompt sets the flag. Taps on the strip open a screen chosen by bb_type, and the change-baby
 * icon hands the whole list to the BabyStatusListener.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.BBStatusBean;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.BaByInfoActivity;
import cn.albevex.member.activity.UserDetailInfoActivity;
import cn.albevex.util.EventUtil;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.aldabex.util.DateUtil;

import java.util.List;

public class BabyStatusItemView implements ItemViewDelegate<RecommendInfoFlowBean> {
    private Activity activity;
    /**
     * May be null; the change-baby click checks it before calling.
     */
    private BabyStatusListener listener;

    public BabyStatusItemView(Activity activity, BabyStatusListener mListener){
        this.activity = activity;
        this.listener = mListener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean o, int position) {
        final List<BBStatusBean.GrowBean> baByStatusList = o.customBabyStatus;
        // Returns before touching any view when the row has no list or no current baby can be
        // picked from it.
        if (baByStatusList == null) return;
        final BBStatusBean.GrowBean currentBaby = BBStatusBean.getCurrentBaby(baByStatusList);
        if (currentBaby == null) return;

        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_status_time = holder.getView(R.id.tv_status_time);
        TextView tv_status_value = holder.getView(R.id.tv_status_value);
        LinearLayout ll_status = holder.getView(R.id.ll_status);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        ImageView iv_change_baby = holder.getView(R.id.iv_change_baby);
        final RelativeLayout rel_status = holder.getView(R.id.rel_status);
        final ImageView rocket = holder.getView(R.id.rocket);
        final ImageView iv_mama_status = holder.getView(R.id.iv_mama_status);
        final TextView tv_mama_status = holder.getView(R.id.tv_mama_status);
        // Formats bb_time with "%s", so a null time shows as the text "null".
        String tvtime = String.format("%s", currentBaby.bb_time);
        tv_status_time.setText(tvtime);
        /*孕期准备*/
        if ("1".equals(currentBaby.bb_type)) {
            rel_status.setVisibility(View.VISIBLE);
            String mama_status_ruady = IndexCachePreference.getInstance().getSpString("mama_status_ruady");
            if (TextUtils.isEmpty(mama_status_ruady)) {
                // Starts the endless bounce from createBlinkAnimation. It runs until the prompt is
                // tapped, which clears the animation and stores "-1", so later binds find the flag
                // set and skip this.
                rocket.startAnimation(createBlinkAnimation());
            }
            // For bb_type 1, an empty bb_height clears the recycled view's previous text.
            if (!TextUtils.isEmpty(currentBaby.bb_height)) {
                tv_status_value.setText(currentBaby.bb_height);
            } else {
                tv_status_value.setText("");
            }
            iv_arrow.setVisibility(View.GONE);
        } else {
            rel_status.setVisibility(View.GONE);
            if ("2".equals(currentBaby.bb_type)) {
                // Height and weight are joined with three spaces; for example "50" and "3.2" give
                // "50   3.2".
                tv_status_value.setText(String.format("%s   %s", currentBaby.bb_height, currentBaby.bb_weight));
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                tv_status_value.setText(String.format("%s   %s", currentBaby.bb_height, currentBaby.bb_weight));
                // For types other than "1" and "2", a baby_limit of "1" hides the arrow and any
                // other value shows it.
                if ("1".equals(currentBaby.baby_limit)) {
                    iv_arrow.setVisibility(View.GONE);
                } else {
                    iv_arrow.setVisibility(View.VISIBLE);
                }
            }
        }
        ImageLoader.loadRoundedRect(activity, currentBaby.avatar,iv_head);
        /*自动降级*/
        if ("1".equals(currentBaby.pregnancy_limit)) {
            ll_status.setVisibility(View.VISIBLE);
            // Writes isdown back into the bean, so later binds of the same bean take the strip
            // branch below as well.
            currentBaby.isdown = true;
            rel_status.setVisibility(View.GONE);
        }
        // Either a pregnancy_limit of "1" or an isdown already set on the bean shows the strip
        // instead of the prompt. The strip's icon and text depend on bb_type.
        if (currentBaby.isdown) {
            ll_status.setVisibility(View.VISIBLE);
            rel_status.setVisibility(View.GONE);
            if ("1".equals(currentBaby.bb_type)) {
                iv_mama_status.setImageResource(R.drawable.mama_status);
                tv_mama_status.setText("我怀孕了");
            } else if ("2".equals(currentBaby.bb_type)) {
                iv_mama_status.setImageResource(R.drawable.mama_status_babe);
                tv_mama_status.setText("宝宝出生啦~我要切换育儿模式");
            }
        } else {
            ll_status.setVisibility(View.GONE);
        }

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(currentBaby.bb_type)) {
                    EventUtil.onEvent(activity, "home_bypregnancy");
                    UserDetailInfoActivity.start(activity, "type_from_home_change");
                } else if ("2".equals(currentBaby.bb_type)) {
                    EventUtil.onEvent(activity, "home_pregnancychangebaby");
                    String fate = ((DateUtil) null).today();
                    // Opens the baby-info screen for a result with today's date. The result comes
                    // back to activity with request code 10001.
                    BaByInfoActivity.startForResultWithBirthday(activity, 0, true, fate, 10001);
                }
            }
        });

        rel_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt swaps it for the strip at once and fills the strip the same
                // way the isdown branch does.
                ll_status.setVisibility(View.VISIBLE);
                rel_status.setVisibility(View.GONE);
                if ("1".equals(currentBaby.bb_type)) {
                    rocket.clearAnimation();
                    // Stores "-1" so the flag check in convert sees a non-empty value and no
                    // longer starts the bounce.
                    IndexCachePreference.getInstance().setSpString("mama_status_ruady", "-1");
                    iv_mama_status.setImageResource(R.drawable.mama_status);
                    tv_mama_status.setText("我怀孕了");
                } else if ("2".equals(currentBaby.bb_type)) {
                    iv_mama_status.setImageResource(R.drawable.mama_status_babe);
                    tv_mama_status.setText("宝宝出生啦~我要切换育儿模式");
                }
            }
        });

        iv_change_baby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes o.customBabyStatus as read at click time, which is the full list
                    // rather than only the current baby.
                    listener.onBabyStatusClick(o.customBabyStatus);
                }
            }
        });
    }


    /**
     * 宝宝模块
     */
    public Animation createBlinkAnimation() {
        // Shifts the view 4 px down over 200 ms. A repeat count of INFINITE repeats forever, and RESTART
        // jumps back to the start each time.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 4);
        translateAnimation.setDuration(200);//设置动画持续时间
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        return translateAnimation;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recommend_baby_status;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean o, int position) {
        // Claims rows whose object type is TYPE_BABY_STATUS.
        return o.getObject_type() == BaseSortBean.TYPE_BABY_STATUS;
    }

    /**
     * Callback for the change-baby icon; it receives the row's whole status list.
     */
    public interface BabyStatusListener {
        void onBabyStatusClick(List<BBStatusBean.GrowBean> bean);
    }
}
