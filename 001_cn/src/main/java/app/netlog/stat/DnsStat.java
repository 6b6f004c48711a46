package app.netlog.stat;

/**
 * The log types that the net log records (LogBean.type): request failures, upload errors, crashes
 * and the DNS replacement events of DnsResolver.
 */
public class DnsStat {
    public static final String REQUEST_FAIL = "request_fail";
    public static final String UPLOAD_ERROR = "upload_error";
    public static final String CRASH = "crash";
    public static final String DNS_FETCH_FAILED = "dns_fetch_failed";
    public static final String NO_ADDRESS = "no_address";
    public static final String REPLACE_PREFETCH = "replace_prefetch";
    public static final String REPLACE_UPDATED = "replace_updated";
    public static final String REPLACE_USED = "replace_used";
}
