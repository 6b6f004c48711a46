/*
 * Parses a raw list-ad JSON string into the model ListAdsResponse, reports it through AdReporter
 * and passes it to the callback's onAdLoaded. A parse exception or null result instead sends
 * onError with a fixed prefix plus the raw text. A null callback is tolerated, and reporting
 * happens only on success.
 */
package cn.albevex.adsdk.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsResponse;

import com.google.gson.Gson;

public class AdResponseParser {
    public static void parseAndDispatch(@NonNull String response, AdCallback callback, Activity activity) {
        ListAdsResponse listAdsResponse = null;
        try {
            listAdsResponse = new Gson().fromJson(response, ListAdsResponse.class);
        }catch (Exception e) {
            e.printStackTrace();
            if(callback != null){
                callback.onError("解析错误\n"+response);
            }
            return;
        }
        if(listAdsResponse == null) {
            if(callback != null){
                callback.onError("解析错误\n"+response);
            }
            return;
        }

        AdReporter.reportListAdsResponse(activity, listAdsResponse);
        if(callback != null){
            callback.onAdLoaded(null, listAdsResponse, response);
        }
    }

}
