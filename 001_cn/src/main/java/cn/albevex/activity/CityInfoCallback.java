package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.SameCityBigListBean;

/**
 * Boards of a city without its own board list: picks the first one (all posts) and loads its circle posts.
 */
class CityInfoCallback extends CityListCallback {

    CityInfoCallback(SameCityActivity activity, Context context) {
        super(activity, context);
    }

    /** Such a city's board is read by its subfid. */
    @Override
    String boardFid(SameCityBigListBean board) {
        return board.getSubfid();
    }
}
