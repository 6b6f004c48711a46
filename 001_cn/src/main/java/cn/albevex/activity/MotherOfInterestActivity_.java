/*
 * Sets up the mother_of_interest_layout screen. Before the base onCreate it loads the
 * recommendation titles from a string-array resource, then sets the layout. The view-change
 * notification binds the tag title, view pager and back image, adds a click listener to the back
 * image, and calls afterViews(). The per-instance notifier links each setContentView call to
 * onViewChanged.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.view.widget.PagerTagTitle;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MotherOfInterestActivity_ extends MotherOfInterestBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. All three setContentView overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getStringArray throws Resources.NotFoundException if the array resource is missing.
        // Loading here means the titles exist before super.onCreate and afterViews() run.
        recommendTitles = getResources().getStringArray(R.array.mama_recommend_titles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while initState registers this activity and while
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, so the titles are loaded before afterViews() sees the pager
        // views.
        setContentView(R.layout.mother_of_interest_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is routed to onBackPressed here, only on the first key-down.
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
    public void onViewChanged(HasViews hasViews) {
        // These are null if the ids are missing and throw on a type mismatch. backImage is kept as
        // a field and also receives the listener.
        tagTitle = ((PagerTagTitle) hasViews.findViewById(R.id.pager_tag_title));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewpagers));
        backImage = ((ImageView) hasViews.findViewById(R.id.back_img));
        if (backImage!= null) {
            backImage.setOnClickListener(new MotherOfInterestBackClickListener(this));
        }
        // Runs after the views and listener are set, and again on every later setContentView.
        afterViews();
    }

}
