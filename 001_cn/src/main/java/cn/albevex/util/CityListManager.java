/*
 * Supplies the city list, cached under the "cache_city" key, and maps city names to ids and short
 * codes. loadCityList serves the cached list when there is one and requests ApiUrls.cityUrl only
 * when the cache is empty. A fetched response goes through cacheCityList, which prefixes each name
 * with a grouping letter, saves the result under the same key and hands it to the callback.
 * findCityId later searches that cached list. The loading dialog and callback stay null until
 * setCallback runs, so it must come before loadCityList for either to take effect.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.CityBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityListManager {
    private CityListCallback callback;
    /**
     * Created only in setCallback, and only when a context exists; every show and dismiss is
     * guarded because it may still be null.
     */
    private LoadingDialog loadingDialog;
    private Context context;
    public interface CityListCallback {
        void onCityListReady(List<CityBean> cityList);
    }
    public CityListManager(Context ctx) {
        context = ctx;
    }
    /**
     * True for exactly five codes, compared by exact equality. A null code returns false because
     * equals is called on the literals.
     */
    public static boolean isSpecialCity(String cityCode) {
        if ("gz".equals(cityCode)) {
            return true;
        }
        if ("cs".equals(cityCode)) {
            return true;
        }
        if ("sz".equals(cityCode)) {
            return true;
        }
        if ("cq".equals(cityCode)) {
            return true;
        }
        return "wx".equals(cityCode);
    }
    public static String resolveCityId(String cityName) {
        return findCityId(cityName, true);
    }
    /**
     * Returns the id of the first cached city whose stored name contains cityName. Returns "" when
     * the name is null, the cache is empty or nothing matches. With write true the result, even
     * "", replaces the user's stored city id; a null name returns before that write.
     */
    public static String findCityId(String cityName, boolean write) {
        String cacheKey = "cache_city";
        String cityId = "";
        if (null == cityName) return "";
        List<CityBean> cityList = (List<CityBean>)CacheUtil2.getCache(cacheKey);
        if (StringUtil.isNotEmpty(cityList)) {
            for (CityBean item : cityList) {
                // Containment, not equality, is what lets a plain name match, since cacheCityList
                // prefixed every cached name with a letter. A partial name can match several
                // entries, and list order decides which one wins.
                if (item.getName().contains(cityName)) {
                    cityId = item.getId();
                    break ;
                }
            }
        }
        if (write) {
            android.content.Context ctx = MMApplication.getAppContext();
            UserInfoUtil.getUserInfo(ctx).setCityId(cityId);
        }
        return  cityId;
    }
    /**
     * Checks substrings in a fixed order and returns on the first hit, so a name containing "南京"
     * yields "nj". Null gives null.
     */
    public static String toCityCode(String name) {
        if (name == null)
            return null;
        if (name.contains("北京"))
            return "bj";
        else if (name.contains("广州"))
            return "gz";
        else if (name.contains("天津"))
            return "tj";
        else if (name.contains("长沙"))
            return "cs";
        else if (name.contains("济南"))
            return "jn";
        else if (name.contains("重庆"))
            return "cq";
        else if (name.contains("沈阳"))
            return "sy";
        else if (name.contains("青岛"))
            return "qd";
        else if (name.contains("深圳"))
            return "sz";
        else if (name.contains("西安"))
            return "xa";
        else if (name.contains("无锡"))
            return "wx";
        else if (name.contains("成都"))
            return "cd";
        else if (name.contains("上海"))
            return "sh";
        else if (name.contains("苏州"))
            return "suzhou";
        else if (name.contains("杭州"))
            return "hz";
        else if (name.contains("武汉"))
            return "wh";
        else if (name.contains("南宁"))
            return "nn";
        else if (name.contains("南京"))
            return "nj";
        else if (name.contains("佛山"))
            return "fs";
        else if (name.contains("贵阳"))
            return "gy";
        else if (name.contains("合肥"))
            return "hf";
        else if (name.contains("石家庄"))
            return "sjz";
        else if (name.contains("郑州"))
            return "zz";
        else if (name.contains("长春"))
            return "cc";
        else if (name.contains("昆明"))
            return "km";
        else if (name.contains("福州"))
            return "fz";
        else if (name.contains("厦门"))
            return "xm";
        else if (name.contains("南昌"))
            return "nc";
        else if (name.contains("中山"))
            return "zs";
        else if (name.contains("东莞"))
            return "dg";
        else if (name.contains("汕头"))
            return "shantou";
        else if (name.contains("哈尔滨"))
            return "hrb";
        // A non-null name that matches none of the checks falls through to this default.
        return "mmq";
    }
    /**
     * The list is rebuilt on each call. Null and unknown codes both return false, since the list
     * holds no nulls.
     */
    public static boolean isHotCity(String cityCode) {
        List<String> hotCities = Arrays.asList("bj", "gz", "tj", "cs", "jn", "cq", "sy", "qd", "sz", "xa", "fs", "nc", "shantou", "dg", "km", "zz", "sz", "wx", "cd", "sh", "gy", "hrb", "xm", "fz", "nj", "nn", "hz", "sjz", "wh", "hf", "cc", "zs", "suzhou");
        return hotCities.contains(cityCode);
    }
    /**
     * Copies each bean into a new CityBean that carries only id and name. The name is prefixed
     * with the bean's ele value when it has one, otherwise with PinyinInitial's uppercase initial
     * of the name's first character; for example, ele "B" and name X give name "BX". Names that
     * are null or one character long pass an empty string to PinyinInitial. A null or empty input
     * saves nothing and never reaches the callback.
     */
    public void cacheCityList(List<CityBean> cityList) {
        // Dismissed before the empty check, so the dialog closes even when the list is empty and
        // nothing else happens.
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
        List<CityBean> tList = new ArrayList<>();
        if (StringUtil.isNotEmpty(cityList)) {
            for (CityBean _city_item : cityList) {
                String char_label;
                if (StringUtil.isEmpty(_city_item.getEle())) {
                    char_label = "";
                    if (null != _city_item.getName() && _city_item.getName().length() > 1) {
                        char_label = _city_item.getName().substring(0, 1);
                    }
                    char_label = PinyinInitial.getInitialUpper(char_label);
                } else {
                    char_label = _city_item.getEle();
                }
                CityBean city_item = new CityBean();
                city_item.setId(_city_item.getId());
                city_item.setName(char_label + _city_item.getName());
                tList.add(city_item);
            }
            String cacheKey = "cache_city";
            // Overwrites the list that loadCityList and findCityId read.
            CacheUtil2.save(cacheKey, tList);
            if (callback != null) {
                callback.onCityListReady(tList);
            }
        }
    }
    public void loadCityList() {
        if (loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.setLoadingText("加载城市");
        }
        List<CityBean> tList;
        String cacheKey = "cache_city";
        tList = (List<CityBean>)CacheUtil2.getCache(cacheKey);
        // Empty or missing cache: fetch from the server. The callback then fires only through
        // cacheCityList, and only when the response list is non-empty.
        if (!StringUtil.isNotEmpty(tList)) {
            HttpRequest request = new HttpRequest<List<CityBean>>(ApiUrls.cityUrl, CityBean.class, new HttpCallback2<List<CityBean>>(context) {
                // Runs for every outcome, a failed request too, so the loading dialog closes here.
                @Override
                public void onNetworkComplete() {
                    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onPtSucc(String url, List<CityBean> data) {
                    // Caches and delivers the list before the base class handles success.
                    cacheCityList(data);
                    super.onPtSucc(url, data);
                }
            });
            request.setShouldCache(true);
            request.setShowErrorToast(false);
            RequestManager2.getInstance(context).add(request);
        } else {
            // Cache hit: no request is made, so the dialog is closed here and the cached list goes
            // straight to the callback.
            if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                loadingDialog.dismiss();
            }
            if (callback != null) {
                callback.onCityListReady(tList);
            }
        }
    }
    /**
     * Each call also builds a new loading dialog, which is the only place the dialog is created.
     */
    public void setCallback(CityListCallback callback) {
        this.callback = callback;
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }
}
