/*
 * Singleton that shows a FloatingTitleView banner below the status bar. show stores the text and
 * sets showing before calling attachIfAllowed, isAllowed reports that flag, and bindView copies
 * the stored title into the view. Dragging the banner or calling dismiss clears the flag and
 * removes the banner.
 */
package cn.albevex.util.floating

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import cn.albevex.util.MMApplication

class FloatingViewManager : BaseFloatingViewManager<FloatingTitleView>() {
    /**
     * Read by isAllowed, so attaching succeeds only between show and dismiss.
     */
    private var showing = false
    private var title: String? = ""

    override fun isIgnoredOnPause(): Boolean {
        return true
    }

    override fun bindView(view: FloatingTitleView?) {
        view?.setMOnActionListener(object : FloatingTitleView.OnActionListener {
            override fun onActionMove() {
                dismiss()
            }
        })
        view?.setTitle(title)
    }

    override fun isAllowed(activity: Activity?): Boolean {
        return showing
    }

    override fun createLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.START
        // The top margin equals the status bar height, so the full-width banner starts just below
        // it.
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(MMApplication.getAppContext()), 0, 0)
        return params
    }

    override fun createContentView(): FloatingTitleView {
        // Built on the application context rather than on an Activity.
        return FloatingTitleView(MMApplication.getAppContext())
    }

    override fun onActivityStopped(activity: Activity) {

    }

    fun dismiss() {
        showing = false
        removeContent()
    }

    fun show(text: String?) {
        showing = true
        this.title = text
        attachIfAllowed()
    }

    companion object {
        /**
         * Created lazily on the first getInstance call.
         */
        private var instance: FloatingViewManager? = null

        fun getInstance(): FloatingViewManager {
            if (instance == null) {
                instance = FloatingViewManager()
            }
            return instance!!
        }
    }
}
