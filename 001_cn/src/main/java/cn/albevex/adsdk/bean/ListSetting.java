/*
 * Integer position rules for list ads; missing keys leave each at 0.
 */
package cn.albevex.adsdk.bean;

import java.io.Serializable;

public class ListSetting implements Serializable{
    public int max_position;
    public int min_position;
    public int position_spacing;

    public int second_position;
    public int third_position;
}
