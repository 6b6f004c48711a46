/*
 * Callback with one method, onClose, which AddBannerCloseHandler calls when a banner's close view
 * is clicked.
 */
package cn.albevex.adsdk.listener

interface OnBannerCloseListener{
    fun onClose()
}
