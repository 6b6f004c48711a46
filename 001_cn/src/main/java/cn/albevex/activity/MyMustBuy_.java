/*
 * Binds the my_must_buy layout to MyMustBuy and loads its two animations. onCreate registers this
 * activity with its own notifier and loads the ad_previous_out and ad_next_in animations before
 * the superclass onCreate. It then restores the previous notifier and inflates the layout.
 * Inflation fires onViewChanged, which binds four views and attaches back, top and list item
 * listeners before afterViews runs. Any later setContentView call repeats the binding.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.albevex.view.widget.RefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMustBuy_ extends MyMustBuy
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier, current only during initAnnotations and super.onCreate.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Both animations are loaded before any view exists, so afterViews and the listeners can use
    // them.
    this.adPreviousOut = AnimationUtils.loadAnimation(this, R.anim.ad_previous_out);
    this.adNextIn = AnimationUtils.loadAnimation(this, R.anim.ad_next_in);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.dialogBody = hasViews.findViewById(R.id.dialogbody);
    // Only the stub is stored here. The error layout stays uninflated until something inflates
    // vsError.
    this.vsError = ((ViewStub)hasViews.findViewById(R.id.vs_error));
    this.listView = ((RefreshListView)hasViews.findViewById(R.id.listView));
    this.ivTop = ((ImageView)hasViews.findViewById(R.id.iv_top));
    // back_img is kept in a local because only its click handling is needed.
    View backView = hasViews.findViewById(R.id.back_img);
    if (backView != null) {
      backView.setOnClickListener(new MyMustBuyBackListener(this));
    }
    if (this.ivTop != null) {
      this.ivTop.setOnClickListener(new MyMustBuyTopListener(this));
    }
    if (this.listView != null) {
      // Row taps go to MyMustBuyItemClickListener. It is attached only when listView is found.
      this.listView.setOnItemClickListener(new MyMustBuyItemClickListener(this));
    }
    // Runs after the fields and listeners above are assigned.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration in initAnnotations attaches to the current notifier, so annotationHelper must
    // be current until after that call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating through the overridden setContentView triggers onViewChanged.
    setContentView(R.layout.my_must_buy);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is KEYCODE_BACK. A repeat count of 0 restricts this to the first event of a
      // press.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifies after the content is set, so each call rebinds the fields and re-runs afterViews.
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
