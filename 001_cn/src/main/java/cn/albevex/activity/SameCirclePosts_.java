/*
 * Opens the same-circle posts list by copying launch extras into fields of
 * BaseSameCirclePostsActivity, then binding the list layout's views and calling afterViews. Extras
 * are read in initInjection, before super.onCreate, so the base class already has flag, fid, the
 * names, the title and the image URL during its own creation. They are read again whenever
 * setIntent installs a new intent. Views are bound when setContentView fires the activity's
 * notifier, which calls onViewChanged.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SameCirclePosts_ extends BaseSameCirclePostsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Each field is overwritten only when its key is present, so a new intent that omits a key
     * keeps the earlier value, and with no extras at all nothing changes. getString gives null and
     * getBoolean gives false if the stored value has another type.
     */
    private void readIntentExtras()
    {
        
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
	        if(bundle.containsKey("flag"))
	            flag = bundle.getString("flag");
	        if(bundle.containsKey("ffname"))
	            ffname = bundle.getString("ffname");
	        if(bundle.containsKey("fname"))
	            fname = bundle.getString("fname");
	        if(bundle.containsKey("sametitle"))
	            sameTitle = bundle.getString("sametitle");
	        if(bundle.containsKey("fid"))
	            fid = bundle.getString("fid");
	        if(bundle.containsKey("imgUrl"))
	            imgUrl = bundle.getString("imgUrl");
	        if(bundle.containsKey("isFromAll"))
	            isFromAll = bundle.getBoolean("isFromAll");
        	}
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // No click listeners are attached here; this method only fills the view fields, any of
        // which stays null if the layout lacks the id, and then hands over to afterViews.
        backImage = (ImageView)hasViews.findViewById(cn.albevex.activity.R.id.iv_back);
        writeImage = (ImageView)hasViews.findViewById(cn.albevex.activity.R.id.iv_write);
        titleText = (TextView)hasViews.findViewById(cn.albevex.activity.R.id.tv_title);
        dialogBody = (LinearLayout)hasViews.findViewById(cn.albevex.activity.R.id.dialogbody);
        listView = (RefleshListView)hasViews.findViewById(cn.albevex.activity.R.id.listview);
        errorStub = (ViewStub)hasViews.findViewById(cn.albevex.activity.R.id.vs_error);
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
        setContentView(cn.albevex.activity.R.layout.same_circle_posts_list);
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

    /**
     * Re-reads extras after the intent is replaced, so the fields follow the newest intent rather
     * than only the one seen at creation; views are not rebound.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }
}
