/*
 * Shows a list screen, on top of BaseListActivity, for the user id passed in the "uid" intent
 * extra. onCreate reads uid before super.onCreate and then loads attention_fans_list. Loading that
 * layout fires onViewChanged, which binds the list, title, dialog and error-stub views, wires the
 * back button and calls initData. setIntent reads uid again, so a replacing intent updates it.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttentionList_
  extends BaseListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The extra is read here, ahead of super.onCreate, so uid is already set for the base onCreate
    // and for initData.
    readIntentUid();
  }
  
  private void readIntentUid()
  {
    Bundle extras = getIntent().getExtras();
    // If there are no extras or no "uid" key, uid is left unchanged. If the key holds a non-string
    // value, getString yields null.
    if ((extras != null) && (extras.containsKey("uid"))) {
      this.uid = extras.getString("uid");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is installed so injectState's static registration attaches to it. It is
    // swapped back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.attention_fans_list);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // KEYCODE_BACK (4) below SDK 5: the first press calls onBackPressed, and super still gets the
    // event.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.listView = ((RefleshListView)hasViews.findViewById(R.id.listview));
    this.titleText = ((TextView)hasViews.findViewById(R.id.tv_title));
    this.dialogBody = ((LinearLayout)hasViews.findViewById(R.id.dialogbody));
    // Only the stub is bound here. Whatever it inflates into is not created at this point.
    this.errorStub = ((ViewStub)hasViews.findViewById(R.id.vs_error));
    View view = hasViews.findViewById(R.id.back_img);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          AttentionList_.this.goBack();
        }
      });
    }
    // Called after the four fields and the back listener are set. Any field is null if its id is
    // absent from the layout.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView variant re-runs onViewChanged, so calling one again rebinds the views
    // and repeats initData.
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
  
  @Override
  public void setIntent(Intent intent)
  {
    // Only uid is refreshed. Nothing here reruns initData, so the list keeps what it loaded for
    // the earlier uid unless the base class reloads.
    super.setIntent(intent);
    readIntentUid();
  }
}
