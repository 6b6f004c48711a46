/*
 * Binds a live-stream row for items of object type TYPE_LIVE. It applies the thick divider and
 * loads the cover image with a default drawable when the LiveBean has a non-empty image URL. It
 * then starts the bubbling animation on every bind.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.LiveBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.BubblingView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class LiveDelegate extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {


    public Activity activity;

    public LiveDelegate(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean dataBean, int position) {

        // dataBean is dereferenced here without a null check, so callers must pass a non-null
        // item.
        setThickDivider(dataBean.isthick, holder.getView(R.id.home_nonattention_layout));

        ImageView ivPic = (ImageView) holder.getView(R.id.iv_live_cover);
        LiveBean liveBean = dataBean.liveBean;
        // With no LiveBean or an empty image URL, the cover view is left as it was.
        if(liveBean!=null&&!TextUtils.isEmpty(liveBean.image)){
            ImageLoader.loadBitmap(activity, ivPic, dataBean.liveBean.image, R.drawable.live_default, false);
        }

        BubblingView bubblingView = (BubblingView) holder.getView(R.id.bubbling_view);
        // startBubbling is called again on every bind of the row.
        bubblingView.startBubbling();

    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {

        return item.getObject_type() == BaseSortBean.TYPE_LIVE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_live;
    }

}
