/*
 * Drives a circle list screen on top of BaseCircleActivity. onCreate registers with a per-instance
 * notifier and loads circle_list_activity_layout. Loading that layout fires onViewChanged, which
 * binds a sort list, an error stub, a dialog body, the back image and the circle list, wires back
 * to goBack, and calls initData. No intent extras are read here.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;

import cn.albevex.view.widget.RefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CircleListActivity_
  extends BaseCircleActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives this activity as its listener during onCreate. It is told of every content change by
   * the setContentView overrides.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration in injectState has to happen while this notifier is current, so it is swapped
    // in before and swapped back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.circle_list_activity_layout);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // KEYCODE_BACK (4) on SDK below 5: the first press calls onBackPressed, and the event is still
    // passed to super.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // sortList is a plain ListView, while circleList below uses the widget package's refresh list.
    this.sortList = ((ListView)hasViews.findViewById(R.id.sort_list));
    this.errorStub = ((ViewStub)hasViews.findViewById(R.id.vs_error));
    this.dialogBody = hasViews.findViewById(R.id.dialogbody);
    this.backImg = ((ImageView)hasViews.findViewById(R.id.back_img));
    // circle_list is cast to RefreshListView from cn.albevex.view.widget. The layout must use that
    // class or the cast throws.
    this.circleList = ((RefreshListView)hasViews.findViewById(R.id.circle_list));
    // The back image is kept as a field and also gets the click handler. Without that id in the
    // layout, there is no back handler.
    if (this.backImg != null) {
      this.backImg.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          CircleListActivity_.this.goBack();
        }
      });
    }
    // Called only after all five fields are assigned.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView variant triggers onViewChanged again, rebinding fields and repeating
    // initData.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
