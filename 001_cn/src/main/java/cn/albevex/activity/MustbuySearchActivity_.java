/*
 * Binds the activity_mustbuy_search layout to MustbuySearchActivity and wires its search controls.
 * These are delete, back, search and clear click listeners, an editor action listener and a text
 * watcher on the search field. onCreate registers this activity with its own notifier while that
 * notifier is current. It then runs the superclass onCreate, restores the previous notifier and
 * inflates the layout. Each setContentView override then calls onViewChanged, which looks up seven
 * fields, attaches the listeners and ends with afterViews. No intent extras are read.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.view.KeywordsFlow;
import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MustbuySearchActivity_ extends MustbuySearchActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity. It delivers onViewChanged only because initAnnotations
   * registers the activity while this notifier is current.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    // The only setup before super.onCreate. No resources or extras are loaded here.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Any id missing from the layout yields a null field, and the matching guarded listener is
    // skipped.
    this.rlClear = ((RelativeLayout)hasViews.findViewById(R.id.rl_clear));
    this.keywordsLay = ((LinearLayout)hasViews.findViewById(R.id.keywords_lay));
    this.searchEdit = ((EditText)hasViews.findViewById(R.id.search_edit));
    this.dialogBody = ((LinearLayout)hasViews.findViewById(R.id.dialogbody));
    this.ivDelete = ((ImageView)hasViews.findViewById(R.id.iv_delete));
    this.listView = ((RefleshListView)hasViews.findViewById(R.id.listView));
    this.keywordsFlow = ((KeywordsFlow)hasViews.findViewById(R.id.keywordsFlow));
    if (this.ivDelete != null) {
      this.ivDelete.setOnClickListener(new MustbuySearchDeleteListener(this));
    }
    // The local view is reused for iv_back and then for search_btn. Neither view is stored in a
    // field.
    View view = hasViews.findViewById(R.id.iv_back);
    if (view != null) {
      view.setOnClickListener(new MustbuySearchBackListener(this));
    }
    view = hasViews.findViewById(R.id.search_btn);
    if (view != null) {
      view.setOnClickListener(new MustbuySearchButtonListener(this));
    }
    if (this.rlClear != null) {
      this.rlClear.setOnClickListener(new MustbuySearchClearListener(this));
    }
    if (this.searchEdit != null) {
      // Editor actions on the search field are handled by MustbuySearchEditorActionListener,
      // separately from the search button's click listener.
      this.searchEdit.setOnEditorActionListener(new MustbuySearchEditorActionListener(this));
    }
    // Looks up the same search_edit view a second time, typed as TextView. The watcher is given
    // this reference along with the activity.
    TextView searchText = (TextView)hasViews.findViewById(R.id.search_edit);
    if (searchText != null) {
      searchText.addTextChangedListener(new MustbuySearchTextWatcher(this, searchText));
    }
    // Last step, so afterViews runs with every field and listener above in place.
    afterViews();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Making annotationHelper current before initAnnotations is required. The registration there
    // attaches to whichever notifier is current at that moment.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflates through the overridden setContentView, which is what triggers view binding.
    setContentView(R.layout.activity_mustbuy_search);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key is not routed to onBackPressed()
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      // keyCode 4 is KEYCODE_BACK. Only a first press, with a repeat count of 0, calls
      // onBackPressed.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifies after the content is set, so onViewChanged finds the new views and afterViews runs
    // again on each call.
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
}
