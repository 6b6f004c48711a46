/*
 * Extends MyActivityBase: init loads tab titles and two colors from resources and registers the
 * activity on binder before super.onCreate runs. Setting the my_activity layout notifies binder,
 * and onViewChanged then binds the back and write images, the ViewPager and its PagerTagTitle,
 * adds two click listeners and calls afterViews().
 */
package cn.albevex.activityparts.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.view.widget.PagerTagTitle;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyActivity_ extends MyActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance, fired by each setContentView override.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public MyActivity_()
    {
    }

    private void init(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources are read before super.onCreate, so barTitles and both colors are already set
        // when the base onCreate and afterViews() run.
        Resources resources = getResources();
        // getStringArray throws Resources.NotFoundException if the array id is missing.
        barTitles = resources.getStringArray(R.array.myActivity_bar_titles);
        grayColor = resources.getColor(R.color.gray1);
        greenMenuTextColor = resources.getColor(R.color.green_menu_text);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        backImg = (ImageView)hasViews.findViewById(R.id.activity_back);
        writeImg = (ImageView)hasViews.findViewById(R.id.iv_write);
        acPager = (ViewPager)hasViews.findViewById(R.id.ac_pager);
        acTabs = (PagerTagTitle)hasViews.findViewById(R.id.ac_tabs);
        // Images absent from the layout are null and get no listener.
        if(backImg != null)
            backImg.setOnClickListener(new MyActivityBackClickListener(this));
        if(writeImg != null)
            writeImg.setOnClickListener(new MyActivityWriteClickListener(this));
        // Called after all four view fields are assigned, and again on any later setContentView.
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // binder is current only until the restore after super.onCreate, covering the registration
        // in init.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.my_activity);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Back key (code 4) on API levels below 5 goes to onBackPressed()
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        // The superclass still handles the event and its result is returned.
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Firing after the layout is installed lets onViewChanged find the new views.
        binder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        binder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        binder.notifyViewChanged(this);
    }
}
