/*
 * Sends emoji panel clicks to whichever editor in the content layout has focus. An emoji is
 * inserted through the face layout with the activity's maximum content length passed in, and
 * backspace deletes through that same layout.
 */
package cn.albevex.post;

import android.view.View;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

class EmojiListener implements FaceRelativeLayout.OnEmojiconClickedListener {
    final PostsActivity activity;

    EmojiListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        activity.faceLayout.input(activity.contentLayout.getFocusEditText(), emojicon, activity.maxContentLength);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        activity.faceLayout.backspace(activity.contentLayout.getFocusEditText());
    }
}
