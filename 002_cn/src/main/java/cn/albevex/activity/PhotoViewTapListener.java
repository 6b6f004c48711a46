/*
 * Closes PhotoViewActivity when the photo view is tapped anywhere. The tap coordinates are
 * ignored.
 */
package cn.albevex.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PhotoViewTapListener implements OnViewTapListener {
    final PhotoViewActivity activity;

    PhotoViewTapListener(PhotoViewActivity photoviewactivity) {
        super();
        activity = photoviewactivity;
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        activity.finish();
    }
}
