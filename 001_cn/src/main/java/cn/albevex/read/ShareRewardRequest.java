package cn.albevex.read;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.read.bean.ReadDetailCache;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * Asks for the reward of sharing an article (once a day). A reward the server grants comes with a
 * message, which is shown; the day is then recorded for the user.
 */
class ShareRewardRequest extends MMResponseRequest<MMResponse> {
    private final ReadDetailActivity activity;

    ShareRewardRequest(ReadDetailActivity activity, String url, Class<MMResponse> clazz) {
        super(true, url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull MMResponse response) {
        super.onSuccess(response);
        if (!TextUtils.isEmpty(response.msg)) {
            ToastUtil.show(response.msg);
            ReadDetailCache.save(activity, UserInfoUtil.getUserInfo(activity).getUid());
        }
    }
}
