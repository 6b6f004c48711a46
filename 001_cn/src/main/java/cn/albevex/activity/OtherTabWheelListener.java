package cn.albevex.activity;

import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

/**
 * Turning the category wheel shows the picture of the category now in the middle.
 */
class OtherTabWheelListener implements OnWheelChangedListener {

    final WritePosts4HotCityOtherTab activity;

    OtherTabWheelListener(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (activity.classifyBeans != null && newValue >= 0 && newValue < activity.classifyBeans.size()) {
            activity.showForumIcon(activity.forumHeadImage, activity.classifyBeans.get(newValue).getIcon());
        }
    }
}
