/*
 * Shows a full-screen guide on top of BaseGuideActivity. It sets the window to full screen before
 * super.onCreate and then loads the guide layout. Loading that layout fires onViewChanged, which
 * binds the view pager and guide layout. It also wires three third-party login buttons plus
 * account login and registration, then calls initData. onActivityResult routes the result with
 * request code 500 to handleLoginResult.
 */
package cn.albevex.activity;

import android.content.Intent;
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

public final class Guide_
  extends BaseGuideActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both value and mask. It is set
    // before super.onCreate and before any content view exists.
    getWindow().setFlags(1024, 1024);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // super handles the result first. Only afterwards is request code 500 routed here.
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode)
    {
    // handleLoginResult receives the result code and the returned intent, which may be null if the
    // finishing activity set no data.
    case 500: 
      handleLoginResult(resultCode, intent);
      break;
    // Any other request code gets no handling beyond super.
    default: 
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The per-instance notifier is current while injectState registers. It is restored after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.guide);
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
    this.viewPager = ((MyViewPager)hasViews.findViewById(R.id.myViewPager));
    this.guideLayout = ((LinearLayout)hasViews.findViewById(R.id.guide_layout));
    // One local variable is reused for each lookup. Each button gets a handler only if its id is
    // in the layout.
    View view = hasViews.findViewById(R.id.ll_wxlogin);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // The three third-party buttons all call thridLogin, differing only in the MMApplication
          // type constant passed.
          Guide_.this.thridLogin(MMApplication.WXTYPE);
        }
      });
    }
    view = hasViews.findViewById(R.id.ll_sinalogin);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          Guide_.this.thridLogin(MMApplication.WBTYPE);
        }
      });
    }
    view = hasViews.findViewById(R.id.ll_qqlogin);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          Guide_.this.thridLogin(MMApplication.QQTYPE);
        }
      });
    }
    view = hasViews.findViewById(R.id.tv_login);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // Account login and registration call separate methods, with no type argument.
          Guide_.this.mamaLogin();
        }
      });
    }
    view = hasViews.findViewById(R.id.tv_register);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          Guide_.this.mamaRegister();
        }
      });
    }
    // Runs once viewPager, guideLayout and all five click handlers are set up.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Calling any setContentView variant again reruns onViewChanged, rebinding views, adding
    // listeners and repeating initData.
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
