/*
 * Binds the guide_old layout to OldGuide. onCreate registers this activity with its own notifier,
 * runs the superclass onCreate, restores the previous notifier and inflates the layout. The
 * inflation, through the overridden setContentView, calls onViewChanged, which stores the pager
 * and guide layout and calls afterViews. No listeners, resources or extras are set up here.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.view.MyViewPager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldGuide_ extends OldGuide
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier, made current only while onCreate registers this activity.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    // The only step before super.onCreate is this registration.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // An id missing from guide_old leaves its field null. Neither field is checked before
    // afterViews.
    this.myViewPager = ((MyViewPager)hasViews.findViewById(R.id.myViewPager));
    this.guideLayout = ((LinearLayout)hasViews.findViewById(R.id.guide_layout));
    // Called after both fields are assigned.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration attaches to the current notifier, so annotationHelper must be current during
    // initAnnotations.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating through the overridden setContentView triggers onViewChanged.
    setContentView(R.layout.guide_old);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is KEYCODE_BACK. A repeat count of 0 limits this to the first press.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each call rebinds the two fields and re-runs afterViews.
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
