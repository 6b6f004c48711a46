package cn.albevex.jssdk.bean;

/** An answer to the page: a code (0 is success) and its data. */
public class JsResponse {
    public int code;
    public Object data;
}
