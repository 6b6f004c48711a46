/*
 * Keeps a per-host table of substitute addresses and rewrites outgoing request URLs to use them. A
 * domain list is fetched over HTTPS, or from a server IP learned from an environment endpoint when
 * that fails, and fills readyDns. applyReplacement takes the head of a host's list into
 * replaceDns, which rewriteUrl reads when a request is built and which removeRemoteAddress moves
 * forward when an address fails. All state lives in static thread-safe maps and sets, and settings
 * is saved as one JSON object to the config file that loadFromFile reads back.
 */
package app.netlog.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.netlog.util.CacheDirs;
import app.netlog.util.DeviceIdStore;
import app.netlog.util.FileUtils;
import app.netlog.util.LogWriter;
import app.netlog.util.NetworkUtils;
import app.netlog.util.TaskExecutor;
import app.netlog.util.ZipUtils;
import app.http.HttpHelper;
import app.netlog.stat.DnsStat;

import cn.albevex.httpext.test.bean.DnsBean2;
import cn.albevex.httpext.test.bean.EnvironmentBean;
import cn.albevex.httpext.test.bean.ReadyDnsBean;
import cn.albevex.httpext.test.bean.ReplaceDnsBean;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder: every member is static, so all callers share one table and one set of log-once
 * markers.
 */
public class DnsResolver {

    public static Context appContext;
    public static NetLogConfig config;

    /**
     * Host to candidate addresses from the latest valid domain list; it is rebuilt by
     * applyDomainList and shrunk in place by removeRemoteAddress.
     */
    public static final Map<String, ReadyDnsBean> readyDns = new Hashtable<>();
    /**
     * Host to the chosen replacement with the time it was chosen; rewriteUrl drops entries older
     * than 300000 ms (five minutes).
     */
    public static final Map<String, ReplaceDnsBean> replaceDns = new Hashtable<>();
    /**
     * Holds key_dns_ip, key_domain_list_time, key_json and key_replace_list_json; saveSettings
     * writes the whole map, but loadFromFile restores only the last three.
     */
    public static final Map<String, String> settings = new Hashtable<>();
    /**
     * Millis of the last remote list that parsed, or the stored value from the file;
     * resolveAndReplace treats the list as fresh for five minutes after it.
     */
    public static long lastUpdateTime;
    /**
     * When true, init, prefetch and logReplacedDomain return at once; rewriteUrl and
     * resolveAndReplace do not check it.
     */
    public static boolean volleyPaused = false;

    // 防止重复打印log
    public static final Set<String> noAddressDomains = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Replacement domains already logged as REPLACE_UPDATED, so each is logged once until
     * clearCache empties the set.
     */
    public static final Set<String> replacedDomains = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Replacement domains already logged as REPLACE_PREFETCH.
     */
    public static final Set<String> prefetchedDomains = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Replacement domains already logged as REPLACE_USED.
     */
    public static final Set<String> loggedDomains = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 初始化。
     *
     * @param context 上下文
     * @param cfg     配置
     */
    public static void init(final Context context, final NetLogConfig cfg) {
        if (volleyPaused) {
            return;
        }

        // The clearing is queued on the executor, so the maps may still hold old data when this
        // call returns.
        clearCache();
        // The tasks below read config when they run, not when they are queued, so they see this
        // assignment.
        config = cfg;
        appContext = context;

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Restores the cached domain list and replace list from the config file.
                loadFromFile();
            }
        });

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A successful response stores key_dns_ip, which fetchDomainListFromDnsIp needs
                // for its fallback request.
                fetchEnvironmentDns(config.httpDnsUrl);
            }
        });

        // The log archive is only zipped and uploaded while on Wi-Fi.
        if (NetworkUtils.isWifiConnected(appContext)) {
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);

                        ZipUtils.zipPath(LogWriter.logPath, LogWriter.zipPath);
                        File zipFile = new File(LogWriter.zipPath);
                        // The upload is attempted only when zipping left a regular file at
                        // zipPath.
                        if (zipFile.exists() && zipFile.isFile()) {
                            LogWriter.uploadFile(zipFile, config.collectorUrl);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the two-second wait ends the task with no zip and no
                        // upload.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 当获取到环境 IP 成功时，填充该地址到 settings 中。
     *
     * @param url 提供环境检测的 API 地址，不能为空，否则直接返回 false。
     * @return 获取成功返回 true，否则 false。
     */
    public static boolean fetchEnvironmentDns(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // With no connection at all, no request is made and the settings stay as they are.
        if(!NetworkUtils.isAnyNetworkConnected(appContext))
        {
            return false;
        }
        cn.albevex.httpext.bean.HttpResult rspHolder = HttpHelper.fetchResponse(url, 3000);
        // An empty body counts as failure even with code 200, and any other code counts as failure
        // even with a body.
        if (TextUtils.isEmpty(rspHolder.getBody()) || rspHolder.getCode() != 200){
            Log.e("white", "网络无法使用");
            return false;
        }
        // Succeeds only if the body is code 0 with a non-null dns_server_ip.
        return parseEnvironment(rspHolder.getBody());
    }

    /**
     * 异步执行，不阻塞应用所在的主线程。
     * 如果客户端想快速获取域名的解析结果，可以通过该接口提前对某一域名进行解析。
     *
     * @param url    待解析的 URL，为空时直接返回。
     * @param params 参数
     */
    public static void prefetch(final String url, final Map<String, Object> params) {
        if (volleyPaused) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }


        // This log runs on the calling thread with whatever replacement already exists, before the
        // background resolve below updates it.
        ReplaceDnsBean replaceBean = replaceDns.get(getHost2(url));
        if (replaceBean != null && !prefetchedDomains.contains(replaceBean.replaceDomin)) {
            prefetchedDomains.add(replaceBean.replaceDomin);
            LogWriter.writeRequestLog(DnsStat.REPLACE_PREFETCH, replaceBean.replaceDomin, replaceBean.originalDomin);
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // resolveAndReplace is synchronized, so several queued prefetches run their
                // fetch-and-apply one at a time.
                resolveAndReplace(url, params);
            }
        });
    }

    /**
     * Writes REPLACE_USED once per replacement domain, skipping beans whose isLog flag is already
     * set.
     */
    public static void logReplacedDomain(String url) {
        if (volleyPaused) {
            return;
        }
        ReplaceDnsBean bean = replaceDns.get(getHost2(url));
        if (bean != null && !bean.isLog && !loggedDomains.contains(bean.replaceDomin)) {
            loggedDomains.add(bean.replaceDomin);
            LogWriter.writeRequestLog(DnsStat.REPLACE_USED, bean.replaceDomin, bean.originalDomin);
        }
    }

    /**
     * 清除缓存 dns 缓存。
     */
    public static void clearCache() {
        // Runs on the executor, so callers must not expect the maps to be empty right after
        // clearCache returns.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                readyDns.clear();
                replaceDns.clear();
                settings.clear();
                loggedDomains.clear();
                prefetchedDomains.clear();
                noAddressDomains.clear();
                replacedDomains.clear();
            }
        });
    }

    /**
     * 地址为空时直接返回。
     * 映射表未过期时直接替换，否则先请求新的域名列表，成功后再替换并保存。
     *
     * @param url    请求地址
     * @param params 参数
     */
    public static synchronized void resolveAndReplace(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: lastUpdateTime 1,000,000 and now 1,200,000 gives 1,300,000 > now, so the cached
        // list is applied with no request; at now 1,400,000 it is fetched again.
        if (readyDns.size() > 0) {
            if (lastUpdateTime + 300000L > System.currentTimeMillis()) {
                applyReplacement(url);
                return;
            }
        }

        // The HTTPS endpoint is tried first; the raw-IP endpoint is used only if it fails.
        boolean success = fetchDomainListFromHttps(params);

        if (!success) {
            success = fetchDomainListFromDnsIp(params);
            if (!success) {
                // Both sources failed; the logged IP may be null when no environment response has
                // been parsed.
                LogWriter.writeRequestLog(DnsStat.DNS_FETCH_FAILED, settings.get("key_dns_ip"), "dns.example");
            }
        }

        // On failure replaceDns is left untouched, so rewriteUrl keeps using any unexpired
        // replacement.
        if (success) {
            applyReplacement(url);
        }
    }

    // 使用域名请求 API
    public static boolean fetchDomainListFromHttps(Map<String, Object> params) {
        String url = cn.albevex.util.LocalBackend.url("https://dns.example/s2.php", "/dns/s2.php");
        // The params map is appended as the query string and must not be null.
        url = buildUrl(url, params);
        cn.albevex.httpext.bean.HttpResult rspHolder = HttpHelper.fetchResponse(url, 3000);
        if (TextUtils.isEmpty(rspHolder.getBody()) || rspHolder.getCode() != 200) {
            return false;
        }
        return parseDomainList(rspHolder.getBody());
    }

    // 使用 IP 直接请求 API
    public static boolean fetchDomainListFromDnsIp(Map<String, Object> params) {
        // loadFromFile does not restore this key, so this path needs a successful
        // fetchEnvironmentDns since the last clearCache.
        String ip = settings.get("key_dns_ip");
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        // The API is addressed by IP directly, with the same path and query as the HTTPS request.
        String url = "https://" + ip + "/s2.php";
        url = buildUrl(url, params);
        cn.albevex.httpext.bean.HttpResult rspHolder = HttpHelper.fetchResponse(url, 3000);
        if (TextUtils.isEmpty(rspHolder.getBody()) || rspHolder.getCode() != 200) {
            return false;
        }
        return parseDomainList(rspHolder.getBody());
    }

    /**
     * 把参数编码后拼接到地址的查询串中。
     *
     * @param url    请求地址
     * @param params 参数
     * @return 拼接后的地址
     */
    private static String buildUrl(String url, Map<String, Object> params) {
        StringBuilder sbUrl = new StringBuilder(url);
        if (!url.endsWith("?")) {
            sbUrl.append("?");
        }
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue() == null ? "" : next.getValue().toString();

            // No "&" goes before the first pair because the builder still ends with "?" at that
            // point.
            if (!sbUrl.toString().endsWith("?")) {
                sbUrl.append("&");
            }
            // Keys are appended as they are; only values are encoded.
            sbUrl.append(key).append("=");
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // GBK is tried only if UTF-8 is unsupported; if both fail, the raw value is
                // appended.
                try {
                    value = URLEncoder.encode(value, "GBK");
                } catch (UnsupportedEncodingException gbkError) {
                    gbkError.printStackTrace();
                }
            }
            sbUrl.append(value);
        }
        return sbUrl.toString();
    }

    public static String getHost2(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Each call prepends the cache directory again, so the paths are correct only after exactly
     * one call.
     */
    public static void initPaths(Context context) {
        DeviceIdStore.propertiesPath = CacheDirs.getCachePath(context) + File.separator + DeviceIdStore.propertiesPath;
        LogWriter.logPath = CacheDirs.getCachePath(context) + File.separator + LogWriter.logPath;
        LogWriter.zipPath = CacheDirs.getCachePath(context) + File.separator + LogWriter.zipPath;
        NetLogConfig.configFilePath = CacheDirs.getCachePath(context) + File.separator + NetLogConfig.configFilePath;
    }

    /***
     * 替换策略修改,从本地缺的域名列表中删除一条,并持久化
     *
     * @param originalUrl   原请求地址
     * @param remoteAddress 要删除的替换地址
     * @return true : 还有地址可以切换; false : 已切换到最后一条
     */
    public static boolean removeRemoteAddress(String originalUrl, String remoteAddress) {

        if (!TextUtils.isEmpty(originalUrl)
                && !TextUtils.isEmpty(remoteAddress)) {
            // The lookup key comes from HttpHelper.getHost3, while other methods here use
            // getHost2.
            ReadyDnsBean readyBean = readyDns.get(HttpHelper.getHost3(originalUrl));
            if (readyBean != null) {
                // Only the first entry with this address is removed; the shrunk list is kept in
                // memory only, as key_json is not rewritten.
                for (int i = 0; i < readyBean.list.size(); i++) {
                    if (readyBean.list.get(i).remote_add.equals(remoteAddress)) {
                        readyBean.list.remove(i);
                        break;
                    }
                }
                // Example: list [A, B], remove A leaves [B], so the replacement becomes B and true
                // is returned; then remove B leaves [], false is returned and replaceDns still
                // points to B.
                if (readyBean.list.size() > 0) {
                    applyReplacement(originalUrl);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当请求发起时，根据 URL 域名，检查映射表，如果存在则替换为新的 URL，并在 HTTP 请求头中添加 Host 字段
     *
     * @param url     待替换的 URL
     * @param headers 请求头，用于添加 Host 字段
     * @return 替换后新的 URL
     */
    public static URL rewriteUrl(URL url, HashMap<String, String> headers) {
        // Callers pass the URL they are about to request and use the returned URL in its place.
        String host = url.getHost();
        String str = url.toString();
        if (replaceDns.size() > 0) {
            ReplaceDnsBean bean = replaceDns.get(host);
            if (bean != null) {
                // 待替换条目过期
                if (bean.time + 300000L < System.currentTimeMillis()) {
                    replaceDns.remove(host);
                    saveReplaceList();
                } else {
                    // Beans with isUsed false leave the URL unchanged.
                    if (bean.isUsed) {
                        str = str.replaceFirst(Pattern.quote(host), Matcher.quoteReplacement(bean.replaceDomin));
                        try {
                            // If the rewritten text is not a valid URL, the original URL is
                            // returned.
                            url = new URL(str);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // With setHost 1 the request keeps the original domain in its Host header,
                        // as long as the caller supplied a headers map.
                        if (bean.setHost == 1 && headers != null) {
                            headers.put("Host", bean.originalDomin);
                        }
                    }
                }
            }

        }
        return url;
    }

    public static void setVolleyPaused(boolean paused) {
        DnsResolver.volleyPaused = paused;
        if (volleyPaused) {
            Log.e("mama", "Volley Not Running");
        } else {
            Log.e("mama", "Volley Start Running");
        }
    }

    /**
     * An empty map gives "{}"; keys are written without escaping, and parseReplaceDns reads this
     * format back.
     */
    public static String serializeReplaceDns(Map<String, ReplaceDnsBean> dnsMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Iterator<String> iterator = dnsMap.keySet().iterator(); iterator
                .hasNext();) {
            String key = iterator.next();
            sb.append("\"").append(key).append("\"").append(":")
                    .append(dnsMap.get(key).toJsonString());
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    private static boolean parseEnvironment(String json) {

        EnvironmentBean environment = null;
        try {
            // Malformed JSON leaves environment null, and the method then returns false.
            environment = new Gson().fromJson(json, EnvironmentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != environment && environment.code == 0 && environment.data != null
                && environment.data.dns_server_ip != null) {
            EnvironmentBean.DataBean data = environment.data;
            settings.put("key_dns_ip", data.dns_server_ip);
            // The IP is persisted with the rest of settings, though loadFromFile does not read it
            // back.
            saveSettings();
            return true;
        }
        return false;
    }

    private static void parseReplaceDns(String json) {

        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // The map is cleared before parsing, so a malformed string leaves it empty or holding
            // only the entries read before the error.
            replaceDns.clear();
            JSONObject jsonObj = new JSONObject(json);
            ReplaceDnsBean bean = null;
            for (Iterator<String> it = jsonObj.keys(); it.hasNext();) {
                String key = it.next();
                JSONObject tmpItem = jsonObj.getJSONObject(key);
                // Missing fields fall back to "", false or 0; a missing time of 0 makes rewriteUrl
                // treat the entry as expired.
                String originalDomin = tmpItem.optString("originalDomin");
                String replaceDomin = tmpItem.optString("replaceDomin");
                boolean isUsed = tmpItem.optBoolean("isUsed");
                int index = tmpItem.optInt("index");
                long time = tmpItem.optLong("time");
                int setHost = tmpItem.optInt("setHost");
                bean = new ReplaceDnsBean();
                bean.index = index;
                bean.originalDomin = originalDomin;
                bean.replaceDomin = replaceDomin;
                bean.isUsed = isUsed;
                bean.setHost = setHost;
                bean.time = time;
                replaceDns.put(key, bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote responses go through this path, which refreshes lastUpdateTime and persists the JSON.
     */
    public static boolean parseDomainList(String json) {
        return applyDomainList(json, false);
    }

    /**
     * Returns true only when the JSON is code 0 and at least one host ends up with an address.
     */
    public static boolean applyDomainList(String json, Boolean isLocalFile) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            DnsBean2 dnsBean2 = null;
            try {
                dnsBean2 = new Gson().fromJson(json, DnsBean2.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != dnsBean2 && dnsBean2.code == 0 && dnsBean2.data != null && dnsBean2.data.size() > 0) {
                // Cleared only once the response is known to be valid, so a bad response keeps the
                // previous list.
                readyDns.clear();

                for (int i = 0; i < dnsBean2.data.size(); i++) {
                    List<ReadyDnsBean.ListBean> tmpList = new ArrayList<>();
                    DnsBean2.DataBean dataBean = dnsBean2.data.get(i);
                    final String name = dataBean.name;
                    List<DnsBean2.DataBean.ListBean> dataBeanLsit = dataBean.list;
                    if (null != dataBeanLsit && dataBeanLsit.size() > 0) {
                        for (int j = 0; j < dataBeanLsit.size(); j++) {
                            DnsBean2.DataBean.ListBean listBean = dataBeanLsit.get(j);
                            ReadyDnsBean.ListBean readyListBean = new ReadyDnsBean.ListBean();
                            readyListBean.remote_add = listBean.remote_add;
                            readyListBean.set_host = listBean.set_host;
                            tmpList.add(readyListBean);
                        }
                    }

                    // Hosts with no addresses are skipped; if every host is empty, readyDns stays
                    // empty and false is returned.
                    if (tmpList.size() > 0) {
                        ReadyDnsBean readyDnsBean = new ReadyDnsBean();
                        readyDnsBean.list.addAll(tmpList);
                        readyDns.put(name, readyDnsBean);
                    }
                }
            } else {
                return false;
            }

            if (readyDns.size() > 0) {
                // A list loaded from the file keeps the stored timestamp, so its freshness is
                // judged from when it was first fetched.
                if (!isLocalFile) {
                    lastUpdateTime = System.currentTimeMillis();
                    settings.put("key_domain_list_time", "" + lastUpdateTime);
                    // Storing the raw JSON lets loadFromFile rebuild readyDns after a restart.
                    settings.put("key_json", json);
                    saveSettings();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void applyReplacement(String url) {
        // A key scan compared against the URL's host, which in effect looks up that one host.
        for (String key : readyDns.keySet()) {
            if (key.equals(getHost2(url))) {
                ReadyDnsBean item = readyDns.get(key);
                ReplaceDnsBean replaceBean = replaceDns.get(key);
                // 以前替换过
                if (replaceBean != null) {

                    // REPLACE_UPDATED is logged for the replacement being overwritten, once per
                    // replacement domain.
                    if (!replacedDomains.contains(replaceBean.replaceDomin)) {
                        LogWriter.writeRequestLog(DnsStat.REPLACE_UPDATED, replaceBean.replaceDomin, replaceBean.originalDomin);
                        replacedDomains.add(replaceBean.replaceDomin);
                    }

                    // The head of the list is always taken; removeRemoteAddress advances to the
                    // next address by deleting the head.
                    if (item.list.size() > 0) {
                        replaceBean.originalDomin = key;
                        replaceBean.replaceDomin = item.list.get(0).remote_add;
                        replaceBean.isUsed = true;
                        replaceBean.setHost = item.list.get(0).set_host;
                        replaceBean.time = System.currentTimeMillis();
                    } else {
                        // 保留原 url，不做修改
                        if (!noAddressDomains.contains(replaceBean.replaceDomin)) {
                            LogWriter.writeRequestLog(DnsStat.NO_ADDRESS, replaceBean.replaceDomin, replaceBean.originalDomin);
                            noAddressDomains.add(replaceBean.replaceDomin);
                        }
                    }
                } else { // 以前没替换过
                    // No bean is created when the host's list is empty, so nothing is stored for
                    // it.
                    if (item.list.size() > 0) {
                        replaceBean = new ReplaceDnsBean();
                        replaceBean.index = 0;
                        replaceBean.originalDomin = key;
                        replaceBean.replaceDomin = item.list.get(0).remote_add;
                        replaceBean.isUsed = true;
                        replaceBean.setHost = item.list.get(0).set_host;
                        replaceBean.time = System.currentTimeMillis();
                    }
                }

                if (replaceBean != null) {
                    replaceDns.put(key, replaceBean);
                    saveReplaceList();
                }
                // Host keys are unique, so the scan stops after the one match.
                break;
            }
        }
    }

    public static void loadFromFile() {

        // Read config file
        StringBuilder sb = FileUtils.readFileText(NetLogConfig.configFilePath, "UTF-8");
        // A missing or empty file leaves settings and the tables as they are.
        if (!TextUtils.isEmpty(sb)) {

            // Parse config file
            try {
                JSONObject jsonObject = new JSONObject(sb.toString());
                // optString yields "" for absent keys, so all three keys are present after any
                // parse that succeeds.
                settings.put("key_domain_list_time", jsonObject.optString("key_domain_list_time"));
                settings.put("key_json", jsonObject.optString("key_json"));
                settings.put("key_replace_list_json", jsonObject.optString("key_replace_list_json"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An empty stored time throws NumberFormatException, which is caught, leaving
                // lastUpdateTime unchanged.
                lastUpdateTime = Long.valueOf(settings.get("key_domain_list_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passing true keeps the stored timestamp instead of stamping the load time.
            applyDomainList(settings.get("key_json"), true);
            parseReplaceDns(settings.get("key_replace_list_json"));
        }
    }

    /**
     * Each change to replaceDns goes through here so the file holds the current replace list.
     */
    public static void saveReplaceList() {

        settings.put("key_replace_list_json",
                serializeReplaceDns(replaceDns));

        saveSettings();
    }

    public static void saveSettings() {

        // The JSON is built on the calling thread and written on the executor, and each write
        // replaces the whole file.
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> itor = settings.keySet().iterator();
            while (itor.hasNext()) {
                String key = itor.next();
                jsonObject.put(key, settings.get(key));
            }
            content = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty map still gives "{}", so this is empty only when building the JSON threw.
        if (!TextUtils.isEmpty(content)) {
            final String mJsonString = content;
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.writeFile(NetLogConfig.configFilePath, mJsonString);
                }
            });
        }
    }
}
