package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback2;

/**
 * Answer to ModifyUserName's new user name: the loading dialog closes whatever the outcome; on
 * success the name from the answer is stored and the screen closes.
 */
class UsernameSaveCallback extends HttpCallback2<String> {

    private final ModifyUserName owner;

    UsernameSaveCallback(ModifyUserName owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onNetworkComplete() {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPtSucc(String url, String data) {
        owner.saveUsername(data);
    }
}
