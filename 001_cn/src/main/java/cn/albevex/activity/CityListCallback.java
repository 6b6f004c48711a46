package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtils;

import java.util.List;

/**
 * Board list of a hot city: picks the first board (all posts) and loads its posts.
 */
class CityListCallback extends HttpCallback2<List<SameCityBigListBean>> {
    final SameCityActivity activity;

    CityListCallback(SameCityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, List<SameCityBigListBean> data) {
        super.onPtSucc(url, data);
        if (!StringUtils.isNotEmpty(data)) {
            activity.updateErrorState(2);
            return;
        }
        activity.cityList.clear();
        activity.cityList.addAll(data);
        SameCityBigListBean first = data.get(0);
        activity.selectedCityIndex = 0;
        activity.mTypeName.setText(first.getName());
        String fid = boardFid(first);
        if (!StringUtils.isEmpty(fid)) {
            activity.currentFid = fid;
        }
        activity.pageNumber = 1;
        activity.lastDateline = null;
        activity.loadPosts();
    }

    /** A hot city's board is read by its fup. */
    String boardFid(SameCityBigListBean board) {
        return board.getFup();
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        activity.updateErrorState(2);
    }

    @Override
    protected void onFail(int code, String msg) {
        super.onFail(code, msg);
        activity.updateErrorState(1);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        activity.mDialogBody.setVisibility(View.GONE);
        // 轮播广告
        activity.requestTongchengAds();
    }
}
