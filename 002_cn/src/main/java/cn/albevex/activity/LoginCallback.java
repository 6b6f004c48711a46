/*
 * Continues a profile launch from DynamicItemClickListener: once ActivityNavigator's expert check
 * calls onChecked, the held intent is started from userInfo for result with request code 100.
 */
package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class LoginCallback implements ActivityNavigator.ExpertCheckCallback {
    final DynamicItemClickListener itemClickListener;
    final Intent intent;

    LoginCallback(DynamicItemClickListener itemClickListener, Intent intent) {
        this.itemClickListener = itemClickListener;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityForResultWithCode(itemClickListener.userInfo, intent, 100);
    }
}
