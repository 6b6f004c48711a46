/*
 * Holds a list of URL prefixes tied to app packages and hands matching URLs to the system as view
 * intents, so the installed app can open them. The list is static. getInstance fills it from the
 * local cache on first use, and getWebWhiteAppRequest replaces it from the server and saves it
 * back to that cache. isWebWhiteApp is the check a caller runs on a URL, and true means the URL
 * matched an entry.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import cn.albevex.activity.web.bean.WebWhiteBean;
import cn.albevex.activity.web.bean.WebWhiteResponse;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.StringUtil;
import cn.albevex.util.VersionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebWhiteListApp {
    static WebWhiteListApp webWhiteListApp;
    /**
     * Shared by every caller, and replaced as a whole instead of being edited in place.
     */
    public static List<WebWhiteBean> whiteList = new ArrayList<>();

    public static WebWhiteListApp getInstance() {
        if (webWhiteListApp == null) {
            webWhiteListApp = new WebWhiteListApp();
            // The cache is read only when the in-memory list is empty, so a list already fetched
            // during this run is kept.
            if (whiteList == null || whiteList.isEmpty()) { //从本地获取
                List<WebWhiteBean> cached = (List<WebWhiteBean>) CacheUtil2.getCache("cahe_webWhite");
                if (cached != null) {
                    whiteList = cached;
                }
            }
        }
        return webWhiteListApp;
    }

    /**
     * Starts a view intent when the entry's package is installed, and swallows any failure to
     * start it. The result is true whether or not the package is installed.
     */
    private boolean openWhiteApp(WebWhiteBean bean, String url, Context mContext) {
        if (VersionHelper.isPackageInstalled(mContext, bean.package_name)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            } catch (Exception e) {

            }
        } else {
            return true;
        }
        return true;
    }


    public void getWebWhiteAppRequest(final Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        String url = UrlBuilder.buildUrl(ApiUrls.urlSchemesUrl, params, true);
        BaseGsonRequest<WebWhiteResponse> request = new BaseGsonRequest<WebWhiteResponse>(url, WebWhiteResponse.class) {

            @Override
            protected void onSuccess(@NonNull WebWhiteResponse webWhiteResponse) {
                super.onSuccess(webWhiteResponse);
                if (webWhiteResponse != null) {
                    WebWhiteResponse.WebWhiteListBean data = webWhiteResponse.data;
                    if (data != null) {
                        List<WebWhiteBean> list = data.list;
                        // Only a non-empty list replaces the in-memory one, while the cache save
                        // below runs in either case.
                        if (StringUtil.isNotEmpty(list)) {
                            whiteList = list;
                        }
                        CacheUtil2.save("cahe_webWhite", (Serializable) list);
                    }
                }
            }
        };
        request.setShowToastOnUnexpected(false);
        RequestManager2.getInstance(mContext).addRequest(request, "webWhite");
    }


    public boolean isWebWhiteApp(String url, Context mContext) {
        if (url == null) return false;
        if (!StringUtil.isUrl(url)) {
            return false;
        }
        // With an empty list no URL matches.
        if (whiteList != null && whiteList.size() > 0) {

            for (WebWhiteBean bean : whiteList) {
                if (url.startsWith("intent://dangdang://")) {
                    url = url.substring(9, url.length());
                }
                // Entries are tried in list order, and the first one whose url is a prefix of the
                // URL decides the result.
                if (url.startsWith(bean.url)) {
                    if (openWhiteApp(bean, url, mContext)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
