package cn.albevex.bean;

import java.io.Serializable;

/**
 * The passport's login code for web pages: valid until expires_in (seconds); current_time is the
 * server's clock, timeErrand how far the phone's clock is off from it.
 */
public class CodeBean implements Serializable {
    private String code;
    private long expires_in;
    private long current_time;
    private long timeErrand;

    public String getCode() {
        return code;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setTimeErrand(long timeErrand) {
        this.timeErrand = timeErrand;
    }
}
