/*
 * Holds a view type, its display name and a refresh flag behind a lazily created singleton.
 * viewType and viewTypeName are persisted through BasePreference.set, and viewType is read back
 * through getString; refresh lives only in memory.
 */
package cn.albevex.util.preference;

import android.content.Context;

import cn.albevex.util.MMApplication;

public class HomeDymamicItemPreference extends BasePreference {
    private static HomeDymamicItemPreference mHomeDymamicItemPreference;
    private String viewType;
    private String viewTypeName;
    private boolean refresh;

    protected HomeDymamicItemPreference(Context context) {
        super(context);
    }

    /**
     * Does nothing until getInstance has created the singleton. The two names are committed as
     * empty strings rather than removed, and refresh is set to true.
     */
    public static void clearData() {
        if (mHomeDymamicItemPreference != null) {
            mHomeDymamicItemPreference.setViewTypeName("");
            mHomeDymamicItemPreference.setViewType("");
            mHomeDymamicItemPreference.setRefresh(true);
        }
    }

    public static synchronized HomeDymamicItemPreference getInstance() {
        if (mHomeDymamicItemPreference == null) {
            mHomeDymamicItemPreference = new HomeDymamicItemPreference(MMApplication.getAppContext());
        }

        return mHomeDymamicItemPreference;
    }

    public String getViewType() {
        return getString("viewType");
    }

    public String getViewTypeName() {
        // Returns the field as loaded at construction or as last written by set, without going
        // back to storage.
        return viewTypeName;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setViewType(String viewType) {
        set("viewType", viewType);
    }

    public void setViewTypeName(String viewTypeName) {
        set("viewTypeName", viewTypeName);
    }
}
