/*
 * Links the happy_pregnancy layout to its base activity. onCreate registers this activity with its
 * own notifier, runs the base onCreate, then sets the layout. The layout change calls
 * onViewChanged, which fetches the dialog, title, gallery and list views, adds back, previous and
 * next click listeners, and calls init(). This file reads no intent extras and adds no gallery
 * item listener.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HappyPregnancy_ extends HappyPregnancy
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Every setContentView overload fires it, so onViewChanged runs again
     * whenever the layout is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old current notifier is saved so it can be restored after super.onCreate.
        // Registration in initState has to happen while this instance's notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so this call must come after the notifier
        // setup.
        setContentView(R.layout.happy_pregnancy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is not routed to onBackPressed, so it is forwarded here on the
        // first key-down only (repeat count 0). super.onKeyDown still runs in every case.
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
        // A lookup gives null if the id is missing from the layout, and a cast throws if the view
        // has another type. Only the listener attachments below are null-checked.
        dialogBody = ((LinearLayout) hasViews.findViewById(R.id.dialogbody));
        titleView = ((TextView) hasViews.findViewById(R.id.title_wheek));
        gallery = ((Gallery) hasViews.findViewById(R.id.gallery));
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        View view = hasViews.findViewById(R.id.back_img);
        if (view!= null) {
            view.setOnClickListener(new HappyPregnancyBackClickListener(this));
        }
        View view_1 = hasViews.findViewById(R.id.iv_previous);
        if (view_1!= null) {
            view_1.setOnClickListener(new HappyPregnancyPreviousClickListener(this));
        }
        View view_2 = hasViews.findViewById(R.id.iv_next);
        if (view_2!= null) {
            view_2.setOnClickListener(new HappyPregnancyNextClickListener(this));
        }
        // Runs after all fields and listeners are set, and again after any later setContentView.
        init();
    }

}
