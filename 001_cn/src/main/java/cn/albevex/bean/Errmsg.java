package cn.albevex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "errmsg" part of an API answer: its error number (0 for success) and the text to show.
 */
public class Errmsg implements Serializable {

    @SerializedName("errno")
    private int erron;
    private String msg;

    public int getErron() {
        return erron;
    }

    public String getMsg() {
        return msg;
    }
}
