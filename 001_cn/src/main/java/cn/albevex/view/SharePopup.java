/*
 * Runs a bottom share popup with five share targets, a save-image button, a cancel button and an
 * HTML tips area. The constructor inflates the layout, sizes three of the buttons to a third of
 * the screen width, routes clicks here and records eight views for staggered slides.
 * showAtLocation slides the visible views in. dismiss slides them out in reverse and closes the
 * window when the last slide-out ends, with the dismissing flag guarding that sequence.
 * setShareInfo shows or hides the tips and the save-image button from the share's ext data, and
 * onClick forwards each button to ShareHelper2.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.utils.ShareXiaoshuxiongInterface;
import cn.albevex.util.ShareHelper2;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow implements View.OnClickListener, Animation.AnimationListener {
    private ShareHelper2 listener;
    private boolean dismissing;
    private List<View> animatedViews = new ArrayList<View>();
    private List<Animation> showAnimations = new ArrayList<Animation>();
    private List<Animation> hideAnimations = new ArrayList<Animation>();
    private View popImageView;
    private TextView popText;
    private LinearLayout tipsLayout;
    private WebView tipsWebView;
    private View cancelButton;

    public SharePopup(Context context, @NonNull ShareHelper2 listener) {
        super(context);
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_sharemap, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // 动态调整朋友圈、微信、微博分享图标宽度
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
        popImageView = contentView.findViewById(R.id.pop_imageView);
        popImageView.setOnClickListener(this);
        View zoneView = contentView.findViewById(R.id.iv_share_zone);
        zoneView.setOnClickListener(this);
        View QQView = contentView.findViewById(R.id.iv_share_qq);
        QQView.setOnClickListener(this);
        cancelButton = contentView.findViewById(R.id.btn_pop_cancel);
        cancelButton.setOnClickListener(this);
        // A non-null background with focus lets the popup take key input such as back; outside
        // touches do not close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);

        //提示
        tipsLayout = (LinearLayout) contentView.findViewById(R.id.lo_tips);
        tipsWebView = (WebView) contentView.findViewById(R.id.webView);

        popText = (TextView) contentView.findViewById(R.id.pop_text);

        // The order sets the timing: WeChat slides in first and the tips WebView last, while
        // dismiss reverses this.
        animatedViews.add(wechatView);
        animatedViews.add(momentView);
        animatedViews.add(weiboView);
        animatedViews.add(zoneView);
        animatedViews.add(QQView);
        animatedViews.add(popImageView);
        animatedViews.add(cancelButton);
        animatedViews.add(tipsWebView);
        initAnimations();
    }

    /**
     * Moves the view down by one parent height and, through fillAfter, holds it there until the
     * window closes.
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
     * Rises from one parent height below into place over 200 ms with an accelerate-decelerate
     * curve.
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
     * Eight views give offsets 0 to 140 ms in 20 ms steps, so the last slide ends at 340 ms.
     * Lookups use the count of visible views, so hidden views leave no gap.
     */
    private void initAnimations() {
        long offset = 0;
        int size = animatedViews.size();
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

    /**
     * Hiding uses GONE, so the button also gives up its space, and show and dismiss skip it when
     * picking animations.
     */
    public void setPopImageVisible(boolean visible) {
        if (visible) {
            popImageView.setVisibility(View.VISIBLE);
        } else {
            popImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A slide-out that this show cuts short, or that ran off screen, never ends: the flag is
        // cleared here so that the next dismiss closes the popup.
        dismissing = false;
        // The window is shown first, then each visible view gets the next slide-in in list order.
        // If the image button is gone, the cancel button takes its 100 ms slot.
        super.showAtLocation(parent, gravity, x, y);
        int size = animatedViews.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            View view = animatedViews.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(showAnimations.get(index));
                index++;
            }
        }
    }

    @Override
    public void dismiss() {
        // A second call during the slide-out is ignored, so the animations do not restart.
        if (dismissing) {
            return;
        }
        dismissing = true;
        int size = animatedViews.size();
        Animation last = null;
        int index = 0;
        // Walking backwards, the tips WebView (when visible) starts at 0 ms and the WeChat button
        // last.
        for (int i = size - 1; i >= 0; i--) {
            View view = animatedViews.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                last = hideAnimations.get(index);
                view.startAnimation(last);
                index++;
            }
        }
        // Only the last animation started ends last, so it alone carries the listener. With
        // nothing visible, the window closes at once.
        if (last != null) {
            last.setAnimationListener(this);
        } else {
            super.dismiss();
            dismissing = false;
        }
    }

    /**
     * Without share info, or with a null share or ext, only the tips are hidden and the image
     * button keeps its current state. Otherwise the tips show only for non-empty HTML. The image
     * button shows only for a non-empty popImg, which is kept in popText for the save click.
     */
    public void setShareInfo(boolean hasShareInfo, ShareXiaoshuxiongInterface.Share share) {
        if (hasShareInfo) {
            if (share != null && share.ext != null) {

                if (TextUtils.isEmpty(share.ext.tipsHtml)) {
                    tipsLayout.setVisibility(View.GONE);
                } else {

                    String mineTypeStr = "text/html";// html代码
                    String mEncodingStr = "utf-8";
                    // The HTML string is rendered directly as UTF-8 text with no base URL.
                    tipsWebView.loadDataWithBaseURL(null, share.ext.tipsHtml, mineTypeStr, mEncodingStr, null);

                    tipsLayout.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(share.ext.popImg)) {
                    popText.setText("");
                    popImageView.setVisibility(View.GONE);
                } else {
                    popText.setText(share.ext.popImg);
                    popImageView.setVisibility(View.VISIBLE);
                }

            } else {
                tipsLayout.setVisibility(View.GONE);
            }
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Closes the window only after the last slide-out, then clears the flag so a later show
        // can be dismissed again.
        super.dismiss();
        dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onClick(View v) {
        // A click on the view with this raw id leaves the popup open; every other click closes it
        // before the action runs.
        if (v.getId() != 2131298034) {
            dismiss();
        }
        switch (v.getId()) {
            case R.id.iv_share_circle_wechat:// 微信
                listener.shareToWeChat();
                break;
            case R.id.iv_share_weibo:// 微博
                listener.shareToWeibo();
                break;
            case R.id.iv_share_moment:// 朋友圈
                listener.shareToWeChatMoments();
                break;
            case R.id.iv_share_qq:// QQ好友
                listener.shareToQq();
                break;
            case R.id.iv_share_zone:// QQ空间
                listener.shareToQzone();
                break;
            case R.id.pop_imageView:
                // popText holds the popImg value stored by setShareInfo, or "" when there was
                // none.
                listener.showSavePopup(popText.getText().toString());
                break;
            default:
                break;
        }
    }


}
