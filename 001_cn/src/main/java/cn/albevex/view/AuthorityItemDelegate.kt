/*
 * Binds each AuthorityBean in a multi-type recycler list to the item_authority layout by filling
 * its name and description text. A tap anywhere on the row opens the permission settings screen
 * through PermissionHelper.
 */
package cn.albevex.view

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.albevex.R
import cn.albevex.bean.AuthorityBean
import cn.albevex.util.permission.PermissionHelper
import cn.albevex.view.recycleview.base.ItemViewDelegate
import cn.albevex.view.recycleview.base.RecyclerViewHolder

internal class AuthorityItemDelegate(private val context: Context) : ItemViewDelegate<AuthorityBean> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_authority
    }

    /**
     * Returns true for every bean and position, so this delegate accepts every item it is asked
     * about.
     */
    override fun isForViewType(bean: AuthorityBean?, position: Int): Boolean {
        return true
    }

    override fun convert(holder: RecyclerViewHolder?, bean: AuthorityBean?, position: Int) {
        // A null bean returns before any view is touched, so the holder keeps whatever it showed
        // before.
        if (bean == null) {
            return
        }
        val nameText: TextView? = holder?.getView(R.id.nameTv)
        nameText?.text = bean.name
        val descText: TextView? = holder?.getView(R.id.descTv)
        descText?.text = bean.desc
        holder?.itemView?.setOnClickListener {
            openPermissionSettings(it)
        }
    }

    /**
     * Uses the Context given at construction, not the clicked view's context.
     */
    private fun openPermissionSettings(view: View) {
        PermissionHelper.openPermissionSettings(context)
    }
}
