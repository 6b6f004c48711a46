/*
 * Binds the more_cream_detail_posts layout to its base activity. initState registers this activity
 * and calls afterInject() before the base onCreate. The layout set at the end of onCreate then
 * fires onViewChanged, which binds the dialog body, title, error stub and list, adds the back
 * listener, and calls afterViews(). The per-instance notifier carries each setContentView call to
 * onViewChanged.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreCreamDetailPosts_ extends MoreCreamDetailPostsBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterInject() runs before super.onCreate and before any layout is set, so every view
        // field is still unbound while it runs.
        afterInject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets the registration in initState attach to this instance's notifier; the old
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so afterViews() always runs after afterInject().
        setContentView(R.layout.more_cream_detail_posts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is forwarded to onBackPressed by hand, first key-down only.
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
        // A lookup gives null for an id missing from the layout. A ViewStub is found only until it
        // is inflated.
        dialogBody = ((LinearLayout) hasViews.findViewById(R.id.dialogbody));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
        errorStub = ((ViewStub) hasViews.findViewById(R.id.vs_error));
        listView = ((RefleshListView) hasViews.findViewById(R.id.listView));
        View view = hasViews.findViewById(R.id.iv_back);
        if (view!= null) {
            view.setOnClickListener(new MoreCreamDetailPostsBackClickListener(this));
        }
        // Runs after the fields and back listener are set, and again on each later layout change.
        afterViews();
    }

}
