/*
 * Handles a choice in the top-floor filter's radio group: it starts the animated close of the
 * popup, sets the activity's filter title, logs an analytics event for every choice except 全部, and
 * calls the FilterPopup method that rewrites the query options and refreshes.
 */
package cn.albevex.post.detail.filter;

import android.widget.RadioGroup;

import cn.albevex.activity.R;
import cn.albevex.util.AnalyticsUtil;

/**
 * 顶楼过滤器点击处理
 */
class CheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final FilterPopup owner;

    CheckedChangeListener(FilterPopup filterPopup) {
        this.owner = filterPopup;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The close starts before any branch runs, so an id that matches no case still closes the
        // popup without changing the filter.
        owner.dismissAnimated();
        switch (checkedId) {
            case R.id.rb_all:
                owner.activity.setFilterTitle("全部");
                owner.selectAll();
                break;
            case R.id.rb_host:
                owner.activity.setFilterTitle("只看楼主");
                AnalyticsUtil.onEvent(owner.activity, "detailOwner");
                owner.selectOwner();
                break;
            case R.id.rb_message:
                owner.activity.setFilterTitle("最新回复");
                AnalyticsUtil.onEvent(owner.activity, "detailNewRpl");
                owner.selectNewest();
                break;
            case R.id.rb_picture:
                owner.activity.setFilterTitle("只看图片");
                AnalyticsUtil.onEvent(owner.activity, "detailPic");
                owner.selectPicture();
                break;
        }
    }
}
