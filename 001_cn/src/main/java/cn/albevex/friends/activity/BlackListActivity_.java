/*
 * Subclass that binds BlackListActivity's views and wires its back button once content is set.
 * onCreate swaps in this instance's notifier, registers itself, runs the superclass onCreate and
 * restores the prior notifier, then sets the list layout. Each setContentView variant then fires
 * the notifier, which calls onViewChanged to look up the views, attach the click listener and call
 * afterViews.
 */
package cn.albevex.friends.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlackListActivity_
    extends BlackListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * The static register call adds this activity to whichever notifier is current, so it must run
     * while onCreate has annotationHelper swapped in.
     */
    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Lookups return null when the layout lacks an id; only the back view is null-checked
        // before use.
        listView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findViewById(R.id.listview);
        errorViewStub = (ViewStub) finder.findViewById(R.id.vs_error);
        titleView = (TextView) finder.findViewById(R.id.tv_title);
        dialogBody = finder.findViewById(R.id.dialogbody);
        View backView = finder.findViewById(R.id.back_img);
        if (backView != null) {
            backView.setOnClickListener(new BackClickListener(this));
        }
        // Runs after every content change, since each setContentView override notifies, so
        // afterViews runs again if content is replaced.
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.public_refresh_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the back key does not trigger onBackPressed by itself
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }
}
