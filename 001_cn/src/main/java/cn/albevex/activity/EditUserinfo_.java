/*
 * Drives a profile-editing screen on top of BaseUserinfoActivity. Before super.onCreate, it reads
 * the boolean "set_user_status_key" extra and calls loadData. Loading the modify_info layout then
 * fires onViewChanged, which binds sixteen text, image and layout views. It then attaches handlers
 * for avatar, city, status, back, birthday, username and phone, and calls initData. setIntent
 * reads the status flag again when the intent is replaced.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditUserinfo_
  extends BaseUserinfoActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The flag is read before loadData, so loadData can use setUserStatus.
    readIntentStatus();
    loadData();
  }
  
  private void readIntentStatus()
  {
    Bundle extras = getIntent().getExtras();
    // A missing key leaves setUserStatus unchanged. A key holding a non-boolean value gives false
    // from getBoolean.
    if ((extras != null) && (extras.containsKey("set_user_status_key"))) {
      this.setUserStatus = extras.getBoolean("set_user_status_key");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The registration in injectState must land on this instance's notifier, so it is swapped in
    // here and restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Loading this layout is what runs onViewChanged and initData. Before this call, every view
    // field below is unset.
    setContentView(R.layout.modify_info);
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
    // Each lookup yields null if the layout lacks that id. The matching click handler below is
    // then skipped.
    this.cityLayout = ((LinearLayout)hasViews.findViewById(R.id.city_lay));
    this.phoneText = ((TextView)hasViews.findViewById(R.id.tv_phone));
    this.nameText = ((TextView)hasViews.findViewById(R.id.name_tx));
    this.cityText = ((TextView)hasViews.findViewById(R.id.city_tv));
    this.statusText = ((TextView)hasViews.findViewById(R.id.status_tv));
    this.womenStatusLayout = ((LinearLayout)hasViews.findViewById(R.id.women_status_lay));
    this.phoneLayout = ((LinearLayout)hasViews.findViewById(R.id.ll_phone));
    this.birthText = ((TextView)hasViews.findViewById(R.id.tv_birth));
    this.backImg = ((ImageView)hasViews.findViewById(R.id.iv_back));
    this.accountsText = ((TextView)hasViews.findViewById(R.id.tv_accounts));
    this.birthdayLabel = ((TextView)hasViews.findViewById(R.id.mayboreday_or_birth));
    this.birthdayText = ((TextView)hasViews.findViewById(R.id.mayboreday_or_birth_tv));
    this.logoImg = ((ImageView)hasViews.findViewById(R.id.logo));
    this.usernameText = ((TextView)hasViews.findViewById(R.id.tv_username));
    this.birthdayLayout = ((LinearLayout)hasViews.findViewById(R.id.ll_birthday));
    this.lay2Layout = ((LinearLayout)hasViews.findViewById(R.id.lay2));
    // The avatar row is not kept as a field; it is looked up only to attach modifyAvatar.
    View view = hasViews.findViewById(R.id.ll_icon);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.modifyAvatar();
        }
      });
    }
    if (this.cityLayout != null) {
      this.cityLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.showCity();
        }
      });
    }
    // This handler and the lay2 one below both call showStatus, so two separate rows open the same
    // status picker.
    if (this.womenStatusLayout != null) {
      this.womenStatusLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.showStatus();
        }
      });
    }
    if (this.lay2Layout != null) {
      this.lay2Layout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.showStatus();
        }
      });
    }
    if (this.backImg != null) {
      this.backImg.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.goBack();
        }
      });
    }
    // The birthday row opens modifyBirthday. birthText, birthdayLabel and birthdayText are bound
    // above but get no handler.
    if (this.birthdayLayout != null) {
      this.birthdayLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.modifyBirthday();
        }
      });
    }
    // The username text view is itself the tap target for showUsername.
    if (this.usernameText != null) {
      this.usernameText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.showUsername();
        }
      });
    }
    // The phone layout, not phoneText, receives the showPhone click.
    if (this.phoneLayout != null) {
      this.phoneLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          EditUserinfo_.this.showPhone();
        }
      });
    }
    // Runs after loadData, which already ran in onCreate, and after all bindings and handlers are
    // in place.
    initData();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // A repeated setContentView call rebinds all sixteen fields, adds new listeners and calls
    // initData again.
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
    // Only setUserStatus is refreshed. Nothing here reruns loadData or initData.
    readIntentStatus();
  }
}
