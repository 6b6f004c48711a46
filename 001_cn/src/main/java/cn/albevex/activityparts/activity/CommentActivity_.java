/*
 * Extends CommentActivityBase: reads the cityID and comment_id extras into fields, binds a list, a
 * dialog body and a title from public_refresh_list, and sets a click listener on back_img.
 * onCreate makes binder the current notifier during init so the activity registers on it, then
 * restores the old notifier and sets the layout, whose notification triggers onViewChanged and
 * afterViews(). setIntent reads the two extras again.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentActivity_ extends CommentActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier tied to this instance; the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public CommentActivity_()
    {
    }

    private void init(Bundle bundle)
    {
        // Must run while binder is current, which onCreate arranges, and extras are injected
        // before super.onCreate so the base class sees them.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    private void injectExtras()
    {
        // A null extras bundle leaves cityId and commentId unchanged.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // Only keys that are present overwrite their fields; an absent key keeps the old
            // value.
            if(bundle.containsKey("cityID"))
                cityId = bundle.getString("cityID");
            if(bundle.containsKey("comment_id"))
                commentId = bundle.getString("comment_id");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Looks up R.id.listview; a null result here means the layout has no such id.
        listView = (RefleshListView)hasViews.findViewById(R.id.listview);
        dialogBody = (LinearLayout)hasViews.findViewById(R.id.dialogbody);
        tvTitle = (TextView)hasViews.findViewById(R.id.tv_title);
        View view = hasViews.findViewById(R.id.back_img);
        if(view != null)
            view.setOnClickListener(new CommentBackClickListener(this));
        // Runs once the three fields and the back listener are set, and again on any later
        // setContentView.
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The returned notifier is put back right after super.onCreate, so binder is current only
        // for init.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This setContentView notifies binder, which binds the views.
        setContentView(R.layout.public_refresh_list);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Back key (code 4) on API levels below 5 goes to onBackPressed()
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        // The event is still passed to the superclass and its result returned.
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notification follows installation so the new layout's views can be found.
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
        // A new intent replaces cityId and commentId for whichever of the two keys it carries.
        injectExtras();
    }
}
