/*
 * Plain holder for one list entry with an index, a title, a summary and a checked flag; no field
 * is validated.
 */
package cn.albevex.pregnancy.bean;

public class PregnancyItem {

    /**
     * index can be set but has no getter in this class.
     */
    private int index;

    private String title;

    private String summary;

    /**
     * Starts as false until setChecked is called.
     */
    private boolean checked;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


}
