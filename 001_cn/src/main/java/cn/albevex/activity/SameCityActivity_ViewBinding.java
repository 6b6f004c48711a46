/*
 * Binds the views of a SameCityActivity layout to the activity's fields and sends clicks on the
 * back, type-name and publish views to its OnSomeViewClick handler. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps a private reference, so unbind can detach the listener. unbind
 * reverses the binding and may run only once, because it clears target at its end and a second
 * call throws.
 */
package cn.albevex.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.AutoRelativeLayout;

public class SameCityActivity_ViewBinding<T extends SameCityActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * These three references let unbind remove the click listeners after the target's fields have
   * been set to null.
   */
  private View backView;

  private View typeNameView;

  private View publishView;

  public SameCityActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View backSource;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // both the field and the handler for the error message.
    backSource = Utils.findRequiredView(view, R.id.mBack, "field 'mBack' and method 'OnSomeViewClick'");
    target.mBack = Utils.castView(backSource, R.id.mBack, "field 'mBack'", ImageView.class);
    backView = backSource;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a quick
    // double tap reaches OnSomeViewClick only once.
    backSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSomeViewClick(v);
      }
    });
    View typeNameSource;
    typeNameSource = Utils.findRequiredView(view, R.id.mTypeName, "field 'mTypeName' and method 'OnSomeViewClick'");
    target.mTypeName = Utils.castView(typeNameSource, R.id.mTypeName, "field 'mTypeName'", TextView.class);
    typeNameView = typeNameSource;
    typeNameSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSomeViewClick(v);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.mTopLayout = Utils.findRequiredViewAsType(view, R.id.mTopLayout, "field 'mTopLayout'", AutoRelativeLayout.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(view, R.id.mPullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mDialogBody = Utils.findRequiredViewAsType(view, R.id.mDialogBody, "field 'mDialogBody'", LinearLayout.class);
    target.mErrorBody = Utils.findRequiredViewAsType(view, R.id.mErrorBody, "field 'mErrorBody'", RelativeLayout.class);
    View publishSource;
    publishSource = Utils.findRequiredView(view, R.id.mPublish, "field 'mPublish' and method 'OnSomeViewClick'");
    target.mPublish = Utils.castView(publishSource, R.id.mPublish, "field 'mPublish'", TextView.class);
    publishView = publishSource;
    publishSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSomeViewClick(v);
      }
    });
    target.mArrowImg = Utils.findRequiredViewAsType(view, R.id.mArrowImg, "field 'mArrowImg'", ImageView.class);
    target.mTopTypeNameLayout = Utils.findRequiredViewAsType(view, R.id.mTopTypeNameLayout, "field 'mTopTypeNameLayout'", LinearLayout.class);
    // popWith is stored as a plain View, so no cast or type check is made.
    target.popWith = Utils.findRequiredView(view, R.id.popWith, "field 'popWith'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTypeName = null;
    target.mTopLayout = null;
    target.mPullToRefreshListView = null;
    target.mDialogBody = null;
    target.mErrorBody = null;
    target.mPublish = null;
    target.mArrowImg = null;
    target.mTopTypeNameLayout = null;
    target.popWith = null;

    // Listeners are removed through the saved references, because the target's fields were nulled
    // above.
    backView.setOnClickListener(null);
    backView = null;
    typeNameView.setOnClickListener(null);
    typeNameView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
