/*
 * Callback interface that reports a banner's new index when it changes.
 */
package cn.albevex.ad.banner.view.listener;

public interface OnBannerIndexListener {
    public void onIndexChanged(int index);
}
