/*
 * Binds link rows of object type 1217: it shows the LinkBean title and opens its URL on tap,
 * choosing how by open_type.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.UrlRouter;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class LinkItemDelegate extends BaseFullSpanDelegate {
    public Context context;

    public LinkItemDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pro_detail_name;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1217;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean rcmdBean, int position) {
        applyFullSpan(holder.getItemView());
        // The custom object must be a non-null LinkBean, since its title is read straight away.
        final DelShopRcmdData.LinkBean customObject = (DelShopRcmdData.LinkBean) rcmdBean.getCustomObject();
        TextView linkTextView = (TextView) holder.getView(R.id.brand_recommend);
        linkTextView.setText(customObject.title);
        linkTextView.setOnClickListener(v -> {
            // "wap" opens the in-app web activity, which needs the context to be an Activity.
            // "alibaichuan" goes through UrlRouter.openUrl. Any other open_type makes the tap do
            // nothing.
            if ("wap".equals(customObject.open_type)) {
                MMWebActivity.toStartActivity((Activity) context, "", customObject.url);
            } else if ("alibaichuan".equals(customObject.open_type)) {
                UrlRouter.openUrl(context, customObject.url);
            }
        });
        // Same bottom-item padding rule as the other full-span rows.
        applyPadding(holder.getView(R.id.empty_divider), rcmdBean.isBottomItem());
    }
}
