/*
 * Binds a content item into a text-only row. It sets and centers the title and reports an
 * impression on each bind. Tapping the title reports a click with the current user's uid and opens
 * the item's link.
 */
package app.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adsdk.bean.ContentBean;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class ContentTextDelegate  implements ItemViewDelegate<ContentBean> {

    private Context context;

    public ContentTextDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_adc_text_layout ;
    }

    @Override
    public boolean isForViewType(ContentBean item, int position) {
        // Accepts every item, the same as ContentBannerDelegate.
        return true ;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ContentBean item, int position) {
        TextView titleTV = (TextView) holder.getView(R.id.item_adc_text_layout_title) ;
        if(item!=null){
            // Reported each time the row is bound, before the title is set.
            AdTracker.trackUrlsWithType(context, item.pv_code, UserInfoUtil.getUserInfo(context).getUid());
            titleTV.setText(item.title);
            // Only the title view is clickable here, not the whole row; the listener captures the
            // item bound on this pass.
            titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdTracker.trackUrlsWithType(context, item.click_code, UserInfoUtil.getUserInfo(context).getUid());
                    AdClickHandler.openUrl(context, item.link);
                }
            });
            titleTV.setGravity(Gravity.CENTER);
        }
    }
}
