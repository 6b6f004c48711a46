/*
 * Connects the must_buy_reply layout to the view fields and click handlers of MustBuyReplyComment,
 * and reads the nmnid and comment_id intent extras into it. onCreate makes annotationHelper the
 * current notifier, registers this activity with it and copies the extras. It then runs the
 * superclass onCreate, restores the previous notifier and inflates the layout. Each setContentView
 * override fires annotationHelper, which calls onViewChanged, so every content change looks up the
 * fields again, attaches the listeners and runs afterViews. setIntent re-reads the extras but does
 * not rebind views.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.view.widget.RefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MustBuyReplyComment_ extends MustBuyReplyComment
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this instance. It reaches onViewChanged only because initAnnotations
   * registers this activity while this notifier is the current one.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before super.onCreate, so nmnId and commentId are already filled when the superclass
    // onCreate executes.
    loadExtras();
  }
  
  private void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      // A missing key leaves the field unchanged. After setIntent, an intent without comment_id or
      // nmnid keeps the earlier value.
      if (extras.containsKey("nmnid")) {
        this.nmnId = extras.getString("nmnid");
      }
      if (extras.containsKey("comment_id")) {
        this.commentId = extras.getString("comment_id");
      }
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // findViewById returns null for an id the layout lacks. That field then stays null, and the
    // guarded listener below is not attached.
    this.tvTop = ((TextView)hasViews.findViewById(R.id.tv_top));
    this.llContent = hasViews.findViewById(R.id.ll_content);
    this.ibReply = ((Button)hasViews.findViewById(R.id.ib_reply));
    this.listView = ((RefreshListView)hasViews.findViewById(R.id.listView));
    this.edContent = ((EditText)hasViews.findViewById(R.id.ed_content));
    this.dialogBody = hasViews.findViewById(R.id.dialogbody);
    View backView = hasViews.findViewById(R.id.back_img);
    if (backView != null) {
      backView.setOnClickListener(new MustBuyReplyCommentBackListener(this));
    }
    if (this.ibReply != null) {
      this.ibReply.setOnClickListener(new MustBuyReplyCommentReplyListener(this));
    }
    if (this.llContent != null) {
      this.llContent.setOnClickListener(new MustBuyReplyCommentContentListener(this));
    }
    // Called last, so afterViews sees every field and listener above already set.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // registerOnViewChangedListener adds to whichever notifier is current. The swap must therefore
    // come before initAnnotations and the restore after it, or onViewChanged would never be
    // called.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating through the overridden setContentView is what triggers onViewChanged. Every view
    // field is null until this call.
    setContentView(R.layout.must_buy_reply);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is KEYCODE_BACK. A repeat count of 0 limits this to the first event of a held
      // key.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView means the new view tree exists when onViewChanged looks
    // up the ids.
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
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Only the two extras are refreshed. onViewChanged and afterViews are not re-run for the new
    // intent.
    loadExtras();
  }
}
