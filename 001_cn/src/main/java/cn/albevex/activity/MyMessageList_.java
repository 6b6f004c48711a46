/*
 * Binds activity_my_message_list to MyMessageList. Before the superclass onCreate, it loads the
 * message_titles array into titles and reads the default_position intent extra. onCreate registers
 * this activity with its own notifier and then restores the previous one. Inflating the layout
 * through setContentView then fires onViewChanged, which binds the pager, back button and tag
 * title and calls afterViews. setIntent re-reads default_position only.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.view.widget.PagerTagTitle;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMessageList_ extends MyMessageList
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this instance. It reaches onViewChanged only because initAnnotations
   * registers this activity while it is current.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // titles is set before the views exist, so afterViews can use it when building the pager.
    this.titles = getResources().getStringArray(R.array.message_titles);
    loadExtras();
  }
  
  private void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    // If there are no extras or the key is absent, defaultPosition keeps its current value. On
    // first creation that is the field's initial value.
    if ((extras != null) && (extras.containsKey("default_position"))) {
      this.defaultPosition = extras.getInt("default_position");
    }
  }
  
  /**
   * Binding finishes before afterViews. A missing iv_back leaves backButton null, with no listener.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Ids missing from the layout give null fields. Only backButton is checked before a listener
    // is attached.
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.message_view_pager));
    this.backButton = ((ImageView)hasViews.findViewById(R.id.iv_back));
    this.tagTitle = ((PagerTagTitle)hasViews.findViewById(R.id.pager_tag_title));
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new MyMessageListBackListener(this));
    }
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // annotationHelper must be current while initAnnotations registers this activity, or
    // notifyViewChanged would have no listener to call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating through the overridden setContentView is what triggers onViewChanged.
    setContentView(R.layout.activity_my_message_list);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is the back key. Only a press with a repeat count of 0 calls onBackPressed.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView lets onViewChanged find the views just set. Each call
    // re-runs afterViews.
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
    // Only defaultPosition is refreshed. The pager and the rest of the view binding are not
    // rebuilt for the new intent.
    loadExtras();
  }
}
