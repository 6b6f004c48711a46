/*
 * Positive-button handler of a delete confirmation for one image in PostCommentActivity: it lowers
 * imageCount, removes the item at the stored position, re-adds the add button when the list is
 * non-empty and its last item's type is not 1, then refreshes the grid and the count.
 */
package cn.albevex.activityparts.activity;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final PostCommentActivity activity;
    final int position;

    ConfirmDeleteListener(PostCommentActivity activity, int item) {
        this.activity = activity;
        this.position = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.imageCount--;
        activity.imageAdapter.removeItem(position);
        if (!activity.imageAdapter.isEmpty() && 1 != activity.imageAdapter.getItemAt(
                activity.imageAdapter.getCount() - 1)
                .getType()) {
            activity.addAddButton();
        }
        activity.imageAdapter.notifyDataSetChanged();
        activity.refreshImageCount();
    }
}
