/*
 * Builds a share popup around one image. The constructor inflates the layout, sizes three share
 * buttons to a third of the screen width, routes every click to onClick and records five views for
 * staggered slide animations. loadImage fetches the bitmap with Glide, shows it, and saves a
 * temporary copy into the ShareHelper2 on a background thread. dismiss slides the visible views
 * out, and the window only closes when the last slide-out ends in onAnimationEnd. The dismissing
 * flag guards that sequence, and showAtLocation resets it. A click always dismisses and then hands
 * imageUrl to the matching share method.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.albevex.activity.R;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ShareHelper2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class ImageSharePopup extends PopupWindow implements View.OnClickListener, Animation.AnimationListener {
    private ShareHelper2 listener;
    private boolean dismissing;
    private List<View> views = new ArrayList<View>();
    private List<Animation> showAnimations = new ArrayList<Animation>();
    private List<Animation> hideAnimations = new ArrayList<Animation>();
    private ImageView imageView;
    private View closeButton;
    private String imageUrl;

    public ImageSharePopup(Context context, @NonNull ShareHelper2 listener) {
        super(context);
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_shareimgmap, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The three buttons split the screen width equally, so a 1080 px screen gives 360 px each;
        // integer division drops any remainder.
        int itemWidth = width / 3;
        ((ImageView) contentView.findViewById(R.id.xlistview_footer_hint_textview)).setOnClickListener(this);
        View wechatView = contentView.findViewById(R.id.iv_share_circle_wechat);
        wechatView.setOnClickListener(this);
        wechatView.getLayoutParams().width = itemWidth;
        View momentView = contentView.findViewById(R.id.iv_share_moment);
        momentView.setOnClickListener(this);
        momentView.getLayoutParams().width = itemWidth;
        View weiboView = contentView.findViewById(R.id.iv_share_weibo);
        weiboView.setOnClickListener(this);
        weiboView.getLayoutParams().width = itemWidth;
        closeButton = contentView.findViewById(R.id.btn_pop_cancel);
        closeButton.setOnClickListener(this);

        imageView = (ImageView) contentView.findViewById(R.id.image);

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);

        // The order here decides the animation order: dismiss walks this list from the end, so the
        // close button leaves first and the WeChat button leaves last.
        views.add(wechatView);
        views.add(momentView);
        views.add(weiboView);
        views.add(imageView);
        views.add(closeButton);
        initAnimations();
    }

    /**
     * Moves a view from its own place down by one parent height; fillAfter keeps it down there
     * when the animation ends, so it does not jump back before the window closes.
     */
    private Animation createSlideOutAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        return animation;
    }

    /**
     * Starts one parent height below the view's place and ends at its place, over 200 ms with an
     * accelerate-decelerate curve.
     */
    private Animation createSlideInAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    /**
     * Builds one slide-in and one slide-out per recorded view, with start offsets of 0, 20, 40, 60
     * and 80 ms for five views, so the last one ends at 280 ms. Callers take these by the count of
     * visible views, not by view index, so a hidden view leaves no gap in the timing.
     */
    private void initAnimations() {
        long offset = 0;
        int size = views.size();
        for (int i = 0; i < size; i++) {
            Animation an = createSlideInAnimation();
            an.setStartOffset(offset);
            showAnimations.add(an);

            Animation slideOut = createSlideOutAnimation();
            slideOut.setStartOffset(offset);
            hideAnimations.add(slideOut);
            offset += 20;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A slide-out that ran off screen, or that this show cuts short before it starts, never
        // ends: the flag is cleared here so that the next dismiss closes the popup.
        dismissing = false;
        // The slide-out's fillAfter left each view translated off its place; clearing the
        // animation puts the view back before the window shows again.
        for (View view : views) {
            view.clearAnimation();
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // A second call while the slide-out runs is ignored, which keeps the animations from
        // restarting and makes onClick's repeated dismiss a no-op.
        if (dismissing) {
            return;
        }
        dismissing = true;
        int size = views.size();
        Animation last = null;
        int index = 0;
        // Only visible views get an animation, taken from the front of the list. With all five
        // visible, the close button starts at 0 ms, the image at 20 ms and the WeChat button at 80
        // ms.
        for (int i = size - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                last = hideAnimations.get(index);
                view.startAnimation(last);
                index++;
            }
        }
        // The last animation started has the largest offset, so it ends last and its listener
        // closes the window. If no view is visible, the window closes at once and the flag is
        // reset.
        if (last != null) {
            last.setAnimationListener(this);
        } else {
            super.dismiss();
            dismissing = false;
        }
    }

    /**
     * The URL is stored even when empty, because onClick uses that emptiness to skip sharing; an
     * empty URL also skips the load.
     */
    public void loadImage(String imageUrl) {
        this.imageUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl) && this.imageView != null) {
            // Loading through the application context ties the Glide request to the application
            // rather than to a screen.
            Glide.with(MMApplication.getAppContext())
                    .load(this.imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);

                            // Writing the file runs off the main thread, and the path goes into
                            // the helper's localImagePath field. A failed save is printed and
                            // leaves that field as it was.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        listener.localImagePath = listener.saveTempBitmap(resource);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    });
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the last slide-out ends: only now does the window really close and the flag
        // clear for the next show.
        super.dismiss();
        dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first; with no image URL the method then stops, so a share button
        // only closes the popup. The second dismiss in the close branch is swallowed by the
        // dismissing flag.
        dismiss();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_share_circle_wechat:// 微信
                listener.shareImageUrlToWeChat(imageUrl, true);
                break;
            case R.id.iv_share_moment:// 朋友圈
                listener.shareImageUrlToWeChat(imageUrl, false);
                break;
            case R.id.iv_share_weibo:
                listener.shareImageToQq();
                break;
            case R.id.xlistview_footer_hint_textview:
            case R.id.btn_pop_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


}
