/*
 * Renders one advertisement row in a same-city list through the adapter's delegate contract.
 * isForViewType claims items whose object type equals BaseSortBean.TYPE_AD_SDK_NORMAL. convert
 * first refreshes the view fields from the holder through bindViews, then binds the ad taken from
 * the item's custom object, and reports a visibility impression at most once per bean. bindViews
 * must run before bindAd, because bindAd writes only to the fields that bindViews has just pointed
 * at the current row. The image layout is chosen by the ad's type string, and the close button
 * hands the row position back to the listener given to the constructor.
 */
package cn.albevex.module.city.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.IndexListener;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.jssdk.R;
import cn.albevex.module.city.bean.SameCityBaseBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ScreenAdapter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 同城列表广告item
 */
public class SameCityAdItem implements ItemViewDelegate<SameCityBaseBean> {
    /**
     * These view references are replaced on every bind, so they point at whichever recycled row
     * was bound most recently rather than at one fixed row.
     */
    protected ImageView singleImage, picBig, picSmall1, picSmall2, bannerImage;
    protected RelativeLayout rootLayout;
    protected TextView subjectText;
    protected TextView tagText;
    protected AutoRelativeLayout adContainer;
    private Context context;
    private ImageView wallImage;
    /**
     * May be null, in which case taps on the close button are ignored.
     */
    private IndexListener clickListener;
    private ImageView closeBtn;

    private ImageView icon;
    private TextView name;

    public SameCityAdItem(Context mContext, IndexListener listener) {
        clickListener = listener;
        context = mContext;
    }


    @Override
    public int getItemViewLayoutId() {
        return 2131428092;
    }


    @Override
    public void convert(RecyclerViewHolder holder, SameCityBaseBean sameCityBaseBean, final int position) {
        bindViews(holder);
        // The cast requires every item accepted by isForViewType to carry a ListAdsModel.ListBean;
        // any other object type throws ClassCastException. An item with no ad object returns here
        // after the view lookup, leaving every view unchanged.
        final ListAdsModel.ListBean listBean = (ListAdsModel.ListBean) sameCityBaseBean.getCustomObject();
        if (null == listBean) {
            return;
        }
        bindAd(listBean, position);
        // Impression URLs are sent only while track_type is "visibility". Clearing it on the bean
        // afterwards means rebinding the same bean, for example when scrolling back, does not
        // report the impression again.
        if ("visibility".equals(listBean.track_type)) {
            AdTracker.trackUrlsWithType(context, listBean.pv_code, UserInfoUtil.getUserInfo(context).getUid());
            listBean.track_type = "";
        }
    }

    protected void bindViews(RecyclerViewHolder holder) {
        icon = (ImageView) holder.getView(R.id.iv_avatar);
        name = (TextView) holder.getView(R.id.iv_user_name);
        subjectText = (TextView) holder.getView(2131298512);
        tagText = (TextView) holder.getView(R.id.tv_tag);
        singleImage = (ImageView) holder.getView(2131297042);
        wallImage = (ImageView) holder.getView(R.id.single_img_iv_wall);
        rootLayout = (RelativeLayout) holder.getView(R.id.root_layout);
        adContainer = (AutoRelativeLayout) holder.getView(R.id.ll_image_out);
        bannerImage = (ImageView) holder.getView(R.id.topic_banner_iv_3);
        holder.getView(2131298618);
        picBig = (ImageView) holder.getView(R.id.topic_iv_2);
        picSmall1 = (ImageView) holder.getView(R.id.topic_iv_1);
        picSmall2 = (ImageView) holder.getView(R.id.topic_iv_3);
        closeBtn = (ImageView) holder.getView(R.id.iv_close);
        ScreenAdapter.adjustHeight(context, bannerImage, 345, 180);
    }

    @Override
    public boolean isForViewType(SameCityBaseBean item, int position) {
        if (item.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL) {
            return true;
        }
        return false;
    }

    protected void bindAd(ListAdsModel.ListBean ad, int index) {
        if (ad == null || ad.content == null) {
            return;
        }
        // Hides rootLayout, then fills the header shared by all ad types: title, tag, brand name
        // and a visible avatar icon loaded through AvatarTransform.
        rootLayout.setVisibility(View.GONE);
        subjectText.setText(ad.content.title);
        tagText.setText(ad.luke_tag);
        icon.setVisibility(View.VISIBLE);
        name.setText(ad.content.brand_name);
        ImageLoader.loadWithTransformation(context, icon, ad.content.img, 2131233171, 2131233171, false, new AvatarTransform(MMApplication.getAppContext()));
        // The lambda captures index from this bind, so a tap reports the position the row had when
        // it was last bound.
        closeBtn.setOnClickListener(v -> {
            if (this.clickListener != null) {
                clickListener.onIndexSelected(index);
            }
        });

        // flow_info, flow_discuss and flow_single share this branch, which hides the wall image.
        // flow_wall takes the other branch. For any other type the image views are left as the
        // recycled row had them.
        if ("flow_info".equals(ad.type) || "flow_discuss".equals(ad.type) || "flow_single".equals(ad.type)) {
            wallImage.setVisibility(View.GONE);

            // Each grid image gets a quarter of the screen width as its height; for example, a
            // 1080 px wide screen gives 270 px.
            int threeImageHeight = CommonUtil.getScreenWidth(context) / 4;
            if ("flow_discuss".equals(ad.type)) {
                singleImage.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);

                picBig.getLayoutParams().height = threeImageHeight;
                picSmall1.getLayoutParams().height = threeImageHeight;
                picSmall2.getLayoutParams().height = threeImageHeight;

                ImageLoader.loadWithDefault(context, picBig, ad.content.pic_big);
                // The small images load only when pic_list holds at least two entries; with fewer,
                // picSmall1 and picSmall2 keep what they showed before.
                if (ad.content.pic_list.size() > 1) {
                    ImageLoader.loadWithDefault(context, picSmall1, ad.content.pic_list.get(0));
                    ImageLoader.loadWithDefault(context, picSmall2, ad.content.pic_list.get(1));
                }
                AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) subjectText.getLayoutParams();
                // Passing 0 as the anchor removes the CENTER_VERTICAL rule from the title while
                // the image grid is shown.
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            } else if ("flow_info".equals(ad.type)) {
                if (StringUtil.isNotEmpty(ad.content.pic_list)) {
                    int topicImageSize = ad.content.pic_list.size();
                    // Three or more URLs fill the grid with the first three. One or two show only
                    // the first, in singleImage.
                    if (topicImageSize >= 3) {
                        // 多张图片
                        singleImage.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        picBig.getLayoutParams().height = threeImageHeight;
                        picSmall1.getLayoutParams().height = threeImageHeight;
                        picSmall2.getLayoutParams().height = threeImageHeight;
                        ImageLoader.loadWithDefault(context, picBig, ad.content.pic_list.get(0));
                        ImageLoader.loadWithDefault(context, picSmall1, ad.content.pic_list.get(1));
                        ImageLoader.loadWithDefault(context, picSmall2, ad.content.pic_list.get(2));

                        AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) subjectText.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    }
                    // 单张图片
                    else {
                        singleImage.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                        ImageLoader.loadWithDefault(context, singleImage, ad.content.pic_list.get(0));
                    }
                } else {
                    // 无图片
                    singleImage.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            } else if ("flow_single".equals(ad.type)) {
                singleImage.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                // flow_single takes its picture from pic_small, not from pic_list.
                ImageLoader.loadWithDefault(context, singleImage, ad.content.pic_small);
            } else {
                singleImage.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        } else if ("flow_wall".equals(ad.type)) {
            // The wall type hides both the single image and the grid, un-centres the title, and
            // shows pic_big in the wide wall image.
            singleImage.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) subjectText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            wallImage.setVisibility(View.VISIBLE);
            ImageLoader.loadWithDefault(context, wallImage, ad.content.pic_big);
        }
    }

}
