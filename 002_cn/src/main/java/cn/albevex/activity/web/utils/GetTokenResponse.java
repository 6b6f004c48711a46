/*
 * Plain serializable holder for a token reply. It has top-level status, code, notice and message
 * fields, plus a nested Result that carries a code string and its expiry, cache and current time
 * values.
 */
package cn.albevex.activity.web.utils;

import java.io.Serializable;

public class GetTokenResponse implements Serializable {
    public int status;
    public Result result;
    public String notice;
    public int code;
    public String msg;

    public static class Result implements Serializable {
        public String code;
        public int expires_in;
        public int cache_time;
        public int current_time;
    }
}
