package cn.albevex.adsdk.http.response;

import java.io.Serializable;

/**
 * The ad gateway's reply: code "0" on success, a message, and the payload in data.
 */
public class MMResponse<T> implements Serializable {
    public String code;
    public String msg;
    public T data;
}
