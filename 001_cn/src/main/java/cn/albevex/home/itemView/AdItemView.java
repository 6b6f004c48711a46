/*
 * Renders SDK advertisement rows in the home attention list and picks one of several layouts from
 * the ad's type string. convert first looks up the row's views into fields. It then reads the ad
 * model stored as the item's custom object, binds its title, tag, brand avatar and pictures, and
 * reports a one-time visibility impression. The view fields are mutable state that every convert
 * reassigns, so bindAdContent depends on bindViews having already run for the same holder. The
 * close button hands the row position back through the IndexListener supplied at construction.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.IndexListener;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.jssdk.R;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ScreenAdapter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 众多广告样式
 */
public class AdItemView implements ItemViewDelegate<HomeAttentionListBean> {

    /**
     * These view references are reassigned by bindViews on every convert, so they always point at
     * the views of the most recently bound holder, not at any fixed row.
     */
    protected ImageView adImage;
    protected ImageView singleImageView;
    protected ImageView multiImageView1;
    protected ImageView multiImageView2;
    protected ImageView multiImageView3;
    protected RelativeLayout adLayout;
    protected AutoRelativeLayout adTextLayout;
    protected TextView titleText;//标题
    protected TextView lukeTagText;//露客标记

    /**
     * Receives the row position when the close button is tapped; when it is null, taps do nothing.
     */
    private IndexListener adListener;
    private Context context;
    private ImageView wallImageView;//瀑布流大图
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 作者头像
     */
    private ImageView avatarView;
    /**
     * 品牌名称
     */
    private TextView brandNameText;

    public AdItemView(Context context, IndexListener adListener) {
        this.context = context;
        this.adListener = adListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_item_ad2;
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        // Claims only items whose object type equals the SDK normal ad constant; rows of other
        // types are bound by other delegates.
        return item.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL;
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean item, int position) {
        // This must come first, because bindAdContent writes only through the fields that this
        // call sets.
        bindViews(holder);

        // The ad model travels in the item's custom object, and the cast assumes that any non-null
        // custom object here is a ListAdsModel.ListBean.
        ListAdsModel.ListBean ad = (ListAdsModel.ListBean) item.getCustomObject();

        if (ad != null) {
            bindAdContent(ad, position);
            // An impression is reported only for ads marked with the "visibility" track type.
            // Clearing track_type afterwards means that rebinding the same ad object, for example
            // after scrolling back to it, does not report it a second time.
            if ("visibility".equals(ad.track_type)) {
                AdTracker.trackUrlsWithType(context, ad.pv_code, UserInfoUtil.getUserInfo(context).getUid());
                ad.track_type = "";
            }
        }
    }

    protected void bindViews(RecyclerViewHolder holder) {
        avatarView = (ImageView) holder.getView(R.id.avatar_attention_item);
        brandNameText = (TextView) holder.getView(R.id.tviewMultiAuthor);
        titleText = (TextView) holder.getView(R.id.tvContent);
        lukeTagText = (TextView) holder.getView(R.id.tvLukeTag);
        singleImageView = (ImageView) holder.getView(R.id.imageViewBig);
        wallImageView = (ImageView) holder.getView(R.id.big_img_thread);
        adLayout = (RelativeLayout) holder.getView(R.id.adLayout);
        adTextLayout = (AutoRelativeLayout) holder.getView(R.id.view_three_img_thread);
        adImage = (ImageView) holder.getView(R.id.adImage);
        ImageView adImage2 = (ImageView) holder.getView(R.id.adImage2);
        multiImageView1 = (ImageView) holder.getView(R.id.big_img1);
        multiImageView2 = (ImageView) holder.getView(R.id.big_img2);
        multiImageView3 = (ImageView) holder.getView(R.id.big_img3);
        closeButton = (ImageView) holder.getView(R.id.closeButton3);
        ScreenAdapter.adjustHeight(context, adImage, 345, 180);
    }

    protected void bindAdContent(ListAdsModel.ListBean ad, final int index) {
        // Without content, the method returns before touching any view, so the row keeps whatever
        // the holder showed before.
        if (ad == null || ad.content == null) {
            return;
        }

        // adLayout is hidden on every bind with content, and the ad is shown through the title,
        // avatar and image views instead.
        adLayout.setVisibility(View.GONE);

        titleText.setText(ad.content.title);
        lukeTagText.setText(ad.luke_tag);

        // The brand avatar comes from content.img, falls back to the default avatar drawable, and
        // is shaped by AvatarTransform.
        avatarView.setVisibility(View.VISIBLE);
        brandNameText.setText(ad.content.brand_name);
        ImageLoader.loadTransformed(context, avatarView, ad.content.img, R.drawable.avatar_default, R.drawable.avatar_default, false, new AvatarTransform(MMApplication.getAppContext()));
        // The lambda captures this bind's index, and every convert installs a new listener, so a
        // tap reports the position of the latest bind.
        closeButton.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onIndexSelected(index);
            }
        });

        // The three flow types share this branch and first hide the waterfall image. flow_wall is
        // handled below, and any other type leaves the image views' visibility as it was.
        if ("flow_info".equals(ad.type) || "flow_discuss".equals(ad.type) || "flow_single".equals(ad.type)) {

            wallImageView.setVisibility(View.GONE);
            // Thumbnail height is a quarter of the screen width; for example, a 1080 px wide
            // screen gives tiles 270 px high.
            int itemWidth = CommonUtil.getScreenWidth(context) / 4;
            if ("flow_discuss".equals(ad.type)) {
                singleImageView.setVisibility(View.GONE);
                adTextLayout.setVisibility(View.VISIBLE);

                multiImageView1.getLayoutParams().height = itemWidth;
                multiImageView2.getLayoutParams().height = itemWidth;
                multiImageView3.getLayoutParams().height = itemWidth;

                // For flow_discuss the first tile shows pic_big and the other two take pic_list[0]
                // and pic_list[1]; with fewer than two list entries, tiles two and three are not
                // loaded.
                ImageLoader.loadWithDefault(context, multiImageView1, ad.content.pic_big);

                if (ad.content.pic_list.size() > 1) {
                    ImageLoader.loadWithDefault(context, multiImageView2, ad.content.pic_list.get(0));
                    ImageLoader.loadWithDefault(context, multiImageView3, ad.content.pic_list.get(1));
                }
                ((AutoRelativeLayout.LayoutParams) titleText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            } else if ("flow_info".equals(ad.type)) {
                // With three or more pictures the first three fill the three-image block.
                // Otherwise pic_list[0] is shown alone, or the single image is hidden when pic_list is empty.
                if (StringUtil.isNotEmpty(ad.content.pic_list) && ad.content.pic_list.size() >= 3) {
                    singleImageView.setVisibility(View.GONE);
                    adTextLayout.setVisibility(View.VISIBLE);
                    multiImageView1.getLayoutParams().height = itemWidth;
                    multiImageView2.getLayoutParams().height = itemWidth;
                    multiImageView3.getLayoutParams().height = itemWidth;
                    ImageLoader.loadWithDefault(context, multiImageView1, ad.content.pic_list.get(0));
                    ImageLoader.loadWithDefault(context, multiImageView2, ad.content.pic_list.get(1));
                    ImageLoader.loadWithDefault(context, multiImageView3, ad.content.pic_list.get(2));
                    ((AutoRelativeLayout.LayoutParams) titleText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                } else {
                    singleImageView.setVisibility(StringUtil.isNotEmpty(ad.content.pic_list) ? View.VISIBLE : View.GONE);
                    adTextLayout.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(ad.content.pic_list)) {
                        ImageLoader.loadWithDefault(context, singleImageView, ad.content.pic_list.get(0));
                    }
                }
            } else if ("flow_single".equals(ad.type)) {
                // flow_single always shows the single image and uses pic_small rather than any
                // entry of pic_list.
                singleImageView.setVisibility(View.VISIBLE);
                adTextLayout.setVisibility(View.GONE);
                ImageLoader.loadWithDefault(context, singleImageView, ad.content.pic_small);
            } else {
                singleImageView.setVisibility(View.GONE);
                adTextLayout.setVisibility(View.GONE);
            }
        } else if ("flow_wall".equals(ad.type)) {
            // flow_wall shows only the large waterfall image, loaded from pic_big, and hides both
            // the single image and the three-image block.
            singleImageView.setVisibility(View.GONE);
            adTextLayout.setVisibility(View.GONE);
            ((AutoRelativeLayout.LayoutParams) titleText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            wallImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadWithDefault(context, wallImageView, ad.content.pic_big);
        }
    }

}
