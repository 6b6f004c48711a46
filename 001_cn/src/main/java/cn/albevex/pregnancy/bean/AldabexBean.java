/*
 * Serializable holder of two click counts kept as ints and two click times kept as Strings, each
 * with a plain getter and setter.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class AldabexBean  implements Serializable{

    /**
     * Unset ints read as 0, so a missing count cannot be told apart from a real zero.
     */
    private int realityd_click;
    private int valid_click;
    private String valid_click_time;
    private String begin_click_time;

    public int getRealityd_click() {
        return realityd_click;
    }

    public void setRealityd_click(int realityd_click) {
        this.realityd_click = realityd_click;
    }

    public int getValid_click() {
        return valid_click;
    }

    public void setValid_click(int valid_click) {
        this.valid_click = valid_click;
    }

    public String getValid_click_time() {
        return valid_click_time;
    }

    public void setValid_click_time(String valid_click_time) {
        this.valid_click_time = valid_click_time;
    }

    public String getBegin_click_time() {
        return begin_click_time;
    }

    public void setBegin_click_time(String begin_click_time) {
        this.begin_click_time = begin_click_time;
    }
}
