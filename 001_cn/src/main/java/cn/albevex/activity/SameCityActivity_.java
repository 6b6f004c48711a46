/*
 * Sets up the same-city screen. Before the superclass is created, it registers for view changes
 * and resolves two colors from resources into fields. Setting the layout then drives
 * onViewChanged, which binds the tab strip, pager, header images, city name, dialog body, content
 * layout and error stub, wires four click handlers and calls afterViews. The color fields are
 * therefore ready throughout BaseSameCityActivity's creation, while the view fields are filled
 * only once a content view is set.
 */
package cn.albevex.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.view.widget.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SameCityActivity_ extends BaseSameCityActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Resolves the color resources to packed ARGB ints once. It runs before super.onCreate, so
     * grayColor and greenMenuTextColor are already set when the base class starts.
     */
    private void initInjectionAndColors(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        grayColor = resources.getColor(R.color.gray1);
        greenMenuTextColor = resources.getColor(R.color.green_menu_text);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tabs = (PagerSlidingTabStrip)hasViews.findViewById(R.id.tabs);
        backImage = (ImageView)hasViews.findViewById(R.id.back_img);
        cityWriteImage = (ImageView)hasViews.findViewById(R.id.city_write);
        pager = (ViewPager)hasViews.findViewById(R.id.pager);
        dialogBody = (LinearLayout)hasViews.findViewById(R.id.dialogbody);
        viewPageContentLayout = (LinearLayout)hasViews.findViewById(R.id.viewpage_content_layout);
        searchImage = (ImageView)hasViews.findViewById(R.id.search_img);
        cityNameText = (TextView)hasViews.findViewById(R.id.city_name);
        errorStub = (ViewStub)hasViews.findViewById(R.id.vs_error);
        // Each handler is attached only if its view exists in the current layout; a missing id
        // leaves backImage, searchImage, cityWriteImage or cityNameText null and without a
        // listener.
        if(cityWriteImage != null)
            cityWriteImage.setOnClickListener(new SameCityWriteClickListener(this));
        if(cityNameText != null)
            cityNameText.setOnClickListener(new SameCityNameClickListener(this));
        if(backImage != null)
            backImage.setOnClickListener(new SameCityBackClickListener(this));
        if(searchImage != null)
            searchImage.setOnClickListener(new SameCitySearchClickListener(this));
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initInjectionAndColors(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, after the previous notifier is back in place. This call makes
        // annotationHelper notify, which runs onViewChanged and then afterViews.
        setContentView(R.layout.same_city_layout);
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
