/*
 * Holds click data for one counting run: a start time and a valid-click time as strings, and
 * actual and valid click counts as ints. It has no logic, and the int counts read 0 until set.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;

public class AldabexBean implements Serializable {

    private String begin_click_time; // 开始点击时间
    private int realityd_click;      // 实际点击
    private int valid_click;         // 有效点击
    private String valid_click_time; // 有效点击时间

    public String getBegin_click_time() {
        return begin_click_time;
    }

    public int getRealityd_click() {
        return realityd_click;
    }

    public int getValid_click() {
        return valid_click;
    }

    public String getValid_click_time() {
        return valid_click_time;
    }

    public void setBegin_click_time(String begin_click_time) {
        this.begin_click_time = begin_click_time;
    }

    public void setRealityd_click(int realityd_click) {
        this.realityd_click = realityd_click;
    }

    public void setValid_click(int valid_click) {
        this.valid_click = valid_click;
    }

    public void setValid_click_time(String valid_click_time) {
        this.valid_click_time = valid_click_time;
    }
}
