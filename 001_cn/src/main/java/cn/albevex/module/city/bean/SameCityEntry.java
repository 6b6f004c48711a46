/*
 * Serializable holder of a site flag and city name, plus string constants, two of which equal
 * those field names.
 */
package cn.albevex.module.city.bean;

import java.io.Serializable;

/**
 * Description :  同城左邻右舍 的入口
 */

public class SameCityEntry implements Serializable{
    public static final String SAME_CITY_ENTYR = "same_city_entry";
    public static final String ENTYR_CITY_NAME = "cityname";
    public static final String ENTYR_SITE = "siteflag";

    public String siteflag;
    public String cityname;
    public String title;

    /**
     * The title stays null until it is assigned directly.
     */
    public SameCityEntry(String siteflag, String cityname) {
        this.siteflag = siteflag;
        this.cityname = cityname;
    }
}
