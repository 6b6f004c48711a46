/*
 * Base for screens that take a single photo. It builds a PhotoPicker with a limit of 1 and wires
 * its dismiss and selection listeners to package classes that hold this activity. Each photo the
 * picker reports goes through addPhoto to the subclass's onPhotoSelected. The dismiss listener
 * reads photoCount to work out how many photos may still be picked.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.photoupload.PhotoPicker;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BasePhotoActivity extends SwipeBackActivity implements View.OnClickListener {
    private Context context;

    /**
     * Set to true in both onPause and onResume, and reset to false only in onDestroy.
     */
    protected boolean sending = false;
    protected int photoCount = 0;
    public PhotoPicker photoPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        // Runs before super.onCreate, so photoPicker is already set while the parent's onCreate
        // runs.
        initPicker();
        super.onCreate(savedInstanceState);
    }

    private void initPicker() {
        photoPicker = new PhotoPicker(context, 1);
        photoPicker.setDismissListener(new BasePhotoPickerCallback(this));
        photoPicker.setSelectionListener(new BasePhotoPickerListener(this));
    }

    void addPhoto(PhotoBean bean) {
        onPhotoSelected(bean);
    }

    protected abstract void onPhotoSelected(PhotoBean bean);

    @Override
    public void onDestroy() {
        sending = false;
        // photoPicker is public and can be reassigned, so it is checked before its bitmaps are
        // released.
        if (photoPicker != null) {
            photoPicker.releaseBitmap();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        sending = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        sending = true;
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }
}
