/*
 * Binds the mother_of_interest_layout screen to MyCollectActivity. Before the superclass onCreate,
 * it loads the myCollectSubclassTitle string array into subclassTitles and calls initData.
 * Inflating the layout through setContentView then fires onViewChanged. onViewChanged binds the
 * title, back image, tag title and pager, attaches the back click listener and runs afterViews.
 */
package cn.albevex.activity;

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

public final class MyCollectActivity_ extends MyCollectActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier, made current only while onCreate registers this activity.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Loaded before the views exist, so initData and afterViews can both read subclassTitles.
    this.subclassTitles = getResources().getStringArray(R.array.myCollectSubclassTitle);
    // initData runs before super.onCreate and before setContentView. Every view field is still
    // null at this point.
    initData();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Fields whose ids the layout lacks stay null. backImg gets its listener only when it is
    // found.
    this.tvTitle = ((TextView)hasViews.findViewById(R.id.tv_title));
    this.backImg = ((ImageView)hasViews.findViewById(R.id.back_img));
    this.pagerTagTitle = ((PagerTagTitle)hasViews.findViewById(R.id.pager_tag_title));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.viewpagers));
    if (this.backImg != null) {
      this.backImg.setOnClickListener(new MyCollectBackListener(this));
    }
    // Runs after the fields above are set, so afterViews can use the pager and tag title.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // registerOnViewChangedListener attaches to the current notifier, so annotationHelper must be
    // current during initAnnotations.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating through the overridden setContentView is what calls onViewChanged.
    setContentView(R.layout.mother_of_interest_layout);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is the back key. Only the first event of a press, with a repeat count of 0, is
      // passed to onBackPressed.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each content change rebinds the fields and runs afterViews again.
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
