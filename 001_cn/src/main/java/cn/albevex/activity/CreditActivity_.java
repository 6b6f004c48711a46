/*
 * Hosts a web-based credit page on top of BaseCreditActivity. Before super.onCreate, it reads the
 * "firstIn" and "redirect" extras and then calls loadData, so loadData sees both values. Loading
 * the duiba layout fires onViewChanged, which binds the web view, title, content layout, share
 * text, dialog body, progress bar, error stub and back image. It wires share and back, then calls
 * initData. setIntent reads the two extras again.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.web.KitkatCompatWebview;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditActivity_
  extends BaseCreditActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The extras are read first, so firstIn and redirectUrl are already set when loadData runs.
    readIntentExtras();
    loadData();
  }
  
  private void readIntentExtras()
  {
    Bundle extras = getIntent().getExtras();
    // Each key is checked on its own: a missing key keeps that field's current value, and a
    // non-string value gives null.
    if (extras != null)
    {
      if (extras.containsKey("firstIn")) {
        this.firstIn = extras.getString("firstIn");
      }
      if (extras.containsKey("redirect")) {
        this.redirectUrl = extras.getString("redirect");
      }
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The per-instance notifier must be current while injectState registers. It is restored after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.duiba);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // KEYCODE_BACK (4) below SDK 5: the first press calls onBackPressed, and super still receives
    // the event.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // duiba_wv must be declared as a KitkatCompatWebview, or this cast throws ClassCastException.
    this.webView = ((KitkatCompatWebview)hasViews.findViewById(R.id.duiba_wv));
    this.titleText = ((TextView)hasViews.findViewById(R.id.duiba_title));
    this.contentLayout = ((RelativeLayout)hasViews.findViewById(R.id.content));
    this.shareText = ((TextView)hasViews.findViewById(R.id.tv_share));
    this.dialogBody = ((LinearLayout)hasViews.findViewById(R.id.dialogbody));
    this.progressBar = ((ProgressBar)hasViews.findViewById(R.id.progress_bar));
    this.errorStub = ((ViewStub)hasViews.findViewById(R.id.vs_error));
    this.backImg = ((ImageView)hasViews.findViewById(R.id.back_img));
    // share and backClick are wired only if their views exist. A missing id leaves the field null
    // and no handler attached.
    if (this.shareText != null) {
      this.shareText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          CreditActivity_.this.share();
        }
      });
    }
    if (this.backImg != null) {
      this.backImg.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          CreditActivity_.this.backClick();
        }
      });
    }
    // Runs after loadData, which already ran in onCreate, and after all eight fields are bound.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView variant reruns onViewChanged, rebinding views and calling initData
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
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Only firstIn and redirectUrl are updated. Nothing here reloads the web content for a new
    // redirect.
    readIntentExtras();
  }
}
