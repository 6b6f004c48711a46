/*
 * Builds the parameter map for ad requests. It holds the caller's fid and mark plus the birthday,
 * uid and type read from UserInfoUtil on each call, so later changes to the user show up in the
 * next request. A single instance is created from the first context passed in.
 */
package app.ads;

import android.content.Context;

import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {
    private Context context;
    private static AdRequestParams instance;

    private AdRequestParams(Context context) {
        if (this.context == null){
            this.context = context.getApplicationContext();
        }
    }

    public static AdRequestParams getInstance(Context context) {
        if(instance == null){
            instance = new AdRequestParams(context);
        }
        return instance;
    }

    public Map<String, Object> buildParams(String fid,String mark){
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        params.put("mark",mark);
        params.put("bb_birthday", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getBabyBirth());
        params.put("uid", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid());
        // cityid is always sent, but with a null value.
        params.put("cityid", null);
        params.put("bb_type", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getBB_type());
        return params;
    }

}
