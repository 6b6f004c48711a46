package cn.albevex.oneShotPerDay.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.util.UserInfoManager;

import org.json.JSONObject;

/**
 * The server's word for the chosen day ("data.identity", e.g. how old the baby was then) goes
 * above the text; without one the user's own baby line stays there.
 */
class ServerTimeCallback extends BaseGsonRequest<String> {
    private final OneShotPerEditActivity activity;

    ServerTimeCallback(OneShotPerEditActivity activity, String url, Class<String> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull String body) {
        super.onSuccess(body);
        String identity = null;
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            identity = data == null ? null : data.optString("identity", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.tipText.setText(TextUtils.isEmpty(identity) ? UserInfoManager.getInstance(activity).getBbMessage() : identity);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
