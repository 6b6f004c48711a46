/*
 * Turns a config, a level and a payload into the serialized text of a log bean. Every format
 * method starts from buildLogBean, which reads device and network details through the static
 * application context held by DnsResolver. Each method then sets the msg section and returns
 * getContent().
 */
package app.netlog.util;

import app.netlog.config.DnsResolver;
import app.netlog.config.NetLogConfig;
import cn.albevex.httpext.log.bean.LogBean;

public class LogFormatter {
    public static String formatErrorLog(NetLogConfig netLogConfig, String logLevel, String errorInfo) {
        LogBean logBean = buildLogBean(netLogConfig, logLevel);
        LogBean.Msg msg = new LogBean.Msg();
        msg.error = errorInfo;
        logBean.msg = msg;

        return logBean.getContent();
    }

    public static LogBean buildLogBean(NetLogConfig netLogConfig, String logLevel) {
        LogBean logBean = new LogBean();
        // Seconds since the epoch as a string: 1700000000123 ms becomes "1700000000".
        logBean.time = System.currentTimeMillis() / 1000 + "";
        logBean.source = netLogConfig.apiKey;
        logBean.version = DeviceInfo.getAppVersion(DnsResolver.appContext);
        logBean.deviceid = netLogConfig.deviceId;
        // Config fields are mapped across names: uid gets the channel, channel gets extra, and
        // position gets the session id.
        logBean.uid = netLogConfig.channel;
        logBean.channel = netLogConfig.extra;
        logBean.type = logLevel;
        logBean.position = netLogConfig.sessionId;

        logBean.environment = NetworkUtils.getNetworkType2(DnsResolver.appContext);
        logBean.operator = NetworkUtils.getOperatorName(DnsResolver.appContext);
        logBean.sysInfo = DeviceInfo.getSysInfo(DnsResolver.appContext);

        return logBean;
    }

    public static String formatMsgLog(NetLogConfig netLogConfig, String logLevel, LogBean.Msg msg) {
        LogBean logBean = buildLogBean(netLogConfig, logLevel);
        // A null msg leaves the bean's msg as LogBean built it.
        if (msg != null) {
            logBean.msg = msg;
        }
        return logBean.getContent();
    }

    public static String formatRequestLog(NetLogConfig netLogConfig, String logLevel, String remoteAddr, String host) {
        LogBean logBean = buildLogBean(netLogConfig, logLevel);
        LogBean.Msg msg = new LogBean.Msg();
        msg.remoteaddr = remoteAddr;
        msg.host = host;
        logBean.msg = msg;

        return logBean.getContent();
    }
}
