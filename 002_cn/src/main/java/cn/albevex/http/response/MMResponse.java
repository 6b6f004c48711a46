package cn.albevex.http.response;

import java.io.Serializable;

/**
 * status is STATUS_OK (1) or STATUS_ERR (0). errmsg and errormsg are two names for one error,
 * synced by MMResponseRequest.
 */
public class MMResponse<DATA> implements Serializable {
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERR = 0;

    public int status;
    public ErrorMsg errmsg;
    public ErrorMsg errormsg;
    public DATA data;
    /** Newer endpoints answer with code ("0" is success) and msg instead of status and errmsg. */
    public String code;
    public String msg;

    /** The live endpoints' payload, as their screens name it. */
    public DATA getMsg() {
        return data;
    }
}
