/*
 * Once the content layout finishes restoring, and only if the title field is visible, focuses the
 * title, fills it with the entry's title and puts the cursor at the end.
 */
package cn.albevex.post;

import android.view.View;

import cn.albevex.post.view.ContentLayout;
import cn.albevex.util.LogUtil;

class RestoreFocusListener implements ContentLayout.RestoreCallback{
    final PostsActivity activity;

    RestoreFocusListener(PostsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRestored() {
        if (activity.titleEdit.getVisibility() == View.VISIBLE){
            LogUtil.log("PostsTag", "onRestoreFinish: ");
            activity.titleEdit.requestFocus();
            activity.titleEdit.setText(activity.entry.getTitle());
            // The selection is set after setText so that the index matches the new length; a null
            // title leaves the field empty.
            activity.titleEdit.setSelection(activity.titleEdit.getText().length());
        }
    }
}
