package cn.albevex.http.response;

import java.io.Serializable;

/**
 * Immutable error code and message.
 */
public class ErrorMsg implements Serializable {
    public final int errno;//错误码
    public final String msg;//错误的描述

    public ErrorMsg(int errno, String msg) {
        this.errno = errno;
        this.msg = msg;
    }
}
