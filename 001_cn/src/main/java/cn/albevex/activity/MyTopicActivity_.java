/*
 * Binds activity_my_topic_layout to MyTopicActivity. Before the superclass onCreate, it loads the
 * myTopic_PagerTagTitle string array into pagerTagTitles and registers this activity with its own
 * notifier. Inflating the layout through setContentView fires onViewChanged, which looks up the
 * pager and tabs and calls afterViews. No listeners are attached and no extras are read.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.view.widget.PagerTagTitle;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyTopicActivity_ extends MyTopicActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity. It delivers onViewChanged only because initAnnotations
   * registers while it is current.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Loaded before the views exist, so afterViews can use the titles when it sets up the tabs.
    this.pagerTagTitles = getResources().getStringArray(R.array.myTopic_PagerTagTitle);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Missing ids leave pager or tabs null. Nothing here checks them before afterViews.
    this.pager = ((ViewPager)hasViews.findViewById(R.id.pager));
    this.tabs = ((PagerTagTitle)hasViews.findViewById(R.id.tabs));
    // Runs only after both fields are assigned.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // annotationHelper is made current so the registration inside initAnnotations reaches it. The
    // previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This inflation, through the overridden setContentView, is what calls onViewChanged.
    setContentView(R.layout.activity_my_topic_layout);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is the back key. Only the first event of a held key calls onBackPressed.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each content change rebinds pager and tabs and runs afterViews again.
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
}
