/*
 * Binds the red-people screen's layout to the fields and click handlers declared in
 * BaseRedPeopleActivity. onCreate registers the activity with its own OnViewChangedNotifier, runs
 * the superclass creation, then sets the layout. Every setContentView variant then fires that
 * notifier, which calls onViewChanged to look up the pager, tab title and how-to-play image,
 * attach two click listeners and finally call afterViews. Because afterViews runs only from
 * onViewChanged, the base class sees its view fields filled in only after a layout has been set.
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

public final class RedPeopleActivity_ extends BaseRedPeopleActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it reaches onViewChanged only because initInjection registers this
     * activity on it while it is the current notifier.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        pager = (ViewPager)hasViews.findViewById(R.id.pager);
        tabs = (PagerTagTitle)hasViews.findViewById(R.id.tabs);
        howPlayView = (ImageView)hasViews.findViewById(R.id.tv_howplay);
        // findViewById returns null when the layout lacks the id, so listeners are attached only
        // to views that exist.
        if(howPlayView != null)
            howPlayView.setOnClickListener(new RedPeopleHowPlayClickListener(this));
        View view = hasViews.findViewById(R.id.back_img);
        if(view != null)
            view.setOnClickListener(new RedPeopleBackClickListener(this));
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here makes annotationHelper notify, which is what fills the view
        // fields and runs afterViews.
        setContentView(R.layout.red_people_activity);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Platforms before API 5 do not route the back key to onBackPressed
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        annotationHelper.notifyViewChanged(this);
    }
}
