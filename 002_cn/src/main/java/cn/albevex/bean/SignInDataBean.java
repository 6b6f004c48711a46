package cn.albevex.bean;

import java.io.Serializable;

/**
 * The answer to a daily check-in: days checked in so far, the points earned, the share of mothers
 * the user is ahead of (percent), and the check-in message.
 */
public class SignInDataBean implements Serializable {

    private String days;
    private String score;
    private String percent;
    private String clock_in_msg;

    public String getDays() {
        return days;
    }

    public String getScore() {
        return score;
    }

    public String getPercent() {
        return percent;
    }

    public String getClock_in_msg() {
        return clock_in_msg;
    }
}
