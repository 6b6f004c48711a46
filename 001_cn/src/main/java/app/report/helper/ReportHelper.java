/*
 * Caches report-event configs from the init data under the keys "time_on_page" and "startup".
 * buildReportParams later loads one of them and stamps a value into its item mark. sendAbTestMark
 * sets a fixed A/B test mark for the user.
 */
package app.report.helper;

import cn.albevex.bean.AbTestBean;
import cn.albevex.bean.Init3;
import cn.albevex.exposuer.bean.HomeReportBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.StringUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class ReportHelper {

    /**
     * 解析上报事件
     * @param data
     */
    public static void reportProperties(List<Init3.Report_Property> data) {
        // Only these two names are cached, and a later entry with the same name overwrites the
        // earlier one.
        if(StringUtil.isNotEmpty(data)){
            for (int i = 0; i < data.size(); i++) {
                Init3.Report_Property property = data.get(i);
                if(property.getName().equals("time_on_page")){
                    CacheUtil2.save("time_on_page",property.getReport_event());
                }else if(property.getName().equals("startup")){
                    CacheUtil2.save("startup",property.getReport_event());
                }
            }
        }
    }

    public static ReportEventBean loadReportEvent(String key){
        // The cached object is cast to ReportEventBean; a missing key gives null.
        Object ob = CacheUtil2.get(key);
        if(ob != null){
            return (ReportEventBean) ob;
        }else {
            return null;
        }
    }


    /**
     * Returns null when nothing is cached. For example, "startup" with base "3" puts the number
     * "3", serialized as JSON, into item_mark, and returns a map with report_event set to that
     * bean.
     */
    public static HashMap<String, Object> buildReportParams(String key,String base) {
        HashMap<String, Object> pars = null;
        ReportEventBean reportEventBean = ReportHelper.loadReportEvent(key);
        if(reportEventBean != null){
            pars = new HashMap<>();
            ReportEventBean.PropertiesBean propertiesBean = reportEventBean.getProperties();
            HomeReportBean homeReportBean = new HomeReportBean();
            if(key.equals("time_on_page")){
                homeReportBean.setTime_on_home_page(base);
            }else if(key.equals("startup")){
                homeReportBean.setNumber(base);
            }
            propertiesBean.setItem_mark(new Gson().toJson(homeReportBean));
            pars.put("report_event", reportEventBean);
        }
        return pars;
    }

    /**
     * 设置用户属性
     */
    public static void sendAbTestMark() {
        // The mark uses the fixed version "ab_830" with zero app, experiment and variant ids.
        Init3 init3 = new Init3();
        AbTestBean abTestBean = new AbTestBean();
        AbTestBean.HomePageBean homePageBean = new AbTestBean.HomePageBean();
        homePageBean.version = "ab_830";
        homePageBean.appid = "0";
        homePageBean.expid = "0";
        homePageBean.verid = "0";
        abTestBean.setHome_page(homePageBean);
        init3.setAbtest(abTestBean);
        ExposuerUtil.getInstance().setUser_Mark(init3);
    }


}
