/*
 * Shows gift notices as rows stacked vertically, each sliding in from the right edge. addGift lets
 * the first two gifts through and queues later ones in pendingGifts. Gifts let through are posted
 * to messageHandler after a random delay under one second, and the handler then inflates, fills
 * and animates an item. GiftAnimationListener receives the animation events for each item, along
 * with its gift, progress view and item view.
 */
package cn.albevex.live.views.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.live.model.SpareInfo;
import cn.albevex.module.live.views.customviews.CustomRoundView;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BarrageView extends LinearLayout {
    /**
     * Gifts that arrive after the first two; addGift only adds to this list.
     */
    List<SpareInfo> pendingGifts;
    private int itemWidth;
    /**
     * Per-item time in milliseconds chosen in showGift, between minDelay and maxDelay.
     */
    int delay;
    /**
     * Created without a Looper, so it runs on the thread that constructs the view.
     */
    public BarrageHandler messageHandler = new BarrageHandler();
    private int maxDelay = 10 * 1000;
    private int minDelay = 5 * 1000;
    /**
     * Number of item rows that fit in this view; 0 means not yet computed.
     */
    private int rowCount = 0;

    class BarrageHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Logger.log("spare", "show");
                    SpareInfo giftInfo = (SpareInfo) msg.obj;
                    showGift(giftInfo);
                    break;
            }
        }
    }

    public BarrageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        pendingGifts = new ArrayList<SpareInfo>();
    }

    /**
     * 礼物展示
     *
     * @param giftInfo
     */
    private void showGift(SpareInfo giftInfo) {
        // 礼物
        View convertView = View.inflate(context, R.layout.item_gift, null);

        // Measuring with UNSPECIFIED gives the item's natural size before it is attached.
        convertView.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));

        int height = convertView.getMeasuredHeight();
        // Item width plus 40 dp of margin.
        itemWidth = convertView.getMeasuredWidth() + DateFormatUtil.dip2px(context, 40.0F);


        // For example, a random value of 0.3 gives 5000 + 5000 × 0.3 = 6500 ms.
        delay = (int) (minDelay + (maxDelay - minDelay) * Math.random());

        // Computed on first use, e.g. a 600 px view with 150 px items gives 4 rows; if the view is
        // not yet measured the result is 0 and the count is computed again next time.
        if (rowCount == 0) {
            rowCount = getMeasuredHeight() / height;
        }

        TextView id = (TextView) convertView.findViewById(R.id.spare_name);
        CustomRoundView crv = (CustomRoundView) convertView.findViewById(R.id.crvheadimage);
        RelativeLayout percent_rl = (RelativeLayout) convertView.findViewById(R.id.prcent_rl);

        ImageLoader.loadCircle(context, crv, giftInfo.avatar);
        id.setText(giftInfo.name);

        PercentProgressView percentProgressView = new PercentProgressView(context);
        percent_rl.addView(percentProgressView);

        // 设置进场动画
        animateGift(convertView, percentProgressView, giftInfo);
    }

    /**
     * 以进场动画展示一个View
     *
     * @param convertView
     */
    private void animateGift(final View convertView, final PercentProgressView percentProgressView,
                             final SpareInfo giftInfo) {
        // The slide starts at the content width, so the item enters from the right edge.
        final int screenWidth = getRight() - getLeft() - getPaddingLeft();
        this.addView(convertView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        TranslateAnimation animationIn = createSlideAnimation(screenWidth);
        animationIn.setAnimationListener(new GiftAnimationListener(this, percentProgressView, giftInfo, convertView));
        convertView.startAnimation(animationIn);
    }

    /**
     * 从右到左滑动的动画效果
     */
    private TranslateAnimation createSlideAnimation(int fromX) {
        // The slide runs from fromX to 0 on x only, over 400 ms, and fillAfter keeps the item at
        // its end position.
        float fromY = 0;
        float toX = 0;
        float toY = 0;
        TranslateAnimation slideAnimation = new TranslateAnimation(fromX, toX,
                fromY, toY);
        slideAnimation.setDuration(400);
        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.setFillAfter(true);
        return slideAnimation;
    }

    Context context;
    int shownCount = 0;

    /**
     * shownCount counts every non-null gift; once it passes 2, gifts are queued instead of shown.
     */
    public void addGift(SpareInfo giftInfo) {
        if (giftInfo != null) {
            shownCount++;
            if (shownCount > 2) {
                pendingGifts.add(giftInfo);
            } else {
                scheduleShow(giftInfo);
            }
        }
    }

    final void scheduleShow(SpareInfo giftInfo) {
        // This local delay, 0 to 999 ms, only staggers posting and is separate from the delay
        // field.
        int delay = (int) (Math.random() * 1000);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = giftInfo;
        messageHandler.sendMessageDelayed(msg, delay);
    }
}
