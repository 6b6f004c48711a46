package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row opens its post: hot cities list site posts, other cities circle posts.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SameCityActivity activity;

    ItemClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isHotCity) {
            activity.openPostDetail(position);
        } else {
            activity.onCircleItemClick(parent, position);
        }
    }
}
