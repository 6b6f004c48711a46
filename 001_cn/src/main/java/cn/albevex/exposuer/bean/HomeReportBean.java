/*
 * Serializable pair of string values, number and time_on_home_page, held in public fields that the
 * getters and setters also read and write.
 */
package cn.albevex.exposuer.bean;

import java.io.Serializable;

public class HomeReportBean implements Serializable{
    public String number;
    public String time_on_home_page;

    public String getNumber() {
        return number;
    }

    public String getTime_on_home_page() {
        return time_on_home_page;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTime_on_home_page(String time_on_home_page) {
        this.time_on_home_page = time_on_home_page;
    }
}
