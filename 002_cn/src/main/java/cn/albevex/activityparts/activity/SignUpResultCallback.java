/*
 * Error-view retry callback that sets refreshing to true and reloads the forms, the same steps as
 * a pull-to-refresh.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.util.ErrorViewHelper;

class SignUpResultCallback implements ErrorViewHelper.ResultCallback {
    final PartSignUpActivity activity;

    SignUpResultCallback(PartSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.refreshing = true;
        activity.loadForms();
    }
}
