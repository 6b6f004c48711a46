package cn.albevex.activity;

import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.post.view.popup.TypeNamePopup;
import cn.albevex.util.StringUtils;

/**
 * A board picked in the title popup: its posts load from page 1, and the category pages are told.
 */
class TypeNamePopupListener implements TypeNamePopup.OnTypeSelectedListener {
    final SameCityActivity activity;

    TypeNamePopupListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(int position) {
        SameCityBigListBean bean = activity.cityList.get(position);
        activity.selectedCityIndex = position;
        activity.mTypeName.setText(bean.getName());
        String fid = activity.isHotCity ? bean.getFup() : bean.getSubfid();
        activity.currentFid = StringUtils.isEmpty(fid) ? "-1" : fid;
        activity.pageNumber = 1;
        activity.lastDateline = null;
        activity.loadPosts();
    }
}
