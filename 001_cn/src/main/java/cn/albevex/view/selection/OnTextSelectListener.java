package cn.albevex.view.selection;

/**
 * What a TextSelectHelper reports about the selection in its field. The copy, cut and paste
 * callbacks replace the system's own handling: the listener does the clipboard work.
 */
public interface OnTextSelectListener {

    /** The selection menu opened. */
    void onSelectStart();

    /** The current selection, given before onCopy and onCut (and again whenever it changes). */
    void onSelected(TextSelection selection);

    void onSelectAll();

    void onCopy();

    void onCut();

    void onPaste();

    /** The selection menu closed. */
    void onDismiss();
}
