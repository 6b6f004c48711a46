/*
 * Binds list entries of object type 1306 to a product card. convert casts the entry's custom
 * object to MaiGoods, fills the title, description, price and source, loads a rounded cover,
 * toggles an indicator by the on-sale flag and sets a click that reports an event and opens the
 * item's link. The view fields are overwritten on each bind.
 */
package cn.albevex.module.welromex.view.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.http.ImageLoader;
import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.UrlRouter;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.welromex.report.EventReporter;

/** 浏览记录买好物商品卡片视图代理。 */
public class MaiGoodsDelegate implements ItemViewDelegate<WelroMexBean> {

    /**
     * These fields hold the views of the holder bound most recently; each convert call replaces
     * them, so they do not belong to any one row.
     */
    Context context;
    TextView titleView;
    TextView descView;
    ImageView coverView;
    LinearLayout container;

    public MaiGoodsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427701;
    }

    @Override
    public void convert(RecyclerViewHolder holder, WelroMexBean data, int position) {
        TextView time_view = (TextView) holder.getView(2131298502);
        titleView = (TextView) holder.getView(2131298512);
        descView = (TextView) holder.getView(2131298349);
        coverView = (ImageView) holder.getView(2131296989);
        TextView viewsView = (TextView) holder.getView(2131298420);
        ImageView avatar_view = (ImageView) holder.getView(2131297005);
        TextView name_view = (TextView) holder.getView(2131298428);
        ImageView favorite_image_view = (ImageView) holder.getView(2131297007);
        container = (LinearLayout) holder.getView(2131296408);

        // Only the type code checked in isForViewType guards this cast; a custom object of another
        // class would throw here.
        WelroMexListBean.MaiGoods welroMexBean = (WelroMexListBean.MaiGoods) data
                .getCustomObject();
        // Without a product object, the recycled holder keeps whatever its previous binding
        // showed.
        if (welroMexBean == null)
            return;
        titleView.setText(welroMexBean.title);
        descView.setText(welroMexBean.description);
        ((TextView) holder.getView(2131298458)).setText(welroMexBean.price);
        ((TextView) holder.getView(2131298418)).setText(welroMexBean.source);
        // The cover is loaded through the application context, with a placeholder resource and a
        // corner radius read from a dimension.
        ImageLoader.loadRoundedWithPlaceholder(MMApplication.getAppContext(), coverView, welroMexBean.image, 2131230837, MMApplication.getAppContext().getResources().getDimension(2131165450));
        // Both branches are needed because a recycled holder may carry the other visibility.
        if (welroMexBean.is_on_sale == 1) {
            holder.getView(2131296941).setVisibility(View.GONE);
        } else {
            holder.getView(2131296941).setVisibility(View.VISIBLE);
        }
        container.setOnClickListener(v -> {
            // An empty link makes the click do nothing, so no report is sent either.
            if (!TextUtils.isEmpty(welroMexBean.link)) {
                EventReporter.getInstance().report(context, welroMexBean.report_event, welroMexBean.title);
                UrlRouter.openLink(context, welroMexBean.link, welroMexBean.link, welroMexBean.open_type);
            }

        });
    }

    @Override
    public boolean isForViewType(WelroMexBean item, int position) {
        return item.getObject_type() == 1306;
    }

}
