// Stand-in for the ad SDK's (com.torrobex.sdk) ad view core behind ContentView (and, through
// InstreamADViewCore, InstreamADView), which no registry serves. The ad service is not rebuilt: the
// view shows no ad (id 0, no video, never visible, nothing to paint a background on); it keeps the
// properties it is given and when it was last used.
package com.torrobex.sdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.util.PreferenceStore;

public class ContentViewCore {
    private String key = null;
    private int position = -1;
    private StreamHelper.TransientProperties props = null;
    private long leastUsedTime = 0L;

    public ContentViewCore(PreferenceStore store, Context context, View view) {
    }

    public void initProperties(String placement, String key, Object profile,
            StreamHelper.TransientProperties props, int currentIndex, boolean playCard) {
        this.key = key;
        this.position = currentIndex;
        this.props = props;
    }

    public void release() {
        this.props = null;
    }

    public void destroy() {
        release();
        this.key = null;
    }

    public void start() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public int getADID() {
        return 0;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public StreamHelper.TransientProperties getProps() {
        return props;
    }

    public long getLeastUsedTime() {
        return leastUsedTime;
    }

    public void touch() {
        leastUsedTime = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public boolean isMatchPageKey(String pageKey, int position) {
        return key != null && key.equals(pageKey) && this.position == position;
    }

    public boolean isVisible(String placement, int position, int index) {
        return false;
    }

    public void setBackgroundColor(int color) {
    }

    public void setBackgroundDrawable(Drawable background) {
    }

    public void setBackgroundResource(int resid) {
    }
}
