/*
 * Requests the init3 startup config and applies it. It stores the home page A/B version on
 * IndexPresenter, reports A/B marks and flushes stored time-on-page seconds. It then reports user
 * properties and a startup event, and finally caches the A/B data. The cache is read before it is
 * written, so the choice between sendAbTestMark and setUser_Mark reflects what an earlier launch
 * stored.
 */
package app.social;

import android.app.Activity;
import android.text.TextUtils;

import cn.albevex.bean.AbTestBean;
import cn.albevex.bean.Init3;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.preference.IndexCachePreference;

import app.index.presenter.IndexPresenter;
import app.report.helper.ReportHelper;

import java.util.HashMap;
import java.util.Map;

//启动参数加载器
public class StartupConfigLoader {
    public StartupConfigLoader(Activity ctx) {
        this.activity = ctx;
    }

    public void loadInitData() {
        Map<String, Object> params = new HashMap<>();
        String url = UrlBuilder.build(ApiUrls.init3Url, params);

        HttpRequest<Init3> request = new HttpRequest<>(url, Init3.class, new HttpCallback2<Init3>(activity) {
            @Override
            public void onPtSucc(String url, Init3 data) {
                // A null body returns here, so super.onPtSucc is skipped as well.
                if (data == null) {
                    return;
                }

                // abTestType changes only when home_page has a non-empty version; otherwise it
                // keeps its previous value.
                if (data.getAbtest() != null && data.getAbtest().getHome_page() != null && !TextUtils.isEmpty(data.getAbtest().getHome_page().version)) {
                    IndexPresenter.abTestType = data.getAbtest().getHome_page().version;
                }
                AbTestBean cacheData = IndexCachePreference.getInstance().getCacheData(IndexCachePreference.getRealKey("ab_test"), AbTestBean.class);
                if (cacheData == null) {
                    ReportHelper.sendAbTestMark();
                } else {
                    // A fresh Init3 passes only the abtest part to setUser_Mark.
                    Init3 curData = new Init3();
                    curData.setAbtest(data.getAbtest());
                    ExposuerUtil.getInstance().setUser_Mark(curData);
                }

                // Seconds stored under time_on_page are reported as a string and reset to 0 so
                // they are not sent twice: 45 stored sends "45" and leaves 0.
                long seconds = IndexCachePreference.getInstance().getSpLong("time_on_page");
                if (seconds > 0) {
                    ExposureTracker.reportPageEvent("time_on_page", "" + seconds);
                    IndexCachePreference.getInstance().setSpLong("time_on_page", 0);
                }

                ReportHelper.reportProperties(data.getReport_property());
                //启动上报
                ExposureTracker.reportPageEvent("startup", "1");
                // A null abtest leaves the old cache in place, so the next launch still takes the
                // setUser_Mark branch.
                if (data.getAbtest() != null) {
                    IndexCachePreference.getInstance().setCacheData(IndexCachePreference.getRealKey("ab_test"), data.getAbtest());
                }

                super.onPtSucc(url, data);
            }

            @Override
            public void onFail(int error, String msg) {
                super.onFail(error, msg);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg errorMsg) {
                super.onPtError(url, errorMsg);
            }
        });

        RequestManager2.getInstance(activity).add(request, "inin3");
    }

    private Activity activity;
}
