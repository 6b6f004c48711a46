/*
 * Answers the delete-thread dialog opened by PostDetailHeaderView.showDeleteConfirm. onConfirm
 * does nothing, while onCancel tries deleteIfAuthor, calls the strategy's onPause when that
 * returns false, and logs the DetailPages_del event in both cases.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.OperationDialogHelper;

class DeleteConfirmListener implements OperationDialogHelper.OnOperationDialogListener {
    final PostDetailHeaderView holder;

    DeleteConfirmListener(PostDetailHeaderView holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        if (!this.holder.deleteIfAuthor()) {
            this.holder.detailCallback.onPause();
        }
        AnalyticsUtil.onEvent(this.holder.context, "DetailPages_del");
    }
}
