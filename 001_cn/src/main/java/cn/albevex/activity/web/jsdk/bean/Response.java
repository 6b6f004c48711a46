/*
 * Generic envelope holding typed data, a code and a message, with status constants 1 and 0.
 */
package cn.albevex.activity.web.jsdk.bean;

import java.io.Serializable;

public class Response<DATA> implements Serializable{
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERR = 0;

    public DATA data;
    public String code;
    public String msg;

}
