package app.baby.item;

import android.content.Context;
import android.view.View;

import cn.albevex.R;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * Draws the recycler row of type TYPE_USER_BABY_INFO. It shows the baby's status name and title,
 * and shows or hides a title bar according to the bean.
 */
public class BabyInfoItem implements ItemViewDelegate<RecyclerViewBean> {

    public BabyInfoItem(Context context) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_baby_info;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_USER_BABY_INFO;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean baseBean, int position) {
        // The data must be a UserBabyInfoBean, or the cast fails. With null data nothing is set,
        // so a recycled holder keeps its old texts and title bar state.
        UserBabyInfoBean bean = (UserBabyInfoBean) baseBean.getData();
        if(bean != null) {
            holder.setText(R.id.tv_info, bean.getBb_status_name());
            holder.setText(R.id.tv_name, bean.getBb_status_title());
            holder.getView(R.id.id_ll_user_baby_title).setVisibility(bean.isShowTitleBar() ? View.VISIBLE : View.GONE);
        }
    }
}
