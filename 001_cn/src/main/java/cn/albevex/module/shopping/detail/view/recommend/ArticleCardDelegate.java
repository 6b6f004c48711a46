/*
 * Binds object-type 1209 items as article cards in a two-column staggered grid. convert reads a
 * RecommendMoreInfo from the item and sizes the cover image from the screen width and the image's
 * own dimensions. It then loads the image and fills the title, view count and reply count. A tap
 * anywhere on the card logs an event and opens the recommendation screen for that article's id.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.live.views.customviews.SelectableRoundedImageView;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdMoreData;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class ArticleCardDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    private Context context;

    public ArticleCardDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.article_card;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1209;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {

        SelectableRoundedImageView sriv = holder.getView(R.id.puc_img);
        TextView cardTitle = holder.getView(R.id.card_title);
        TextView tvZan = holder.getView(R.id.tv_zan);
        TextView tvComment = holder.getView(R.id.tv_comment);
        ConstraintLayout clRoot = holder.getView(R.id.cl_root);
        DelShopRcmdMoreData.RecommendMoreInfo cardInfo = (DelShopRcmdMoreData.RecommendMoreInfo)item.getCustomObject();
        if (cardInfo==null) return;
        // Column width is the screen width less 60 pixels, halved; a 1080-pixel screen gives (1080
        // - 60) / 2 = 510.
        int temp = (CommonUtil.getScreenWidth(context) - 60)/2;
        int lastWidth = cardInfo.width;
        int lastHeight = cardInfo.height;
        int width = temp, height = width;
        // The image's own size is used only when both dimensions are known. Otherwise the default
        // square, width = height = temp, stays in place, which also keeps setImageSize from
        // dividing by zero.
        if (lastHeight!=0&&lastWidth!=0){
            // This is integer division, so only height-to-width ratios of 1 or 2 keep the real
            // size with FIT_XY. For example 500 / 300 gives 1 and keeps it, while 300 / 600 gives
            // 0 and falls back to CENTER_CROP.
            int wh = lastHeight/lastWidth;
            if (wh <= 2 && wh >= 1) {
                width = lastWidth;
                height = lastHeight;
                sriv.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                sriv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            sriv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        setImageSize(sriv,temp,width,height);
        ImageLoader.loadAnimated(context, sriv, cardInfo.image, true);
        cardTitle.setText(cardInfo.title);
        tvZan.setText(cardInfo.views);
        tvComment.setText(cardInfo.replies);
        clRoot.setOnClickListener(v->{
            EventUtil.onEvent(context,"recommend_morearticle");
            DelShopRcmdAty.start(context, new DelShopRcmdConfig.Builder(cardInfo.id).build());
        });
    }

    /**
     * Width is always the column width, and height keeps the ratio of the given size: 510 wide
     * with a 300 by 500 image gives 510 * 500 / 300 = 850.
     */
    private void setImageSize(ImageView iv, int parentWidth, int width, int height) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = parentWidth;
        params.height = parentWidth * height / width;
        iv.setLayoutParams(params);
    }
}
