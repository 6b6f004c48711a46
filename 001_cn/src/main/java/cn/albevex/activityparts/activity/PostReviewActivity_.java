/*
 * Reads the "aid" and "cityID" extras into PostReviewActivity's fields. After the active_review
 * layout is set, it binds the list view and dialog body and wires the back and btn_one clicks,
 * then calls afterViews. onCreate registers this activity on a private notifier around
 * super.onCreate. The setContentView overloads then fire that notifier to run the view binding.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostReviewActivity_ extends PostReviewActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Absent keys or absent extras leave the current field values as they are.
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("aid")) {
            this.aid = extras.getString("aid");
        }
        if (extras.containsKey("cityID")) {
            this.cityId = extras.getString("cityID");
        }
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Lookups return null when the layout has no such id; listeners are attached only to views
        // that were found.
        this.listView = (RefleshListView) view.findViewById(R.id.listView);
        this.dialogBody = (LinearLayout) view.findViewById(R.id.dialogbody);
        View findViewById = view.findViewById(R.id.iv_back);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostReviewBackListener(this));
        }
        findViewById = view.findViewById(R.id.btn_one);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostReviewButtonListener(this));
        }
        // Runs once the list, dialog body and listeners are bound.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in initInjection reaches injectionHelper because it is made current first;
        // the previous notifier is reinstated afterwards.
        OnViewChangedNotifier previousInjection = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjection);
        setContentView(R.layout.active_review);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a non-repeated back key (code 4) calls onBackPressed.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Values from a newly set intent overwrite those loaded from the earlier one.
        loadExtras();
    }
}
