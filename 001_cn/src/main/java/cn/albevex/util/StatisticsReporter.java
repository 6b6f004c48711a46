/*
 * Reports a user action to the statistics endpoint by passing a parameter map to
 * UrlBuilder.buildUrl with APP_VISIT_URL. reportAction reads uid, baby type, birthday and city
 * from UserInfoUtil. reportBabyAction takes uid, type and birthday as arguments and reads only the
 * city. Apart from that, both build the same parameters and queue the request on RequestManager2
 * under the tag "statis", with a callback that discards errors and failures.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.Date;
import java.util.HashMap;

public class StatisticsReporter {

    public void reportAction(Context context, String action) {

        HashMap<String, String> params = new HashMap<>();
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(context);
        String uid = userInfoUtil.getUid();
        String bb_type = userInfoUtil.getBB_type();
        String bb_brithday = userInfoUtil.getBb_brithday();
        String cityName = userInfoUtil.getCityName();
        // Empty values are left out of the map. A null value passes this check and is put in as
        // null.
        if (!"".equals(uid)) {
            params.put("uid", uid);
        }
        if (!"".equals(bb_type)) {
            params.put("bbtag", bb_type);
        }
        if (!"".equals(bb_brithday)) {
            params.put("bbbirth", bb_brithday);
        }
        if (!"".equals(cityName)) {
            params.put("city", cityName);
        }
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        params.put("open_mmid", deviceInfo.getOpenMmid());
        params.put("platform", "2");
        params.put("action", action);
        params.put("channel", MMApplication.getInstance().getChannelCode());//渠道号
        long t = new Date().getTime();
        // Whole seconds, by truncating division. For example, 1,234,567 ms becomes "1234".
        params.put("t", String.valueOf(t / 1000));
        // Concatenating with "" turns a null version name into the text "null" instead of a null
        // map value.
        params.put("version", "" + VersionHelper.getInstance(context).getVersionName());
        String url = UrlBuilder.buildUrl(ApiUrls.APP_VISIT_URL, params);
        // Success goes to HttpCallback2's own onPtSucc. The empty onPtError and onFail overrides
        // drop errors and failures without telling the user.
        HttpRequest request = new HttpRequest<>(url, String.class, new HttpCallback2<String>(context) {
            @Override
            public void onPtSucc(String response, String msg) {
               super.onPtSucc(response,msg);
            }

            @Override
            public void onPtError(String msg, Result.ErrorMsg error) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        RequestManager2.getInstance(context).addRequest(request, "statis");
    }

    /**
     * Builds the same parameters as reportAction, except that uid, bbtag and bbbirth come from the
     * arguments and skip UserInfoUtil.
     */
    public void reportBabyAction(Context context, String uid, String bbType, String bbBirthday, String action) {
        HashMap<String, String> params = new HashMap<>();
        String cityName = UserInfoUtil.getUserInfo(context).getCityName();
        if (!"".equals(uid)) {
            params.put("uid", uid);
        }
        if (!"".equals(bbType)) {
            params.put("bbtag", bbType);
        }
        if (!"".equals(bbBirthday)) {
            params.put("bbbirth", bbBirthday);
        }
        if (!"".equals(cityName)) {
            params.put("city", cityName);
        }
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        params.put("open_mmid", deviceInfo.getOpenMmid());
        params.put("platform", "2");
        params.put("action", action);
        params.put("channel", MMApplication.getInstance().getChannelCode());//渠道号
        long t = new Date().getTime();
        params.put("t", String.valueOf(t / 1000));
        params.put("version", "" + VersionHelper.getInstance(context).getVersionName());
        String url = UrlBuilder.buildUrl(ApiUrls.APP_VISIT_URL, params);
        HttpRequest request = new HttpRequest<>(url, String.class, new HttpCallback2<String>(context) {
            @Override
            public void onPtSucc(String response, String msg) {
               super.onPtSucc(response,msg);
            }

            @Override
            public void onPtError(String msg, Result.ErrorMsg error) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        RequestManager2.getInstance(context).addRequest(request, "statis");
    }
}
