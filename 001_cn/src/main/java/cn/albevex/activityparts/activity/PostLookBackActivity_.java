/*
 * Reads the "aid" and "cityID" extras into PostLookBackActivity's fields. Once the reply_posts
 * layout is set, it binds the content, face, emoji-panel and header views, attaches the phone,
 * face, back and publish listeners and calls afterViews. onCreate registers this activity on its
 * own notifier before super.onCreate and restores the prior notifier afterwards. Each
 * setContentView overload fires that notifier, which drives onViewChanged.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.EmEditText;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostLookBackActivity_ extends PostLookBackActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity as a listener; notified after every content view change.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Only keys present in the extras overwrite fields; missing extras leave aid and cityId
     * untouched.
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
        this.sumText = (TextView) view.findViewById(R.id.tv_sum);
        this.rootLayout = view.findViewById(R.id.root_layout);
        this.contentEdit = (EmEditText) view.findViewById(R.id.et_write_content);
        this.faceLayout = (FaceRelativeLayout) view.findViewById(R.id.face_layout);
        this.talkView = view.findViewById(R.id.iv_talk);
        this.faceView = view.findViewById(R.id.iv_face);
        this.topText = (TextView) view.findViewById(R.id.tv_top);
        // The phone view is kept only as a local here, so the activity gets no field for it, only
        // its click listener.
        View findViewById = view.findViewById(R.id.iv_phone);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostLookBackPhoneListener(this));
        }
        if (this.faceView != null) {
            this.faceView.setOnClickListener(new PostLookBackFaceListener(this));
        }
        findViewById = view.findViewById(R.id.iv_back);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostLookBackBackListener(this));
        }
        findViewById = view.findViewById(R.id.publish);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostLookBackPublishListener(this));
        }
        // Called after all fields and listeners are set so afterViews can rely on them.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in injectionHelper first makes initInjection's registration go to it; the old
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousInjection = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjection);
        setContentView(R.layout.reply_posts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key (code 4) on SDK levels below 5: the first press is routed to onBackPressed,
        // then default handling still runs.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the views exist when onViewChanged searches
        // for them.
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
        // A replacement intent reloads its extras so aid and cityId follow it.
        loadExtras();
    }
}
