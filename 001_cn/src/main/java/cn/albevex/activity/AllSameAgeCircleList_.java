/*
 * Builds a circle list screen on top of BaseActivity. onCreate registers this activity with its
 * own view-change notifier and then loads the all_same_age_circle_list layout. Loading that layout
 * fires onViewChanged, which binds the list and dialog views, wires the back button and row
 * clicks, and finally calls initData. Views are only usable from onViewChanged onward, and any
 * later setContentView call repeats both the binding and initData.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllSameAgeCircleList_
  extends BaseActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier. It only reaches this activity if registration happens while it is
   * installed as the current notifier, which onCreate arranges.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This instance's notifier is installed first so the static register call in injectState
    // attaches to it. The previous notifier is put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.all_same_age_circle_list);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is KEYCODE_BACK. Below SDK 5, a first, non-repeated press is sent to
    // onBackPressed here, and the event still goes on to super.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.listView = ((RefleshListView)hasViews.findViewById(R.id.listView));
    this.dialogBody = hasViews.findViewById(R.id.dialogbody);
    View view = hasViews.findViewById(R.id.back_img);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          AllSameAgeCircleList_.this.goBack();
        }
      });
    }
    if (this.listView != null) {
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
        {
          // Only the row position reaches onItemClick; the parent, row view and id are dropped.
          AllSameAgeCircleList_.this.onItemClick(position);
        }
      });
    }
    // Runs last so it sees every field assigned above. A field is null if the layout lacks that
    // id.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so a second call rebinds the fields, adds fresh
    // listeners and calls initData again.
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
