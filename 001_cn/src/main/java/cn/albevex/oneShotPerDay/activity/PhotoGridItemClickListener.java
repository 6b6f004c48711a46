package cn.albevex.oneShotPerDay.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.post.activity.ImageFilterActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A tap in the photo grid: the add tile opens the picker, a photo already on the server is shown
 * large, a photo from this phone opens the filter screen (request 9288) whose result replaces it.
 */
class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
    private final OneShotPerEditActivity activity;

    PhotoGridItemClickListener(OneShotPerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoBean photo = activity.picList.get(position);
        if (BasePhotoActivity.isAddTile(photo)) {
            activity.pickPhotos();
        } else if (photo.getLocalPath() == null || photo.getLocalPath().length() == 0) {
            PhotoViewActivity.launch(activity, new ArrayList<String>(Collections.singletonList(photo.getPathUrl())), 0);
        } else {
            activity.pendingPhotoIndex = position;
            ImageFilterActivity.startForResult(activity, photo.getLocalPath(), 9288, 1);
        }
    }
}
