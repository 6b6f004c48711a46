/*
 * Acts on the choice made in an operation dialog opened for one circle of a CircleListFragment,
 * and keeps that circle and its row in the list.
 */
package cn.albevex.fragment;

import android.content.Intent;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.CircleBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.view.OperationDialogHelper;

class CircleActionListener implements OperationDialogHelper.OnTopActionSelectedListener {
    final CircleListFragment fragment;
    final int position;
    final CircleBean circle;

    CircleActionListener(CircleListFragment circleListFragment, int position, CircleBean circle) {
        this.fragment = circleListFragment;
        this.position = position;
        this.circle = circle;
    }

    @Override // cn.albevex.view.OperationDialogHelper.OnTopActionSelectedListener
    public void onItemSelected(int position) {
        if (position == 0) {
            if ("1".equals(this.fragment.userType)) {
                Intent intent = new Intent(this.fragment.getActivity(), ModifyUserName.class);
                intent.putExtra("show_type", "1");
                ActivityNavigator.getInstance().startActivityWithIntent(this.fragment.getActivity(), intent);
                return;
            }
            this.fragment.showDeleteProgress(this.position);
            this.fragment.deleter.requestDelete(this.circle.getFid());
        } else if (position == 1) {
            this.fragment.confirmDelete(this.position);
        }
    }
}
