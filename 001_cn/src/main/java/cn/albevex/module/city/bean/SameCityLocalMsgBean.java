/*
 * Serializable payload holding the list of same-city posts, null until filled.
 */
package cn.albevex.module.city.bean;

import cn.albevex.bean.SameCityPostListBean;

import java.io.Serializable;
import java.util.List;

public class SameCityLocalMsgBean implements Serializable{

    public List<SameCityPostListBean> list;
}
