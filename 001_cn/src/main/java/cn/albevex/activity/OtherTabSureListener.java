package cn.albevex.activity;

import android.view.View;

import cn.albevex.bean.ClassifyBean;

/**
 * The picker's confirm button: the category in the middle of the wheel becomes the post's board
 * (its fid, and its thread type when it has one) and its name shows in the category row.
 */
class OtherTabSureListener implements View.OnClickListener {

    final WritePosts4HotCityOtherTab activity;

    OtherTabSureListener(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = activity.classifyWheel.getCurrentItem();
        if (activity.classifyBeans != null && index >= 0 && index < activity.classifyBeans.size()) {
            ClassifyBean bean = activity.classifyBeans.get(index);
            activity.selectedFid = bean.fid;
            if (bean.getTypeid() != null) {
                activity.typeId = bean.getTypeid();
            }
            activity.categoryText.setText(bean.getName());
        }
        activity.typePopup.dismiss();
    }
}
