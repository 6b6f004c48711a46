package cn.albevex.oneShotPerDay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.albevex.util.EventTracker;

/**
 * The menu of a long-pressed record: 0 edits it (after an upload token, request 1001), 1 asks
 * before deleting it, 2 closes the menu.
 */
class ItemActionListener implements DialogInterface.OnClickListener {
    private final OneShotPerDayActivity activity;

    ItemActionListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.fetchQiniuToken(1, 1001);
            return;
        }
        dialog.dismiss();
        if (which == 1) {
            new AlertDialog.Builder(activity).setMessage("宝妈，删除这条记录将无法恢复哦~确认删除这条宝贵记录吗？？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface confirm, int button) {
                            EventTracker.onEvent(activity, "record_delete");
                            activity.deleteSelected();
                            activity.showLoading();
                            confirm.dismiss();
                        }
                    }).setNegativeButton("我在想想", null).show();
        }
    }
}
