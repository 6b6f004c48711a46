/*
 * Connects the settings layout to BaseSettingActivity. Creation registers the activity with its
 * own notifier, builds the superclass and then sets the layout, which makes the notifier call
 * onViewChanged. That callback fills fifteen view fields covering the header, the option rows, the
 * login list, the version and cache texts and the scroll view. It then attaches eight click
 * listeners and ends with afterViews. No intent extras are read by this activity.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.view.ScrollowListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Setting_ extends BaseSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only. Registration in initInjection ties it to onViewChanged, and
     * each setContentView variant calls its notifyViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        backImage = (ImageView)hasViews.findViewById(R.id.iv_back);
        cleanLayout = (LinearLayout)hasViews.findViewById(R.id.clean_lay);
        aboutLayout = (LinearLayout)hasViews.findViewById(R.id.about_lay);
        userLoginListView = (ScrollowListView)hasViews.findViewById(R.id.user_login_listview);
        yesLoginLayout = (LinearLayout)hasViews.findViewById(R.id.yes_login);
        blackListText = (TextView)hasViews.findViewById(R.id.black_list_tv);
        versionText = (TextView)hasViews.findViewById(R.id.tv_version);
        checkLayout = (LinearLayout)hasViews.findViewById(R.id.ll_check);
        cacheNumberText = (TextView)hasViews.findViewById(R.id.cache_number);
        noticeLayout = (LinearLayout)hasViews.findViewById(R.id.ll_notice);
        feedbackLayout = (LinearLayout)hasViews.findViewById(R.id.ll_feedback);
        shareFriendLayout = (LinearLayout)hasViews.findViewById(R.id.share_firend);
        // Two blacklist layouts are bound, but only blackListLayoutNormal gets a click handler;
        // blackListLayout and yesLoginLayout are stored without listeners.
        blackListLayout = (LinearLayout)hasViews.findViewById(R.id.black_list_layout);
        blackListLayoutNormal = (LinearLayout)hasViews.findViewById(R.id.black_list_layout_normal);
        contentScrollView = (ScrollView)hasViews.findViewById(R.id.content);
        // Listeners go only on rows found in the layout; a null field means the id is missing from
        // the current layout, and that row gets no handler.
        if(feedbackLayout != null)
            feedbackLayout.setOnClickListener(new SettingFeedbackClickListener(this));
        if(backImage != null)
            backImage.setOnClickListener(new SettingBackClickListener(this));
        if(cleanLayout != null)
            cleanLayout.setOnClickListener(new SettingCleanClickListener(this));
        if(aboutLayout != null)
            aboutLayout.setOnClickListener(new SettingAboutClickListener(this));
        if(shareFriendLayout != null)
            shareFriendLayout.setOnClickListener(new SettingShareFriendClickListener(this));
        if(checkLayout != null)
            checkLayout.setOnClickListener(new SettingCheckClickListener(this));
        if(blackListLayoutNormal != null)
            blackListLayoutNormal.setOnClickListener(new SettingBlackListClickListener(this));
        if(noticeLayout != null)
            noticeLayout.setOnClickListener(new SettingNoticeClickListener(this));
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
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // these overrides call notifyViewChanged on annotationHelper directly rather than on the
        // current static notifier.
        setContentView(R.layout.setting);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Platforms before API 5 do not route the back key to onBackPressed
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    /**
     * Every content-view change re-runs onViewChanged, so the fields are rebound, fresh listeners
     * are created for the new views and afterViews is called again.
     */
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
}
