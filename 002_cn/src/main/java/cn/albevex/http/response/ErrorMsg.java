package cn.albevex.http.response;

import java.io.Serializable;

/**
 * Error code (errno, or the text code of newer endpoints) and message.
 */
public class ErrorMsg implements Serializable {
    public final int errno;//错误码
    public String msg;//错误的描述
    public String code;//新接口的错误码(文本)

    public ErrorMsg(int errno, String msg) {
        this.errno = errno;
        this.msg = msg;
    }

    public ErrorMsg(String code, String msg) {
        this(-1, msg);
        this.code = code;
    }
}
