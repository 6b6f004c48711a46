package cn.albevex.view.selection;

/**
 * A selected range of a text field: start and end as the field reports them (start &lt;= end) and
 * the selected text itself.
 */
public class TextSelection {

    public int start;
    public int end;
    public String text;

    public TextSelection() {
    }

    public TextSelection(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
