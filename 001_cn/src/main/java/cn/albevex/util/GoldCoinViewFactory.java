/*
 * Picks the gold-coin view. is_show_description equal to 1 gives a GoldCoinDialog and any other
 * value a GoldCoinToast. The data is bound before the view is returned, so callers only attach a
 * listener and show it.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.view.GoldCoinDialog;
import cn.albevex.view.GoldCoinToast;

public class GoldCoinViewFactory {

    public static GoldCoinView create(Context context, GoldCoinDataBean goldCoinDataBean) {
        GoldCoinView goldCoinView;
        if (goldCoinDataBean.is_show_description == 1) {
            goldCoinView = new GoldCoinDialog(context);
        } else {
            goldCoinView = new GoldCoinToast(context);
        }
        goldCoinView.bind(goldCoinDataBean);
        return goldCoinView;
    }

}
