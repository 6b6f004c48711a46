/*
 * Renders operated normal and video ads and SDK normal ads in the recommend list through the row
 * binding inherited from RecommendItemHolder. convert calls the inherited initViews and then
 * bindItem on the same holder, in that order.
 */
package cn.albevex.home.itemView;

import android.content.Context;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class RecommendThreadItemView2 extends RecommendItemHolder implements ItemViewDelegate<RecommendThreadBean> {

    public RecommendThreadItemView2(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131428011;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean infoFlowBean, int position) {
        initViews(holder);
        bindItem(holder, infoFlowBean, position);
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        // True for exactly three object types; any other type returns false here.
        return item.getObject_type() == BaseSortBean.TYPE_AD_OPERATE_NORMAL || item.getObject_type() == BaseSortBean.TYPE_AD_OPERATE_VIDEO || item.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL;
    }
}
