/*
 * Fetches key and URL pairs from the client config endpoint and overwrites matching static URL
 * fields in ApiUrls. Code that reads those fields after the response arrives therefore uses the
 * server's values. One instance is kept through a synchronized lazy getter, and the context
 * argument is not stored.
 */
package app.social;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.albevex.bean.RemoteUrlBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.response.RemoteUrlResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteUrlManager {
    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized RemoteUrlManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteUrlManager(context);
        }
        return instance;
    }

    private RemoteUrlManager(Context context) {
    }

    /**
     * The load is asynchronous and returns nothing. Until a successful response, and after any
     * failure, ApiUrls keeps the values it already held.
     */
    public void loadRemoteUrls() {
        Map<String, Object> postMap = new HashMap<>();
        String url = UrlBuilder.build(ApiUrls.clientUrl, postMap, true);
        BaseGsonRequest<RemoteUrlResponse> request = new MMResponseRequest<RemoteUrlResponse>(url, RemoteUrlResponse.class) {
            @Override
            protected void onSuccess(@NonNull RemoteUrlResponse response) {
                super.onSuccess(response);
                // Keys must match exactly, and unknown keys are ignored. Each match is a plain
                // assignment, so a repeated key leaves the last URL in the list, and a null url is
                // assigned as well.
                if (response != null && response.data != null) {
                    RemoteUrlBean bean = response.data;
                    if (StringUtil.hasItems(bean.list)) {
                        for (RemoteUrlBean.RemoteBean remoteBean : bean.list) {
                            if ("bind_phone".equals(remoteBean.key)) {
                                // AttentionHelper reads this field when errno -1001 arrives, so an
                                // update here reaches every later error.
                                ApiUrls.bindPhoneUrl = remoteBean.url;
                            } else if ("xsx".equals(remoteBean.key)) {
                                ApiUrls.xiaoshuxiongIndexUrl = remoteBean.url;
                            } else if ("unbind_phone".equals(remoteBean.key)) {
                                ApiUrls.unbindUrl = remoteBean.url;
                            } else if ("modify_password".equals(remoteBean.key)) {
                                ApiUrls.modifyPasswordStep1Url = remoteBean.url;
                            } else if ("wallet".equals(remoteBean.key)) {
                                ApiUrls.walletBaseUrl = remoteBean.url;
                            } else if ("star_rule".equals(remoteBean.key)) {
                                ApiUrls.starRuleUrl = remoteBean.url;
                            } else if ("active_protocol".equals(remoteBean.key)) {
                                ApiUrls.activeProtocolUrl = remoteBean.url;
                            } else if ("joinactive_protocol".equals(remoteBean.key)) {
                                ApiUrls.joinActiveProtocolUrl = remoteBean.url;
                            } else if ("prewap".equals(remoteBean.key)) {
                                ApiUrls.wapPageUrl = remoteBean.url;
                            } else if ("appwap_index".equals(remoteBean.key)) {
                                ApiUrls.wapIndexUrl = remoteBean.url;
                            } else if ("wap_share".equals(remoteBean.key)) {
                                ApiUrls.wapShareUrl = remoteBean.url;
                            } else if ("share".equals(remoteBean.key)) {
                                ApiUrls.shareUrl = remoteBean.url;
                            } else if ("xsx_order".equals(remoteBean.key)) {
                                ApiUrls.xiaoshuxiongUserUrl = remoteBean.url;
                            } else if ("identity_audit".equals(remoteBean.key)) {
                                ApiUrls.liveUploadUrl = remoteBean.url;
                            } else if ("aldabex".equals(remoteBean.key)) {
                                ApiUrls.aldabexIndexUrl = remoteBean.url;
                            } else if ("bxk".equals(remoteBean.key)) {
                                ApiUrls.liveSelfUrl = remoteBean.url;
                            } else if ("my_homepage_try".equals(remoteBean.key)) {
                                ApiUrls.tryUrl = remoteBean.url;
                            } else if ("my_homepage_welfare".equals(remoteBean.key)) {
                                ApiUrls.welfareUrl = remoteBean.url;
                            } else if ("xsx_buy".equals(remoteBean.key)) {
                                ApiUrls.maiWapIndexUrl = remoteBean.url;
                            }
                        }
                    }
                }
            }
        };

        // Turns off the toast for unexpected responses so this background load stays silent. The
        // request is queued under the tag "remote".
        request.setShowToastOnUnexpected(false);
        RequestManager2.getInstance().add(request, "remote");
    }

    private static RemoteUrlManager instance;
}
