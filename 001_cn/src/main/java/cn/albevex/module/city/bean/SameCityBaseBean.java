package cn.albevex.module.city.bean;

import cn.albevex.bean.BaseSortBean;

/**
 * Description :
 * 同城列表 list 顶层item 基类
 */

public class SameCityBaseBean extends BaseSortBean {
}
