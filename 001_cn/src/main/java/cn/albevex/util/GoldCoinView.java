package cn.albevex.util;

import cn.albevex.bean.GoldCoinDataBean;

/**
 * Callers use this order: bind, then setDismissListener, then show2.
 */
public interface GoldCoinView {
    /**
     * 绑定数据
     *
     * @param goldCoinBean GoldCoinBean
     */
    void bind(GoldCoinDataBean goldCoinBean);

    /**
     * 展示数据
     */
    void show2();

    /**
     * 设置消失监听
     *
     * @param dismissListener DismissListener
     */
    void setDismissListener(GoldCoinHelper.DismissListener dismissListener);
}
