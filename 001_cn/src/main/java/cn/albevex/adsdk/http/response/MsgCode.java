package cn.albevex.adsdk.http.response;

/**
 * The code and message of a gateway reply, read before the payload is parsed.
 */
public class MsgCode {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
