/*
 * Puts the happy_child layout on its base activity. onCreate reads the "offset" extra, runs the
 * base onCreate, then sets the layout. Setting any layout fires onViewChanged, which looks up the
 * title, list, gallery and dialog views, adds the back, next, previous and gallery item listeners,
 * and then calls init(). The per-instance notifier is what links each setContentView call to
 * onViewChanged. setIntent reads the offset again, so a new intent that carries the key updates
 * it.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HappyChild_ extends HappyChildBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener registry owned by this instance only. Each setContentView overload fires it, so
     * onViewChanged runs again after every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs before super.onCreate, so offset is already set when the base class's onCreate
        // runs.
        readOffsetExtra();
    }

    private void readOffsetExtra() {
        Bundle extras_ = getIntent().getExtras();
        // If there are no extras, or no "offset" key, the field keeps its previous value, so a
        // later intent without the key does not clear it.
        if (extras_ != null) {
            if (extras_.containsKey("offset")) {
                offset = extras_.getString("offset");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the old one.
        // initState registers this activity while it is current, and the old notifier is put back
        // after super.onCreate so the swap does not outlast onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This must follow the notifier setup, because it triggers onViewChanged, which binds
        // views and calls init().
        setContentView(R.layout.happy_child);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not route Back to onBackPressed, so it is forwarded
        // here. A repeat count of 0 limits this to the first key-down, not the repeats of a held
        // key.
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
        readOffsetExtra();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the id is not in the layout, and the cast throws if the
        // view has another type. The fields are stored without checks; only the listener
        // attachments below skip null views.
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title_child));
        listView = ((RefleshListView) hasViews.findViewById(R.id.listView));
        gallery = ((Gallery) hasViews.findViewById(R.id.gallery));
        dialogBody = hasViews.findViewById(R.id.dialogbody);
        View view = hasViews.findViewById(R.id.back_img);
        if (view!= null) {
            view.setOnClickListener(new HappyChildBackClickListener(this));
        }
        View view_1 = hasViews.findViewById(R.id.iv_next);
        if (view_1!= null) {
            view_1.setOnClickListener(new HappyChildNextClickListener(this));
        }
        View view_2 = hasViews.findViewById(R.id.iv_previous);
        if (view_2!= null) {
            view_2.setOnClickListener(new HappyChildPreviousClickListener(this));
        }
        if (gallery!= null) {
            gallery.setOnItemClickListener(new HappyChildItemClickListener(this));
        }
        // init() is called last so it sees every view field and listener in place. It runs again
        // on every later setContentView call.
        init();
    }

}
