/*
 * Opens, for one feed row, a dialog listing a single delete entry. The choice goes to
 * DeleteChoiceListener, which reads this listener's host and position to continue the flow.
 */
package cn.albevex.friends.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DeleteMenuClickListener implements View.OnClickListener {
    final FriendDynamicAdapter host;
    final int position;

    DeleteMenuClickListener(FriendDynamicAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String[] capacityItems = new String[]{"删除"};
        Dialog capacityDialog = new AlertDialog.Builder(host.context).setItems(capacityItems, new DeleteChoiceListener(this)).create();
        // Tapping outside dismisses the menu without reporting any choice.
        capacityDialog.setCanceledOnTouchOutside(true);
        capacityDialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
