/*
 * Extends ActivityDetailBase with AndroidAnnotations wiring: it copies string extras from the
 * launching intent into fields, binds views from the activity_detail layout and attaches two click
 * listeners. onCreate makes binder the current notifier while init registers the activity, so the
 * later setContentView call notifies binder, which runs onViewChanged and ends in afterViews().
 * Extras are read again whenever setIntent supplies a new intent.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityDetail_ extends ActivityDetailBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onViewChanged runs only when it fires, which happens in
     * each setContentView override.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ActivityDetail_()
    {
    }

    private void init(Bundle bundle)
    {
        // Registers with whichever notifier is current, and onCreate has swapped in binder just
        // before, so the listener goes to binder and not to the previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    private void injectExtras()
    {
        // getExtras() is null for an intent with no extras, and then every field keeps its current
        // value.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // Each key is checked on its own, so a missing key leaves its field unchanged rather
            // than nulling it; an intent that carries only title changes title alone.
            if(bundle.containsKey("nmnid"))
                nmnid = bundle.getString("nmnid");
            if(bundle.containsKey("activity_id"))
                activityId = bundle.getString("activity_id");
            if(bundle.containsKey("cityID"))
                cityId = bundle.getString("cityID");
            if(bundle.containsKey("title"))
                title = bundle.getString("title");
            if(bundle.containsKey("status"))
                status = bundle.getString("status");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // findViewById gives null for an id absent from the layout, and each cast throws
        // ClassCastException if the view found has another type.
        ivAdd = (ImageView)hasViews.findViewById(R.id.iv_add);
        listView = (RefleshListView)hasViews.findViewById(R.id.listView);
        btnLogin = (Button)hasViews.findViewById(R.id.btn_login);
        tvDealFlash = (TextView)hasViews.findViewById(R.id.tv_deal_flash);
        errorLink = (RelativeLayout)hasViews.findViewById(R.id.error_link);
        dialogBody = (LinearLayout)hasViews.findViewById(R.id.dialogbody);
        btnMangerUser = (Button)hasViews.findViewById(R.id.btn_manger_user);
        bottomLayout = hasViews.findViewById(R.id.bottom_layout);
        View view = hasViews.findViewById(R.id.iv_back);
        if(view != null)
            view.setOnClickListener(new DetailBackClickListener(this));
        if(ivAdd != null)
            ivAdd.setOnClickListener(new DetailWriteClickListener(this));
        // Runs after all fields are bound and listeners set, and again after any later
        // setContentView, since each one notifies binder.
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the prior notifier so it can be put back after super.onCreate,
        // which keeps binder current only for the registration in init.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below notifies binder directly,
        // so binding still happens.
        setContentView(R.layout.activity_detail);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Back key (code 4) on API levels below 5 goes to onBackPressed()
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        // Whatever the branch above did, the key event still goes to the superclass and its result
        // is returned.
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // The layout is installed before the notification, so findViewById in onViewChanged sees
        // the new views.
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

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent overwrites nmnid, activityId, cityId, title and status only for the keys it
        // carries.
        injectExtras();
    }
}
