/*
 * Adds AndroidAnnotations view binding to ActivityListsBase; no intent extras are read. onCreate
 * swaps in this instance's binder as the current notifier while init registers the activity,
 * restores the previous notifier, then installs activity_main_list. That setContentView call
 * notifies binder, whose onViewChanged looks up the list screen's views, attaches five listeners
 * and calls afterViews().
 */
package cn.albevex.activityparts.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class ActivityLists_ extends ActivityListsBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView override fires it.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public ActivityLists_()
    {
    }

    private void init(Bundle bundle)
    {
        // Registration is all that happens here, so this must run while binder is the current
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        noActivityMain = (RelativeLayout)hasViews.findViewById(R.id.no_activity_main);
        arrowImg = (ImageView)hasViews.findViewById(R.id.arrow_img);
        // llTop is kept as a plain View, so no cast can fail for it.
        llTop = hasViews.findViewById(R.id.ll_top);
        tvCity = (TextView)hasViews.findViewById(R.id.tv_city);
        btnWriteAc = (Button)hasViews.findViewById(R.id.btn_write_ac);
        acContent = (TextView)hasViews.findViewById(R.id.ac_content);
        dialogBody = (LinearLayout)hasViews.findViewById(R.id.dialogbody);
        tvAcMessage = (TextView)hasViews.findViewById(R.id.tv_ac_message);
        listView = (RefleshListView)hasViews.findViewById(R.id.listView);
        // The ViewStub is stored as found, without inflating it.
        errorStub = (ViewStub)hasViews.findViewById(R.id.vs_error);
        // A view missing from the layout comes back null and simply gets no listener.
        View view = hasViews.findViewById(R.id.iv_write);
        if(view != null)
            view.setOnClickListener(new ListsWriteClickListener(this));
        View backView = hasViews.findViewById(R.id.iv_back);
        if(backView != null)
            backView.setOnClickListener(new ListsBackClickListener(this));
        if(tvCity != null)
            tvCity.setOnClickListener(new ListsCityClickListener(this));
        if(btnWriteAc != null)
            btnWriteAc.setOnClickListener(new ListsWriteButtonClickListener(this));
        // Row taps are routed through an item click listener built with this activity.
        if(listView != null)
            listView.setOnItemClickListener(new ListsItemClickListener(this));
        // Called only after every field is set; any later setContentView runs the lookups and
        // afterViews() again.
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Restoring the returned notifier after super.onCreate keeps binder current only during
        // init's registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notification from this call is what fills the view fields.
        setContentView(R.layout.activity_main_list);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Back key (code 4) on API levels below 5 goes to onBackPressed()
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        // The key event still reaches the superclass after the branch above, and its result is
        // returned.
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after the layout is in place lets onViewChanged find the new views.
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
