/*
 * Shows a circle's posts page on top of BasePostsActivity, for the id passed in the "fid" intent
 * extra. fid is read before super.onCreate, and circle_postslist is then loaded. Loading that
 * layout fires onViewChanged, which binds the web view, text, image, progress, layout and
 * error-stub views and then calls initData. Unlike the sibling screens, no click listeners are
 * attached here. setIntent reads fid again when the intent is replaced.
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

public final class CirclePostsList_
  extends BasePostsActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Done before super.onCreate so fid is set before the base class and initData use it.
    readIntentFid();
  }
  
  private void readIntentFid()
  {
    Bundle extras = getIntent().getExtras();
    // Without extras or a "fid" key, fid keeps its current value. A non-string value under the key
    // gives null.
    if ((extras != null) && (extras.containsKey("fid"))) {
      this.fid = extras.getString("fid");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // injectState registers through the static helper, so this notifier must be current while it
    // runs. It is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Resources here and below are referenced through the fully qualified cn.albevex.activity.R
    // class.
    setContentView(cn.albevex.activity.R.layout.circle_postslist);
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
    // The web_view element must be a KitkatCompatWebview in the layout, or this cast throws
    // ClassCastException.
    this.webView = ((KitkatCompatWebview)hasViews.findViewById(cn.albevex.activity.R.id.web_view));
    this.contentText = ((TextView)hasViews.findViewById(cn.albevex.activity.R.id.tv_content));
    this.avatarImg = ((ImageView)hasViews.findViewById(cn.albevex.activity.R.id.avatar_img));
    this.adTalkView = hasViews.findViewById(cn.albevex.activity.R.id.ad_talk);
    this.progressBar = ((ProgressBar)hasViews.findViewById(cn.albevex.activity.R.id.progress_bar));
    this.backImg = ((ImageView)hasViews.findViewById(cn.albevex.activity.R.id.iv_back));
    this.titleText = ((TextView)hasViews.findViewById(cn.albevex.activity.R.id.tv_title));
    this.tagLayout = ((LinearLayout)hasViews.findViewById(cn.albevex.activity.R.id.tag_layout));
    this.webViewLayout = ((RelativeLayout)hasViews.findViewById(cn.albevex.activity.R.id.webview_layout));
    // The error stub is bound but not inflated here.
    this.errorStub = ((ViewStub)hasViews.findViewById(cn.albevex.activity.R.id.vs_error));
    this.writeImg = ((ImageView)hasViews.findViewById(cn.albevex.activity.R.id.iv_write));
    // Runs once all eleven fields are assigned. Any click handling for backImg or writeImg must
    // come from elsewhere, since none is set in this method.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // A repeated setContentView call rebinds all eleven views and calls initData again.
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
    // Only fid is refreshed. The already loaded posts are not reloaded by this method.
    readIntentFid();
  }
}
