package cn.albevex.oneShotPerDay.activity;

import android.view.View;

import cn.albevex.util.KeyboardUtil;

/**
 * Publishing checks the text and photos first; photos from the phone are uploaded and the record
 * goes out when they are stored (onUploadComplete), otherwise it goes out at once.
 */
class PublishClickListener implements View.OnClickListener {
    private final OneShotPerEditActivity activity;

    PublishClickListener(OneShotPerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hide(activity);
        if (activity.validateInput() && !activity.assignUploadInfo()) {
            activity.publish();
        }
    }
}
