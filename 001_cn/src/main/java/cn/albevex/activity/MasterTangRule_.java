/*
 * Connects the master_tang_rule layout to its base activity. onCreate registers this activity with
 * a per-instance notifier, runs the base onCreate, and sets the layout. The layout change fires
 * onViewChanged, which binds the dialog body, list and error stub, adds the back listener, and
 * calls afterViews(). No intent extras or resources are read here.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MasterTangRule_ extends MasterTangRuleBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this instance. All three setContentView overloads fire it, so every
     * layout replacement binds views again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in initState land on this instance's notifier. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes after the notifier setup because it triggers onViewChanged and, through it,
        // afterViews().
        setContentView(R.layout.master_tang_rule);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is forwarded to onBackPressed here, and only on the first
        // key-down.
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
        // Fields are null if the id is absent. A ViewStub is found this way only until it is
        // inflated, because inflation replaces it in the hierarchy.
        dialogBody = ((LinearLayout) hasViews.findViewById(R.id.dialogbody));
        listView = ((RefleshListView) hasViews.findViewById(R.id.listView));
        errorStub = ((ViewStub) hasViews.findViewById(R.id.vs_error));
        View view = hasViews.findViewById(R.id.iv_back);
        if (view!= null) {
            view.setOnClickListener(new MasterTangRuleBackClickListener(this));
        }
        // Called after the fields and back listener are set. It runs again on every later
        // setContentView.
        afterViews();
    }

}
