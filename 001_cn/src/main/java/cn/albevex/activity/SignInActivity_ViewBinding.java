/*
 * Connects SignInActivity's annotated fields and click handler to the inflated layout.
 * ButterKnife.bind(this) in onCreate runs this constructor. It finds each required view in source
 * by id, casts it to the field's type and assigns it to the target. The back, sign_in and share
 * views also get a DebouncingOnClickListener that forwards to target.onViewClicked. The
 * description strings only appear in the exception thrown when a view is missing or has the wrong
 * type.
 */
package cn.albevex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class, so a layout change that drops one of these ids fails at bind time.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    View view;
    // Clickable views are looked up as a plain View first, so the same reference can both be cast
    // into the field and have the listener set on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // The debouncing listener drops repeated clicks that come in quick succession, ahead of the
    // ClickThrottle check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mLunar = Utils.findRequiredViewAsType(source, R.id.lunar, "field 'mLunar'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", TextView.class);
    target.mShould1 = Utils.findRequiredViewAsType(source, R.id.should1, "field 'mShould1'", TextView.class);
    target.mShould2 = Utils.findRequiredViewAsType(source, R.id.should2, "field 'mShould2'", TextView.class);
    // Same pattern as the back button: field assignment plus a click forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'mSignIn' and method 'onViewClicked'");
    target.mSignIn = Utils.castView(view, R.id.sign_in, "field 'mSignIn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share view is wired the same way, and onViewClicked tells the three apart by view id.
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSignInText = Utils.findRequiredViewAsType(source, R.id.signin_text, "field 'mSignInText'", TextView.class);
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'mShareText'", TextView.class);
    target.mPostScript = Utils.findRequiredViewAsType(source, R.id.postscript, "field 'mPostScript'", TextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mShareLayout'", AutoRelativeLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", AutoLinearLayout.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'mLayout1'", AutoLinearLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'mLayout2'", AutoLinearLayout.class);
    target.mLayout5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'mLayout5'", AutoLinearLayout.class);
    target.mShareQR = Utils.findRequiredViewAsType(source, R.id.share_qr_code, "field 'mShareQR'", ImageView.class);
    target.tx_mark = Utils.findRequiredViewAsType(source, R.id.tx_mark, "field 'tx_mark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
