/*
 * Sets up the must_buy screen. Before the base onCreate it reads the "tag_id" extra, then sets the
 * layout. The layout change fires onViewChanged, which binds the error stub, more link, tab strip,
 * dialog body and view pager, adds the more and back click listeners, and calls afterViews().
 * setIntent reads tag_id again, so a new intent that carries the key updates it.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.view.widget.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MustBuyActivity_ extends MustBuyBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this instance. Each setContentView overload fires it, so every layout
     * change binds views and calls afterViews() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so tagId is set before the base class's onCreate runs.
        readTagIdExtra();
    }

    private void readTagIdExtra() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or a "tag_id" key, tagId keeps its previous value. A later intent lacking
        // the key leaves the old id in place.
        if (extras_ != null) {
            if (extras_.containsKey("tag_id")) {
                tagId = extras_.getString("tag_id");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in initState attach to this instance's notifier. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, so tagId is already read when afterViews() runs.
        setContentView(R.layout.must_buy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is forwarded to onBackPressed here, first key-down only.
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
        // Re-reads the extra whenever the intent is replaced. The views are not rebound here.
        readTagIdExtra();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its id is missing from must_buy, and a mismatched type makes the
        // cast throw. Only listener targets are null-checked.
        errorStub = ((ViewStub) hasViews.findViewById(R.id.vs_error));
        moreView = ((TextView) hasViews.findViewById(R.id.more));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.pager_title));
        dialogBody = ((LinearLayout) hasViews.findViewById(R.id.dialogbody));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.mb_viewpagers));
        if (moreView!= null) {
            moreView.setOnClickListener(new MustBuyMoreClickListener(this));
        }
        View view = hasViews.findViewById(R.id.back_img);
        if (view!= null) {
            view.setOnClickListener(new MustBuyBackClickListener(this));
        }
        // Runs last, after fields and listeners are bound.
        afterViews();
    }

}
