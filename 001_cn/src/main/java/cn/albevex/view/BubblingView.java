/*
 * Releases a stream of bubble images that grow in at the bottom centre and drift to the top edge
 * along random cubic Bezier curves, removing each one when its animation ends. startBubbling
 * builds a BubbleHandler and posts BubbleTask. The task sends message 1, and the handler adds one
 * bubble and posts the task again 500 ms later, repeating until stopBubbling drops both. The
 * started flag outlives detaching so that reattaching resumes the stream, and the path uses the
 * size captured in onMeasure.
 */
package cn.albevex.view;
import cn.albevex.activity.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BubblingView extends RelativeLayout implements View.OnClickListener {
    private int[] bubbleResIds = {R.drawable.buzou_0_39x39_, R.drawable.buzou_1_39x39_, R.drawable.buzou_2_39x39_,
            R.drawable.buzou_3_39x39_};
    private Random random = new Random();
    private BubbleHandler handler;
    private BubbleTask bubbleTask;
    private int bubbleWidth;
    private int bubbleHeight;
    private int viewWidth;
    private int viewHeight;
    private Context context;
    private boolean started = false;

    public BubblingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The size comes from the first drawable only and is used for every bubble when centring
        // the start point and bounding the end point.
        Drawable bubbleDrawable = ContextCompat.getDrawable(context, R.drawable.buzou_0_39x39_);
        bubbleWidth = bubbleDrawable.getIntrinsicWidth();
        bubbleHeight = bubbleDrawable.getIntrinsicHeight();
    }

    private void addBubble(Context context) {
        final ImageView bubble = new ImageView(context);
        int res = bubbleResIds[random.nextInt(bubbleResIds.length)];
        bubble.setBackgroundResource(res);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // These rules place the bubble at bottom centre during its grow phase; the path animator
        // later moves it with setX and setY.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        bubble.setLayoutParams(lp);
        addView(bubble);

        AnimatorSet set = buildAnimatorSet(bubble);
        // Removing each finished bubble bounds the child count. Each bubble lives about 3300 ms
        // and a new one arrives every 500 ms, so about seven exist at once.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(bubble);
            }
        });
        set.start();
    }

    private AnimatorSet buildAnimatorSet(ImageView bubble) {
        AnimatorSet set = new AnimatorSet();
        AnimatorSet subSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0.3f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(bubble, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(bubble, "scaleY", 0.3f, 1f);
        subSet.setDuration(300);
        subSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);

        // Grow and move run in order, 300 ms then 3000 ms. point0 is the same bottom-centre spot
        // the layout rules give, so the motion starts where growing ended.
        set.playSequentially(subSet, createPathAnimator(bubble));
        return set;
    }

    private ValueAnimator createPathAnimator(final ImageView bubble) {
        // Example for a 400x600 view and a 40-pixel bubble: start (180, 560), control1 y in [0,
        // 300), control2 y in [300, 600), and end x in [0, 360) at y 0. nextInt needs positive
        // bounds, so viewWidth must exceed bubbleWidth and viewHeight must be at least 2, or it
        // throws IllegalArgumentException.
        PointF point0 = new PointF((viewWidth - bubbleWidth) / 2, viewHeight - bubbleHeight);
        PointF point1 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2));
        PointF point2 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2) + viewHeight / 2);
        PointF point3 = new PointF(random.nextInt(viewWidth - bubbleWidth), 0);
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(new BezierEvaluator(point1, point2), point0, point3);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                bubble.setX(pointF.x);
                bubble.setY(pointF.y);

                float progress = animation.getAnimatedFraction();
                // Alpha falls linearly from 1.2 to 0.2 over the path, taking over from the fade-in
                // that left it at 1.
                bubble.setAlpha(1 - progress + 0.2f);
            }
        });
        return valueAnimator;
    }

    public class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF control1;
        private PointF control2;

        public BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            PointF newPointF = new PointF();
            // This is a cubic Bezier with weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3, which sum
            // to 1. At t = 0 it gives the start and at t = 1 the end; at t = 0.5 the four points
            // are weighted 1/8, 3/8, 3/8, 1/8.
            newPointF.x = startValue.x * (1 - t) * (1 - t) * (1 - t)
                    + 3 * control1.x * t * (1 - t) * (1 - t)
                    + 3 * control2.x * t * t * (1 - t)
                    + endValue.x * t * t * t;
            newPointF.y = startValue.y * (1 - t) * (1 - t) * (1 - t)
                    + 3 * control1.y * t * (1 - t) * (1 - t)
                    + 3 * control2.y * t * t * (1 - t)
                    + endValue.y * t * t * t;
            return newPointF;
        }
    }

    public class BubbleHandler extends Handler {
        WeakReference<BubblingView> viewRef;

        public BubbleHandler(BubblingView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing is added once the view has been garbage-collected.
            if (viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    addBubble(context);
                    // Both fields are null after stopBubbling, so a message queued before the stop
                    // still adds one bubble but ends the chain here.
                    if (handler != null && bubbleTask != null) {
                        handler.postDelayed(bubbleTask, 500);
                    }
                    break;
            }
        }
    }

    public class BubbleTask implements Runnable {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(1);
        }
    }

    public void startBubbling() {
        if (bubbleTask == null) {
            bubbleTask = new BubbleTask();
        }
        // Creating the handler only when it is absent keeps a second call from starting a parallel
        // chain. The first bubble comes after 200 ms.
        if (handler == null) {
            started=true;
            handler = new BubbleHandler(BubblingView.this);
            handler.postDelayed(bubbleTask, 200);
        }
    }

    public void stopBubbling(){
        started = false;
        if(handler != null){
            handler.removeCallbacks(bubbleTask);
            // removeCallbacks only drops a pending task, not a message that task already sent.
            // Nulling the fields lets startBubbling rebuild both next time.
            bubbleTask = null;
            handler = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(started){
            startBubbling();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stopBubbling clears started, so it is restored here to let onAttachedToWindow restart
        // the stream.
        boolean wasStarted = started;
        stopBubbling();
        started = wasStarted;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes, not measured sizes, are stored. Under an UNSPECIFIED spec they can be 0,
        // which the path's nextInt calls reject.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {

    }
}
