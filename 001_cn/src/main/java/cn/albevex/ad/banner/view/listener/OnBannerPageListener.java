/*
 * Callback interface notified with the page index whenever a banner page changes.
 */
package cn.albevex.ad.banner.view.listener;

public interface OnBannerPageListener {
    void onPageChanged(int index);
}
