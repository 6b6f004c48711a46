/*
 * Runs a detail screen on top of BaseDetailActivity. Before super.onCreate, it calls loadData.
 * Loading the jinghua_detail layout then fires onViewChanged, which binds the error stub, dialog
 * body, more-posts row, title and list. It wires the more-posts row to morePosts and the back icon
 * to backClick, then calls initData. Data loading therefore starts before any view exists.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreamDetail_
  extends BaseDetailActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before super.onCreate and before the layout is set, so none of the view fields bound in
    // onViewChanged are assigned yet.
    loadData();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is installed so the static registration lands on it. The previous notifier is
    // restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout is what triggers onViewChanged and, through it, initData.
    setContentView(R.layout.jinghua_detail);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // KEYCODE_BACK (4) below SDK 5: a non-repeated press calls onBackPressed, and super still gets
    // the event.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.errorStub = ((ViewStub)hasViews.findViewById(R.id.vs_error));
    this.dialogBody = ((LinearLayout)hasViews.findViewById(R.id.dialogbody));
    this.morePosts = ((RelativeLayout)hasViews.findViewById(R.id.more_posts));
    this.titleText = ((TextView)hasViews.findViewById(R.id.tv_title));
    this.listView = ((RefleshListView)hasViews.findViewById(R.id.listView));
    // The more-posts row is kept as a field and is also the click target for morePosts.
    if (this.morePosts != null) {
      this.morePosts.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          CreamDetail_.this.morePosts();
        }
      });
    }
    // The back icon is not stored; it is looked up only to attach backClick.
    View view = hasViews.findViewById(R.id.iv_back);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          CreamDetail_.this.backClick();
        }
      });
    }
    // Runs after loadData, which already ran during onCreate, and after every binding above.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // A repeated setContentView call rebinds the fields, adds new listeners and reruns initData.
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
