/*
 * Presents a choosable interest list on top of BaseInterestActivity. Before super.onCreate, it
 * loads the interest_option string array into interestOptions and calls loadData. Loading the
 * choice_interest layout then fires onViewChanged, which binds the list, dialog, error-stub and
 * title views. It also wires the two image buttons to cancel and sure, and then calls initData.
 * Data loading therefore runs earlier than any view binding.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceInterest_
  extends BaseInterestActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The options are read first so loadData, on the next line, can use them.
    this.interestOptions = getResources().getStringArray(R.array.interest_option);
    // Runs before super.onCreate and before any layout exists, so every view field assigned in
    // onViewChanged is still unset at this point.
    loadData();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is installed so the registration in injectState attaches to it. It is restored
    // after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.choice_interest);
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
    this.listView = ((RefleshListView)hasViews.findViewById(R.id.listview));
    this.dialogBody = ((LinearLayout)hasViews.findViewById(R.id.dialogbody));
    this.sureTv = ((ImageView)hasViews.findViewById(R.id.sure_tv));
    this.cancelTv = ((ImageView)hasViews.findViewById(R.id.cancel_tv));
    this.titleTv = ((TextView)hasViews.findViewById(R.id.title_tv));
    // A handler is attached only when the layout contains the view. A missing id leaves the field
    // null and that action unreachable.
    if (this.cancelTv != null) {
      this.cancelTv.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ChoiceInterest_.this.cancel();
        }
      });
    }
    if (this.sureTv != null) {
      this.sureTv.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          ChoiceInterest_.this.sure();
        }
      });
    }
    // Runs after loadData, which already ran during onCreate, and after all six fields are bound.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // A second setContentView call rebinds the views, adds new click listeners and calls initData
    // again.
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
