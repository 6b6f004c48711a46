/*
 * Shows a non-cancelable dialog listing permissions in a RecyclerView, with one button that opens
 * app settings and one that declines. The caller supplies the list and a cancel callback in the
 * constructor. onCreate inflates the layout, sizes the window, binds the buttons and attaches an
 * adapter that renders each PermissionInfo's title, description and image. Both buttons run the
 * cancel callback and then dismiss; the confirm button first opens app settings.
 */
package app.ads.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.albevex.activity.R
import cn.albevex.util.permission.PermissionHelper
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter
import cn.albevex.view.recycleview.base.RecyclerViewHolder
import f.a.c.a.permission.PermissionInfo

class PermissionDialog : Dialog {

    private val context: Context

    private lateinit var mTvConfirm: TextView

    private lateinit var mTvCancel: TextView

    private lateinit var mRvPermission: RecyclerView

    private val onCancel: ((View) -> Unit)

    private var permissions : List<PermissionInfo>

    constructor(mContext: Context, permissionList: List<PermissionInfo>, cancel: (View) -> Unit) : super(mContext, R.style.full_screen_dialog) {
        this.context = mContext
        this.permissions = permissionList
        this.onCancel = cancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_permission)

        // With both flags off, neither the back key nor outside taps close the dialog, so it
        // closes only through its two buttons.
        this.setCancelable(false)

        this.setCanceledOnTouchOutside(false)

        window?.apply {
            setGravity(Gravity.CENTER)
            // Makes the window full width with its height fitted to the content. The transparent
            // background lets the layout's own background show.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.AnimationPopCenter)
        }

        // findViewById works only after setContentView above, and the !! throws if the layout
        // lacks the id.
        mTvConfirm = findViewById(R.id.tv_ok)!!

        mTvCancel = findViewById(R.id.tv_cancel)!!

        mRvPermission = findViewById(R.id.rv_permission)!!

        mTvConfirm.apply {

            setOnClickListener { this@PermissionDialog.onConfirmClick(it) }

        }

        mTvCancel.setOnClickListener { this@PermissionDialog.onCancelClick(it) }

        mRvPermission.apply {

            layoutManager = LinearLayoutManager(this@PermissionDialog.context)

            adapter = PermissionAdapter(this@PermissionDialog.context, permissions)

        }

    }

    /**
     * Opens settings, then calls the same callback as cancel, so the caller gets one callback
     * whichever button was pressed.
     */
    private fun onConfirmClick(view: View) {
        PermissionHelper.openAppSettings(getContext())
        onCancel.invoke(view)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        onCancel.invoke(view)
        dismiss()
    }

    private inner class PermissionAdapter : BaseRecyclerAdapter<PermissionInfo> {

        constructor(context: Context, data: List<PermissionInfo>, layoutRes: Int = R.layout.item_permission) : super(context, layoutRes, data)

        /**
         * A null holder or item returns from convert without binding the row.
         */
        override fun convert(holder: RecyclerViewHolder?, item: PermissionInfo?, position: Int) {
            holder?.run {
                val mItem = item ?: return
                setText(R.id.tv_title, mItem.getTitle())
                setText(R.id.tv_des, mItem.getDescription())
                setImageResource(R.id.iv_image, mItem.getImageResourceId())
            }
        }

    }

}
