package cn.albevex.bean;

/**
 * A post of the hot list (the hot tab of the old home): the fields of a news post (where it lives,
 * what the row and the detail screen show).
 */
public class HotLineListBean extends NewsBean {
}
