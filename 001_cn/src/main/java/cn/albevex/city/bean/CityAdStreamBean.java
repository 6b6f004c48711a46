/*
 * Extends SameCityPostListBean with a public list of click code strings and a setter for that
 * list.
 */
package cn.albevex.city.bean;

import cn.albevex.bean.SameCityPostListBean;

import java.util.List;

public class CityAdStreamBean extends SameCityPostListBean {

    public void setClick_code(List<String> click_code) {
        this.click_code = click_code;
    }

    public List<String> click_code;
}
