/*
 * Prepares the launch2 screen. Before the base onCreate it loads the launch animation and sets the
 * window's full-screen flag. It then sets the layout, and the view-change notification binds the
 * bottom layout and screen image and calls afterViews(). The per-instance notifier connects each
 * setContentView call to onViewChanged.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Launch_ extends LaunchBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before super.onCreate, so launchAnimation is ready for the base class's onCreate
        // and for afterViews().
        launchAnimation = AnimationUtils.loadAnimation(this, R.anim.launch_ad);
        // full screen
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in initState attaches to it,
        // then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, so the animation is already loaded when afterViews() runs.
        setContentView(R.layout.launch2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is forwarded to onBackPressed by hand, on the first key-down
        // only.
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
        // Either field is null if its id is missing from launch2. afterViews() runs anyway, on
        // every layout change.
        bottomLayout = ((LinearLayout) hasViews.findViewById(R.id.bottom));
        screenImage = ((ImageView) hasViews.findViewById(R.id.ivScreen));
        afterViews();
    }

}
