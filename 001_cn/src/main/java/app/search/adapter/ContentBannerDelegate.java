/*
 * Binds a content item that has an image into the picture-plus-text row: it loads the picture with
 * Glide, sets the title and subtitle, and reports an impression. Tapping the row reports a click
 * and opens the item's link. Both the impression and the click report carry the current user's uid
 * from UserInfoUtil.
 */
package app.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adsdk.bean.ContentBean;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;

public class ContentBannerDelegate  implements ItemViewDelegate<ContentBean> {

    /**
     * Used for Glide, the tracking calls, the user lookup and opening the link.
     */
    private Context context;

    public ContentBannerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_adc_layout ;
    }

    /**
     * Returns true for every item, as ContentTextDelegate also does, so this delegate does not
     * itself tell the two ContentBean row types apart.
     */
    @Override
    public boolean isForViewType(ContentBean item, int position) {
        return true ;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ContentBean item, int position) {
        TextView titleTV = (TextView) holder.getView(R.id.item_adc_layout_title) ;
        TextView subtitleTV = (TextView) holder.getView(R.id.item_adc_layout_itemView);
        ImageView imageView = (ImageView) holder.getView(R.id.item_adc_layout_img);
        // With a null item, nothing is bound or tracked, and the reused views keep their earlier
        // contents.
        if(item!=null){
            Glide.with(context).load(item.pic).placeholder(R.drawable.icon_load_bg).into(imageView);
            titleTV.setText(item.title);
            subtitleTV.setText(item.subtitle);
            // The impression is reported on every bind, so a row that scrolls back into view is
            // reported again.
            AdTracker.trackUrlsWithType(context, item.pv_code, UserInfoUtil.getUserInfo(context).getUid());
            // The listener is replaced on each bind and captures this item, so a reused row opens
            // the link of the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdTracker.trackUrlsWithType(context, item.click_code, UserInfoUtil.getUserInfo(context).getUid());
                    AdClickHandler.openUrl(context, item.link);
                }
            });
        }
    }
}
