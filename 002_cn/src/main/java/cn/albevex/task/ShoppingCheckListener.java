/*
 * Listener on the shopping tab button. Any change to its checked state resets the stored icon
 * count to 0 and puts the built-in selector drawable back on top of the button. With a count of 0,
 * bindShoppingButton will not apply the downloaded icon, and ShoppingConfigCallback may download a
 * new one.
 */
package cn.albevex.task;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.albevex.activity.R;
import cn.albevex.preference.BasePrefs;

/**
 * 文件描述：logo监听
 */
final class ShoppingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BasePrefs preferences;
    final RadioButton button;

    ShoppingCheckListener(BasePrefs preferences, RadioButton button) {
        this.preferences = preferences;
        this.button = button;
    }

    /**
     * This runs on both check and uncheck, so the downloaded icon lasts only until the first
     * change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.preferences.putInt("icon_shopping_count", 0);
        this.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabicon_buy_selector, 0, 0);
    }
}
