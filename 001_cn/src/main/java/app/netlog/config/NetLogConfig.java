/*
 * Holds the settings for network logging: identifiers, channel, session, optional extra text and
 * extra parameters, plus DNS and collector endpoints that the constructor fills from
 * LocalBackend.url, given a full address and a path.
 */
package app.netlog.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetLogConfig {

    public String apiKey = "";
    public String deviceId = "";
    public String channel = "";
    public String sessionId = "";
    public String extra = "";
    public String httpDnsUrl = "";
    public String collectorUrl = "";
    public Map<String,Object> params = new HashMap<>();

    public static String configFilePath = "AppData" + File.separator + "NetLog" + File.separator + "StaticStateConfig.txt";

    public NetLogConfig(String apiKey, String deviceId, String channel, String sessionId, Map<String, Object> params) {
        this.apiKey = apiKey;
        this.deviceId = deviceId;
        this.channel = channel;
        this.sessionId = sessionId;
        // Entries are copied into this object's own map, so later changes to the caller's map are
        // not seen; a null map makes putAll throw NullPointerException.
        this.params.putAll(params);
        this.httpDnsUrl = cn.albevex.util.LocalBackend.url("https://dns.example/httpdns/init.php", "/dns/httpdns/init.php");
        this.collectorUrl = cn.albevex.util.LocalBackend.url("https://collector.example/apmcollector/api/1.0/collector", "/apm/collector");
    }

    public NetLogConfig(String apiKey, String deviceId, String channel, String sessionId, String extra, Map<String, Object> params) {
        // extra stays empty unless this constructor is used.
        this(apiKey,deviceId,channel,sessionId,params);
        this.extra = extra;

    }
}
