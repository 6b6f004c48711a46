/*
 * Binds list entries of object type 1302 to a compact guide row with a title, view count,
 * description, author and one cover image. The first product, if there is one, supplies the cover,
 * the on-sale indicator and the click target. A click reports an event and then either starts
 * DelShopRcmdAty or opens the product link, depending on the guide's open type. The view fields
 * are overwritten on each bind.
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
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UrlRouter;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.welromex.report.EventReporter;

import java.util.List;

/** 浏览记录导购帖子列表视图代理。 */
public class ShoppingGuideSimpleDelegate implements ItemViewDelegate<WelroMexBean> {

    /**
     * The view fields below hold the views of the holder bound most recently; each convert call
     * replaces them.
     */
    private Context context;
    LinearLayout container;
    TextView viewsView;
    TextView titleView;
    ImageView avatarView;
    TextView nameView;
    ImageView coverView;
    TextView descView;

    public ShoppingGuideSimpleDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427732;
    }

    @Override
    public void convert(RecyclerViewHolder holder, WelroMexBean data, int position) {
        TextView time_view = (TextView) holder.getView(2131298502);
        titleView = (TextView) holder.getView(2131298512);
        descView = (TextView) holder.getView(2131298349);
        coverView = (ImageView) holder.getView(2131296989);
        viewsView = (TextView) holder.getView(2131298420);
        avatarView = (ImageView) holder.getView(2131297005);
        nameView = (TextView) holder.getView(2131298428);
        ImageView favorite_image_view = (ImageView) holder.getView(2131297007);
        container = (LinearLayout) holder.getView(2131296408);

        WelroMexListBean.ShoppingGuideBean guideBean = (WelroMexListBean.ShoppingGuideBean) data
                .getCustomObject();
        // A null guide object returns early, leaving the recycled holder with its previous content
        // and click handler.
        if (guideBean == null) {
            return;
        }

        titleView.setText(guideBean.getTitle());
        viewsView.setText(guideBean.getViews() + "");
        descView.setText(guideBean.getDescription());
        WelroMexListBean.ShoppingGuideBean.UserInfoBean user_info = guideBean.getUser_info();
        // Without user info, the name and avatar keep the values from the holder's previous
        // binding.
        if (user_info != null) {
            nameView.setText(user_info.username);
            ImageLoader.loadCircle(context, avatarView, user_info.avatar);
        }
        List<WelroMexListBean.ShoppingGuideBean.ProductBean> productList = guideBean.getProduct();
        // The first product supplies the cover image, the click target and the on-sale flag. With
        // no products, the cover falls back to the placeholder and the listener is cleared.
        if (StringUtil.isNotEmpty(productList)) {
            WelroMexListBean.ShoppingGuideBean.ProductBean pb = productList.get(0);
            // The cover shows the first product's image, rounded with the shared dimension radius
            // and backed by a placeholder resource.
            ImageLoader.loadRoundedWithPlaceholder(context, coverView, pb.getImage(), 2131230837, context.getResources().getDimension(2131165450));

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String open_type = guideBean.getOpen_type();
                    // An empty open type makes the click a no-op, with no report and no
                    // navigation.
                    if (!TextUtils.isEmpty(open_type)) {
                        EventReporter.getInstance().report(context, guideBean.report_event, guideBean.title);
                        // native 进入导购详情页，其他方式按商品链接打开
                        if ("native".equals(open_type)) {
                            DelShopRcmdConfig config = new DelShopRcmdConfig.Builder(guideBean.getId()).build();
                            DelShopRcmdAty.start(context, config);
                        } else {
                            // Any other non-empty open type goes to UrlRouter with the first
                            // product's url and q_url.
                            UrlRouter.openLink(context, pb.url, pb.q_url, open_type);
                        }
                    }
                }
            });
            // Both branches are needed because a recycled holder may carry the other visibility.
            if (pb.getIs_on_sale() == 1) {
                holder.getView(2131296941).setVisibility(View.GONE);
            } else {
                holder.getView(2131296941).setVisibility(View.VISIBLE);
            }
        } else {
            ImageLoader.loadResourceRounded(context, coverView, 2131230837, context.getResources().getDimension(2131165450));
            // With no product, the on-sale indicator is hidden as well.
            holder.getView(2131296941).setVisibility(View.GONE);
            container.setOnClickListener(null);
        }
    }

    @Override
    public boolean isForViewType(WelroMexBean item, int position) {
        return item.getObject_type() == 1302;
    }

}
