/*
 * Forwards a click on a banner's close ImageView to an optional close listener; a null listener
 * makes the click do nothing.
 */
package cn.albevex.adsdk

import android.widget.ImageView
import cn.albevex.adsdk.listener.OnBannerCloseListener

internal class AddBannerCloseHandler(private val onBannerCloseListener: OnBannerCloseListener?): (ImageView) -> Unit {
  override fun invoke(it:ImageView) {
    onBannerCloseListener?.onClose()
  }
}
