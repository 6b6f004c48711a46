package app.baby.item;

import android.content.Context;
import android.view.View;

import cn.albevex.R;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * Draws the recycler row of type TYPE_USER_BABY_ADD. Depending on the row's data, it shows either
 * an add-baby block or a title block, and it forwards taps on the add button to an AddListener.
 */
public class BabyAddItem implements ItemViewDelegate<RecyclerViewBean> {

    private AddListener listener;

    public BabyAddItem(Context context) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_baby_add;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_USER_BABY_ADD;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean baseBean, int position) {
        // Only a data value equal to the string "0" shows the title block. Null data, or any other
        // value, shows the add block.
        if("0".equals(baseBean.getData())) {
            holder.getView(R.id.id_ll_user_baby_add).setVisibility(View.GONE);
            holder.getView(R.id.id_ll_title_spring_day).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.id_ll_user_baby_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_ll_title_spring_day).setVisibility(View.GONE);
        }
        // A new click handler is attached on every bind. It reads listener when the tap happens,
        // so a listener set later still receives the tap.
        holder.getView(R.id.id_btn_baby_add_baby).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    public void setListener(AddListener listener) {
        this.listener = listener;
    }

    public interface AddListener {
        void onAddClick();
    }
}
