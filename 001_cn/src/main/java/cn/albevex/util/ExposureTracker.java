/*
 * Forwards click, close, impression and named events to the shared ExposuerUtil singleton. Before
 * each record it pushes the current user id and device latitude and longitude into that singleton,
 * so each event carries them. reportPageEvent builds its params with ReportHelper and sends
 * "time_on_page" as a "shutdown" event and "startup" as a "startup" event.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.report.helper.ReportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure event performance tracking util
 */
public class ExposureTracker {
    /**
     * recordClickOrClose
     *
     * @param type    1 = click event；2 = close event
     */
    public static void recordClickOrClose(Context context, Map<String, Object> params, int type) {
        // With a null context or null params nothing is recorded and user data is not refreshed.
        if (context == null || params == null) return;
        fillUserParams(context);
        // Types other than 1 and 2 record nothing, although the user params have already been
        // refreshed.
        switch (type) {
            case 1:
                ExposuerUtil.getInstance().addClickPression(params);
                break;
            case 2:
                ExposuerUtil.getInstance().addClosePression(params);
                break;
        }
    }

    public static void recordEvent(Context context, Map<String, Object> params, String type) {
        if (context == null || params == null) return;
        fillUserParams(context);
        ExposuerUtil.getInstance().addEventPression(type, params);
    }

    public static void recordImPression(Context context, Map<String, Object> params) {
        if (params == null) return;
        fillUserParams(context);
        // This changes the caller's map and overwrites any existing context_type value.
        params.put("context_type","mmq_post");
        ExposuerUtil.getInstance().addimPression(params);
    }


    public static void requestListExposure() {
        ExposuerUtil.getInstance().requestListPression();
    }

    public static void initExposure(Context context) {
        fillUserParams(context);
        ExposuerUtil.getInstance().initCatchUserParam();
    }


    private static void fillUserParams(Context context){
        // Each setter returns the singleton, so the three values are set in one chain on shared
        // state.
        ExposuerUtil.getInstance()
                .setUserId(UserInfoUtil.getUserInfo(context).getUid())
                .setLatitude(DeviceInfo.getInstance(context).getLatitude())
                .setLongitude(DeviceInfo.getInstance(context).getLongitude());

    }


    /**
     * 报告页面事件
     * @param name  eventname  time_on_page or startup
     * @param time  the value
     */
    public static void reportPageEvent(String name, String time){
        HashMap<String, Object> map = ReportHelper.buildReportParams(name, time);
        // A null map from ReportHelper means nothing is reported.
        if(map != null){

            // Names other than these two are dropped.
            if(name.equals("time_on_page")){
                recordEvent(MMApplication.getAppContext(), map, "shutdown");
            }else if(name.equals("startup")){
                recordEvent(MMApplication.getAppContext(), map, "startup");

            }
        }
    }

}
