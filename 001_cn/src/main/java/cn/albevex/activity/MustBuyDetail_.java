/*
 * Sets up the must_buy_detail screen. Before the base onCreate it loads an entry animation and
 * reads the "title", "rid" and "intro" extras, then sets the layout. The layout change fires
 * onViewChanged, which binds nine views, adds six click listeners, and calls afterViews().
 * setIntent reads the three extras again, so a new intent updates each value it carries. The
 * per-instance notifier links each setContentView call to onViewChanged.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.albevex.view.widget.RefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MustBuyDetail_ extends MustBuyDetailBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. All three setContentView overloads fire it, so afterViews() runs
     * again on every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before super.onCreate, so inAnimation is ready for the base class and for
        // afterViews().
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.iphone_ui_in);
        readDetailExtras();
    }

    private void readDetailExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Each key is checked on its own. An intent with only "rid" updates rid and leaves title
        // and intro as they were. With no extras at all, nothing changes.
        if (extras_ != null) {
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
            if (extras_.containsKey("rid")) {
                rid = extras_.getString("rid");
            }
            if (extras_.containsKey("intro")) {
                intro = extras_.getString("intro");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while initState registers this activity and
        // while super.onCreate runs; the old one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, so the animation and extras are already in place when
        // afterViews() runs.
        setContentView(R.layout.must_buy_detail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is forwarded to onBackPressed by hand, and only on the first
        // key-down (repeat count 0).
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras on each new intent. Views and listeners are not rebound by this.
        readDetailExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null for an id that is not in must_buy_detail, and a cast throws if the
        // view's type differs. bottomView, replyLayout and dialogBody are kept as plain views.
        shareView = ((TextView) hasViews.findViewById(R.id.share_btn));
        recommendText = ((TextView) hasViews.findViewById(R.id.recommend_text));
        listView = ((RefreshListView) hasViews.findViewById(R.id.listView));
        replyView = ((TextView) hasViews.findViewById(R.id.tv_reply));
        buyButton = ((Button) hasViews.findViewById(R.id.bt_buy));
        shopBuyButton = ((Button) hasViews.findViewById(R.id.meiya_buy_bt));
        bottomView = hasViews.findViewById(R.id.bottom);
        replyLayout = hasViews.findViewById(R.id.ll_reply);
        dialogBody = hasViews.findViewById(R.id.dialogbody);
        // recommendText, replyLayout, shareView, buyButton and shopBuyButton serve as both fields
        // and listener targets. Each listener is added only if its view was found.
        if (recommendText!= null) {
            recommendText.setOnClickListener(new MustBuyDetailRecommendClickListener(this));
        }
        View view = hasViews.findViewById(R.id.back_img);
        if (view!= null) {
            view.setOnClickListener(new MustBuyDetailBackClickListener(this));
        }
        if (replyLayout!= null) {
            replyLayout.setOnClickListener(new MustBuyDetailReplyClickListener(this));
        }
        if (shareView!= null) {
            shareView.setOnClickListener(new MustBuyDetailShareClickListener(this));
        }
        if (buyButton!= null) {
            buyButton.setOnClickListener(new MustBuyDetailBuyClickListener(this));
        }
        if (shopBuyButton!= null) {
            shopBuyButton.setOnClickListener(new MustBuyDetailShopBuyClickListener(this));
        }
        // Runs after all six listeners are attached.
        afterViews();
    }

}
