package app.baby.item;

import android.content.Context;

import cn.albevex.R;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * Draws the recycler row of type TYPE_USER_BABY_BIRTHDAY by putting the baby's birthday and its
 * title into two text views.
 */
public class BabyBirthdayItem implements ItemViewDelegate<RecyclerViewBean> {

    public BabyBirthdayItem(Context context) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_baby_birthday;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_USER_BABY_BIRTHDAY;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean baseBean, int position) {
        // The row's data must be a UserBabyInfoBean, or this cast throws. When the data is null,
        // the texts are not set, so a recycled holder keeps its earlier values.
        UserBabyInfoBean bean = (UserBabyInfoBean) baseBean.getData();
        if(bean != null) {
            holder.setText(R.id.tv_info, bean.getBb_birthday());
            holder.setText(R.id.tv_name, bean.getBb_birthday_title());
        }
    }
}
