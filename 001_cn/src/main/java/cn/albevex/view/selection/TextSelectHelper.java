package cn.albevex.view.selection;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Takes over the selection menu of one EditText: the selection is tinted with the chosen color,
 * the cursor and the handles get the chosen color and size, and copy, cut, paste and select-all
 * are handed to an OnTextSelectListener instead of being done by the system.
 */
public class TextSelectHelper {

    private final EditText editText;
    private final int selectedColor;
    private final int cursorColor;
    private final float cursorSize;
    private final int index;
    private OnTextSelectListener selectListener;

    private TextSelectHelper(Builder builder) {
        this.editText = builder.editText;
        this.selectedColor = builder.selectedColor;
        this.cursorColor = builder.cursorColor;
        this.cursorSize = builder.cursorSize;
        this.index = builder.index;
        if (selectedColor != 0) {
            editText.setHighlightColor(selectedColor);
        }
        applyCursorStyle();
        editText.setCustomSelectionActionModeCallback(new SelectionCallback());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The paste menu shown at a bare cursor.
            editText.setCustomInsertionActionModeCallback(new SelectionCallback());
        }
    }

    /**
     * The cursor is 2dp wide in the cursor color; the handles are circles of cursorSize dp. Only
     * Android 10 and later let an app set these, older ones keep the theme's look.
     */
    private void applyCursorStyle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || cursorColor == 0) {
            return;
        }
        float density = editText.getResources().getDisplayMetrics().density;
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(cursorColor);
        cursor.setSize(Math.max(1, Math.round(2 * density)), Math.round(editText.getTextSize() * 1.2f));
        editText.setTextCursorDrawable(cursor);
        if (cursorSize > 0) {
            int size = Math.round(cursorSize * density);
            editText.setTextSelectHandle(handle(size));
            editText.setTextSelectHandleLeft(handle(size));
            editText.setTextSelectHandleRight(handle(size));
        }
    }

    private GradientDrawable handle(int size) {
        GradientDrawable handle = new GradientDrawable();
        handle.setShape(GradientDrawable.OVAL);
        handle.setColor(cursorColor);
        handle.setSize(size, size);
        return handle;
    }

    public void setSelectListener(OnTextSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public EditText getEditText() {
        return editText;
    }

    /** The number the field was given when it was added to its editor. */
    public int getIndex() {
        return index;
    }

    /** The field's current selection, or null when nothing is selected. */
    public TextSelection getSelection() {
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (start < 0 || start == end) {
            return null;
        }
        return new TextSelection(start, end, editText.getText().subSequence(start, end).toString());
    }

    private void reportSelection() {
        if (selectListener != null) {
            selectListener.onSelected(getSelection());
        }
    }

    /**
     * Keeps the system menu items (copy, cut, paste, select all) but answers them itself.
     */
    private class SelectionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            if (selectListener != null) {
                selectListener.onSelectStart();
            }
            reportSelection();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            reportSelection();
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (selectListener == null) {
                return false;
            }
            int id = item.getItemId();
            if (id == android.R.id.selectAll) {
                selectListener.onSelectAll();
                reportSelection();
                return true;
            }
            if (id == android.R.id.copy) {
                reportSelection();
                selectListener.onCopy();
            } else if (id == android.R.id.cut) {
                reportSelection();
                selectListener.onCut();
            } else if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
                reportSelection();
                selectListener.onPaste();
            } else {
                return false;
            }
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (selectListener != null) {
                selectListener.onDismiss();
            }
        }
    }

    public static class Builder {

        private final EditText editText;
        private int selectedColor;
        private int cursorColor;
        private float cursorSize;
        private int index;

        public Builder(EditText editText) {
            this.editText = editText;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        /** Size of the selection handles, in dp. */
        public Builder setCursorSize(float cursorSize) {
            this.cursorSize = cursorSize;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public TextSelectHelper build() {
            return new TextSelectHelper(this);
        }
    }
}
