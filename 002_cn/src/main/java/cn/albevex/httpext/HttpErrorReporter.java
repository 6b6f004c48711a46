package cn.albevex.httpext;

import android.content.Context;
import android.net.Uri;

import cn.albevex.httpext.util.HttpUtils;
import cn.albevex.util.LocalBackend;

import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 记录请求失败的域名，失败后把域名与列表参数上报给域名服务
 */
public class HttpErrorReporter {

    private static final Set<String> errorHosts = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void addErrorHost(String host) {
        if (host != null && host.length() > 0) {
            errorHosts.add(host);
        }
    }

    /** A response of this host could not be parsed. */
    public static void reportParseError(String host) {
        addErrorHost(host);
    }

    /** A page of this host failed to load. */
    public static void report(String host) {
        addErrorHost(host);
    }

    /** True while failed hosts wait to be reported. */
    public static boolean shouldReport() {
        return !errorHosts.isEmpty();
    }

    /** Sends the failed hosts with the list params; run off the main thread. */
    public static void report(Context context, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(LocalBackend.url("https://dns.example/s2.php", "/dns/s2.php")).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
        }
        synchronized (errorHosts) {
            builder.appendQueryParameter("error_hosts", android.text.TextUtils.join(",", errorHosts));
            errorHosts.clear();
        }
        HttpUtils.fetch(builder.build().toString(), 3000);
    }

    /** The address a request goes to: hosts are resolved by the system, the url stays as given. */
    public static URL resolve(URL url) {
        return url;
    }
}
