/*
 * After an image is deleted from the editor, passes the text box that followed it to
 * ContentEditText.onBackspaceAtStart.
 */
package cn.albevex.post.view;

import cn.albevex.post.view.ContentImageView.OnImageDeleteListener;

class FocusNextOnDeleteListener implements OnImageDeleteListener {
    final ContentEditText contentEditText;

    /**
     * 编辑器中删除了一项图片后，处理紧随其后的输入框
     */
    FocusNextOnDeleteListener(ContentEditText contentEditText) {
        this.contentEditText = contentEditText;
    }

    @Override
    public void onDelete(ContentImageView imageView) {
        int index = contentEditText.indexOfImage(imageView);
        int i = index + 1;
        // If indexOfImage returns -1, i is 0 and the first text box is used; an index past the end
        // of editTexts does nothing.
        if (i >= 0 && i < contentEditText.editTexts.size()) {
            contentEditText.onBackspaceAtStart(contentEditText.editTexts.get(i));
        }
    }

}
