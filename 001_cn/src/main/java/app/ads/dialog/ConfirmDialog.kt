/*
 * Builds a confirmation dialog fragment whose message and button labels travel through the
 * fragment arguments Bundle. The companion factory writes that Bundle, and initArguments reads it
 * back into the layout's views. initData wires both buttons, and each click forwards to an
 * optional listener and then dismisses. Views are found through findCachedView, which stores
 * findViewById results by id until onDestroyView clears the map, so lookups only work while the
 * fragment's view exists.
 */
package app.ads.dialog

import android.os.Bundle
import android.support.constraint.Group
import android.view.View
import android.widget.TextView
import cn.albevex.activity.R
import cn.albevex.util.CommonUtil

class ConfirmDialog : BaseDialogFragment() {

    /**
     * Runs before dismiss when the OK button is clicked; when it is null, the click only
     * dismisses.
     */
    private var okListener: View.OnClickListener? = null

    private var cancelListener: View.OnClickListener? = null

    /**
     * Maps a view id to the View found under getView(), so each id is looked up once per view
     * lifetime.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    companion object Factory {
        // Stores every value under fixed keys that initArguments reads back, so the key strings
        // must match on both sides.
        private fun newInstance(content: String, cancel: String = "取消", ok: String = "确定", onlyOneSelect: Boolean = false): ConfirmDialog {
            val confirmDialog = ConfirmDialog()
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putString("cancel", cancel)
            bundle.putString("ok", ok)
            bundle.putBoolean("onlyOneSelect", onlyOneSelect)
            confirmDialog.arguments = bundle
            return confirmDialog
        }

        fun create(content: String): ConfirmDialog {
            return createWithOk(content = content)
        }

        // Always passes onlyOneSelect = true, so dialogs built through create or createWithOk show
        // only the OK button, and the cancel label keeps its default.
        fun createWithOk(content: String, ok: String = "确定"): ConfirmDialog {
            return newInstance(content = content, ok = ok, onlyOneSelect = true)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_full_dialog_confirm
    }

    override fun getDialogWidth(): Int {
        // Returns the screen width in pixels minus 70 dp, converted through CommonUtil.dpToPx.
        return requireContext().resources.displayMetrics.widthPixels - CommonUtil.dpToPx(context, 70f)
    }

    override fun initViews(bundle: Bundle?) {

    }

    override fun initArguments(bundle: Bundle?) {
        // A missing arguments Bundle falls back to false, which shows both buttons, and each
        // label's text is set to null.
        val onlyOneSelect = arguments?.getBoolean("onlyOneSelect") ?: false
        // The !! throws if the view is not yet created, since findCachedView returns null in that
        // case.
        findCachedView(R.id.tvContent)!!.let {
            it as TextView
            it.text = arguments?.getString("content")
        }
        findCachedView(R.id.tvCancelBtn)!!.let {
            it as TextView
            it.text = arguments?.getString("cancel")
        }
        findCachedView(R.id.tvOkBtn)!!.let {
            it as TextView
            it.text = arguments?.getString("ok")
        }

        // The Group hides or shows all its referenced views together, and it is GONE when only one
        // button is wanted.
        findCachedView(R.id.groupCancel)!!.let {
            it as Group
            it.visibility = if (onlyOneSelect) View.GONE else View.VISIBLE
        }
    }

    override fun initData() {
        findCachedView(R.id.tvCancelBtn)!!.let {
            it as TextView
            it.setOnClickListener { onCancelClicked(it) }
        }
        findCachedView(R.id.tvOkBtn)!!.let {
            it as TextView
            it.setOnClickListener { onOkClicked(it) }
        }
    }

    /**
     * The listener runs first, then the dialog dismisses whether or not a listener is set.
     */
    private fun onCancelClicked(view: View) {
        cancelListener?.onClick(view)
        dismiss()
    }

    private fun onOkClicked(view: View) {
        okListener?.onClick(view)
        dismiss()
    }

    fun setOkListener(listener: View.OnClickListener?) {
        this.okListener = listener
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 查找视图并缓存，视图未创建时返回null
     */
    fun findCachedView(id: Int): View? {
        // A cache hit returns at once. On a miss, it queries the current view and stores only
        // non-null results, so a miss before the view exists is retried on the next call.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed hierarchy; without this, a recreated view would be
        // served stale views from the cache.
        clearViewCache()
    }


}
