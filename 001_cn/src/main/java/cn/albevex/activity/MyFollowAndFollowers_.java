/*
 * Binds mother_of_interest_layout to MyFollowAndFollowers and copies the follower and following
 * intent extras into it. onCreate registers this activity with its own notifier, loads the extras
 * and calls initData, all before the superclass onCreate. It then restores the previous notifier
 * and inflates the layout. The inflation fires onViewChanged, which binds the pager, tag title,
 * title and back image, attaches the back listener and calls afterViews. setIntent re-reads the
 * two extras without calling initData again.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.view.widget.PagerTagTitle;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFollowAndFollowers_ extends MyFollowAndFollowers
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-activity notifier. onViewChanged is reached through it only because initAnnotations
   * registers this activity while it is current.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // loadExtras must precede initData, so that initData sees follower and following. Views are
    // still unbound here.
    loadExtras();
    initData();
  }
  
  private void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // Each field is assigned only when its key is present. With no extras or no key, the field
      // keeps its prior value.
      if (extras.containsKey("follower")) {
        this.follower = extras.getString("follower");
      }
      if (extras.containsKey("following")) {
        this.following = extras.getString("following");
      }
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // An id the layout lacks leaves its field null. Only backImg is null-checked before use here.
    this.pagerTagTitle = ((PagerTagTitle)hasViews.findViewById(R.id.pager_tag_title));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.viewpagers));
    this.tvTitle = ((TextView)hasViews.findViewById(R.id.tv_title));
    this.backImg = ((ImageView)hasViews.findViewById(R.id.back_img));
    if (this.backImg != null) {
      this.backImg.setOnClickListener(new MyFollowAndFollowersBackListener(this));
    }
    // Called after the four fields and the back listener are set.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The static notifier swap scopes registration to annotationHelper. The previous notifier is
    // restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Same layout as the collect screen. Inflating it through setContentView triggers
    // onViewChanged.
    setContentView(R.layout.mother_of_interest_layout);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is KEYCODE_BACK. The zero repeat count keeps a held key from calling
      // onBackPressed repeatedly.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Fires onViewChanged, so any later content change rebinds the fields and re-runs afterViews.
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Refreshes follower and following from the new intent. initData, the view binding and
    // afterViews are not re-run.
    loadExtras();
  }
}
