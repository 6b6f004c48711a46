/*
 * Grid tap handler for PublishTalkActivity. Tapping a real photo opens ViewPhotosActivity with the
 * tapped index and the photo list, expecting a result under request code 100. Tapping the
 * placeholder, whose local path is empty, logs an analytics event and starts the picker.
 */
package cn.albevex.friends.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activityparts.activity.ViewPhotosActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PublishPhotoClickListener implements AdapterView.OnItemClickListener {
    private final PublishTalkActivity activity;

    PublishPhotoClickListener(PublishTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // A null photos list falls through to the else branch, so it goes to the picker too.
        if (activity.photos != null
                && !StringUtils.isEmpty(activity.photos.get(
                position).getLocalPath())) {
            Intent intent = new Intent(
                    activity.context,
                    ViewPhotosActivity.class);
            // The trailing placeholder is removed from the activity's own list before the list
            // goes into the intent, so the viewer gets only real photos. For example, 3 photos
            // plus the placeholder send 3.
            if (StringUtils.isEmpty(activity.photos.get(activity.photos.size() - 1).getLocalPath())) {
                activity.photos.remove(activity.photos.size() - 1);
            }
            // The index still points at the tapped photo, because the placeholder was the last
            // item and comes after every real photo.
            intent.putExtra("index", position);
            intent.putExtra("photos", activity.photos);

            ActivityNavigator.getInstance()
                    .startActivityForResultWithCode(activity, intent, 100);
        } else {
            AnalyticsUtil.onEvent(activity.context, "GF_publish_addpic");
            // Passes the activity's qiniuToken and null as the second argument.
            activity.photoPicker.pick(activity.qiniuToken, null);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
