package cn.albevex.bean;

import java.io.Serializable;

/**
 * The user's daily check-in (打卡) state: whether today is clocked in, how many days in a row, the
 * points it gave and the share of mothers it beats.
 */
public class SignInBean implements Serializable {

    public boolean clock_in;
    private String icon;
    private String username;
    private int days;
    private String clock_in_msg;
    private int percent;
    private int score;

    public boolean isClock_in() {
        return clock_in;
    }

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }

    public int getDays() {
        return days;
    }

    public String getClock_in_msg() {
        return clock_in_msg;
    }

    public int getPercent() {
        return percent;
    }

    public int getScore() {
        return score;
    }
}
