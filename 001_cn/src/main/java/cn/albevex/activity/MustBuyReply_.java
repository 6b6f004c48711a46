/*
 * Binds the must_buy_reply layout to MustBuyReply and copies the title and rid intent extras into
 * it. In onCreate, the extras are loaded and this activity is registered with its own notifier
 * before the superclass onCreate runs. Inflating the layout through setContentView then makes the
 * notifier call onViewChanged. onViewChanged looks up six views, attaches three click listeners
 * and one list item listener, and finishes with afterViews. Each later setContentView call repeats
 * the whole binding and afterViews.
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

public final class MustBuyReply_ extends MustBuyReply
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-activity notifier. It is made current only for the span of initAnnotations and
   * super.onCreate.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras load before the superclass onCreate, so title and rid are available there.
    loadExtras();
  }
  
  private void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("title")) {
        this.title = extras.getString("title");
      }
      // When getExtras returns null or the key is absent, rid keeps its prior value, which is null
      // on first creation.
      if (extras.containsKey("rid")) {
        this.rid = extras.getString("rid");
      }
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Ids missing from the layout give null fields. Each listener below is attached only when its
    // view exists.
    this.dialogBody = hasViews.findViewById(R.id.dialogbody);
    this.edContent = ((EditText)hasViews.findViewById(R.id.ed_content));
    this.listView = ((RefreshListView)hasViews.findViewById(R.id.listView));
    this.tvTop = ((TextView)hasViews.findViewById(R.id.tv_top));
    this.ibReply = ((Button)hasViews.findViewById(R.id.ib_reply));
    this.llContent = hasViews.findViewById(R.id.ll_content);
    if (this.llContent != null) {
      this.llContent.setOnClickListener(new MustBuyReplyContentListener(this));
    }
    if (this.ibReply != null) {
      this.ibReply.setOnClickListener(new MustBuyReplyReplyListener(this));
    }
    // back_img is kept in a local because the superclass needs only its click handling, not the
    // view.
    View backView = hasViews.findViewById(R.id.back_img);
    if (backView != null) {
      backView.setOnClickListener(new MustBuyReplyBackListener(this));
    }
    // listView here also receives row taps, unlike the comment screen, which uses the same layout
    // without an item listener.
    if (this.listView != null) {
      this.listView.setOnItemClickListener(new MustBuyReplyItemClickListener(this));
    }
    // Runs once the fields and listeners above are assigned, so afterViews can rely on them.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The static current notifier is swapped so that registerOnViewChangedListener inside
    // initAnnotations targets annotationHelper. It is restored afterwards so other notifiers are
    // not disturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call inflates the layout and, through the override, triggers onViewChanged.
    setContentView(R.layout.must_buy_reply);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is the back key. The zero repeat count stops a held key from calling
      // onBackPressed repeatedly.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Fires onViewChanged for this activity, rebinding the fields to the newly set content.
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
    // Keeps title and rid in step with a replacement intent. The views are not rebound.
    loadExtras();
  }
}
