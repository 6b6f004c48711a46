/*
 * Shows one user's profile. The target user id and name arrive as intent extras, and the layout
 * provides a parallax list, a top bar, a bottom bar and send, recommend, attention and back
 * controls. Before super.onCreate, the activity registers for view changes, resolves a blacklist
 * label and two colors from resources, and copies the extras. Setting the layout then fires the
 * notifier. Its onViewChanged binds the views, attaches four click handlers and a list item
 * handler, and calls afterViews.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.friends.view.ParallaxScollListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfo_ extends BaseUserInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * addBlacklistText, whiteColor and grayColor are resolved once, before the base class is
     * created, so they are set when it starts.
     */
    private void initInjectionAndResources(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        addBlacklistText = resources.getString(R.string.add_blacklist);
        whiteColor = resources.getColor(R.color.white);
        grayColor = resources.getColor(R.color.gray1);
        readIntentExtras();
    }

    /**
     * Only onesuid and onesname are read. A key absent from the extras leaves the matching field
     * as it was, which matters when setIntent calls this again for a new intent.
     */
    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
        if(bundle.containsKey("onesuid"))
            onesUid = bundle.getString("onesuid");
        if(bundle.containsKey("onesname"))
            onesName = bundle.getString("onesname");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        sendText = (TextView)hasViews.findViewById(R.id.tv_send);
        // messageImage, titleText, topBarLayout and bottomLayout are bound without listeners.
        messageImage = (ImageView)hasViews.findViewById(R.id.message_iv);
        recommendText = (TextView)hasViews.findViewById(R.id.tv_recommend);
        attentionText = (TextView)hasViews.findViewById(R.id.tv_attention);
        titleText = (TextView)hasViews.findViewById(R.id.tv_title);
        backImage = (ImageView)hasViews.findViewById(R.id.iv_back);
        listView = (ParallaxScollListView)hasViews.findViewById(R.id.listView);
        topBarLayout = (RelativeLayout)hasViews.findViewById(R.id.top_bar_rl);
        bottomLayout = (LinearLayout)hasViews.findViewById(R.id.bottom_layout);
        if(sendText != null)
            sendText.setOnClickListener(new UserInfoSendClickListener(this));
        if(recommendText != null)
            recommendText.setOnClickListener(new UserInfoRecommendClickListener(this));
        if(attentionText != null)
            attentionText.setOnClickListener(new UserInfoAttentionClickListener(this));
        if(backImage != null)
            backImage.setOnClickListener(new UserInfoBackClickListener(this));
        // The list gets an item-click listener rather than a plain click listener, and it is
        // skipped if the layout has no list.
        if(listView != null)
            listView.setOnItemClickListener(new UserInfoItemClickListener(this));
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initInjectionAndResources(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.userinfo);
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
     * Keeps onesUid and onesName in step with the newest intent; the resource strings and colors
     * are not re-read.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }
}
