/*
 * Abstract base for screens that pick a single photo. onCreate builds a PhotoUploadHelper, and
 * each time a pick starts it caps the selectable count at 1 minus pickedCount. Every picked
 * PhotoBean is forwarded to the subclass through handlePhoto. Bitmaps held by the helper are
 * released in onDestroy.
 */
package cn.albevex.module.friends.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.photo.two.PhotoLimit;

import app.upload.PhotoUploadHelper;

public abstract class PhotoPickActivity extends SwipeBackActivity implements View.OnClickListener {

    private Context context;
    /**
     * Maintained by subclasses. With 0 the picker cap is 1; with 1 it is 0.
     */
    protected int pickedCount = 0;
    public PhotoUploadHelper photoPicker;

    private void onPhotoPicked(PhotoBean data) {
        handlePhoto(data);
    }

    private void initPicker() {
        photoPicker = new PhotoUploadHelper(context, 1);
        photoPicker.setStartListener(new PhotoUploadHelper.StartListener() {
            @Override
            public void onStart() {
                // The cap is recomputed at each start, so it reflects pickedCount at that moment
                // rather than at creation.
                PhotoLimit.setMaxCount(1 - pickedCount);
            }
        });
        photoPicker.setResultListener(new PhotoUploadHelper.ResultListener() {
            @Override
            public void onPhoto(PhotoBean bean) {
                onPhotoPicked(bean);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    protected abstract void handlePhoto(PhotoBean data);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context must be set before initPicker because the helper is built with it. Both happen
        // before super.onCreate.
        context = this;
        initPicker();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The null check guards against onDestroy running without a helper having been created.
        if (photoPicker != null) {
            photoPicker.recycleBitmap();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
