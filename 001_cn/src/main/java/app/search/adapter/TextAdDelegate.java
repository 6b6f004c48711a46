/*
 * Binds non-brand search ads: a SearchAdBean whose adtype is non-empty and neither "sf_result" nor
 * "user", and whose type is not "sf_brand". convert shows an optional full-width banner, then a
 * bottom block laid out by the SearchAdMode type (sf_textwall, sf_text or sf_textimage); any other
 * type hides the block. loadBannerImage fetches bitmaps and scales the target view to the bitmap's
 * aspect ratio. bindAdAction wires the bottom click and tag, and setTextSafely writes text or an
 * empty string. Clicks record click_code and then open adlink.
 */
package app.search.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class TextAdDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity;

    public TextAdDelegate(Activity context) {
        activity = context;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (item instanceof SearchAdBean) {

            String adtype = ((SearchAdBean) item).adtype;
            String mType = ((SearchAdBean) item).type;
            if(!TextUtils.isEmpty(adtype) && !"sf_brand".equals(mType) && !"sf_result".equals(adtype) && !adtype.equals("user"))
                return true;
                else return false;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_text_ad;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean object, int position) {

        if (object instanceof SearchAdBean) {
            // Both image views are tagged with this item under the same key. When a bitmap
            // arrives, loadBannerImage compares the tag with its own item and drops bitmaps meant
            // for a row that has since been rebound.
            holder.getView(R.id.imgv_banner_ad).setTag(R.id.imgv_banner_ad, object);
            holder.getView(R.id.imgv_ad).setTag(R.id.imgv_banner_ad, object);
            Object o = ((SearchAdBean) object).bean;
            if (o instanceof SearchAdMode) {
                final SearchAdMode mAdBean = (SearchAdMode) o;

                //处理banner
                if (!TextUtils.isEmpty(mAdBean.banner_image)) {
                    holder.getView(R.id.imgv_banner_ad).setVisibility(View.VISIBLE);
                    final ImageView mSearchImgv = (ImageView) holder.getView(R.id.imgv_banner_ad);
                    final SearchAdBean finalMBanner = (SearchAdBean) object;
                    // The banner load passes no holder and isBannerWall true, so the view is sized
                    // to the full screen width.
                    loadBannerImage(mAdBean, mAdBean.banner_image, mSearchImgv, finalMBanner, null, true);
                    mSearchImgv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click does nothing once the item's bean is null; otherwise it
                            // records click_code and opens adlink.
                            if( finalMBanner.bean != null){
                                AdTracker.trackUrlsWithType(activity, mAdBean.click_code, UserInfoUtil.getUserInfo(activity).getUid());
                                AdClickHandler.openUrl(activity, mAdBean.adlink);
                            }
                        }
                    });

                } else {
                    holder.getView(R.id.imgv_banner_ad).setVisibility(View.GONE);
                }

                //处理广告
                if (mAdBean.content != null && !TextUtils.isEmpty(mAdBean.type)) {
                    holder.getView(R.id.ll_bottom_view).setVisibility(View.VISIBLE);
                    // sf_textwall, sf_text and sf_textimage all bind the bottom click and tag
                    // immediately.
                    if (mAdBean.type.equals("sf_textwall")) { //文图墙
                        holder.getView(R.id.imgv_banner).setVisibility(View.GONE);
                        holder.getView(R.id.imgv_ad).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_text).setVisibility(View.GONE);

                        setTextSafely(mAdBean.title, ((SearchAdBean) object).keyword, (TextView) holder.getView(R.id.tv_title));

                        ImageView mSearchImgv = (ImageView) holder.getView(R.id.imgv_ad);
                        // The textwall image goes through loadBannerImage with the holder. The
                        // bottom click and tag are therefore bound again when the bitmap arrives,
                        // on top of the call just below.
                        loadBannerImage(mAdBean, mAdBean.content.pic, mSearchImgv, (SearchAdBean) object, holder, false);
                        bindAdAction( (SearchAdBean) object, mAdBean,  holder);

                    } else if (mAdBean.type.equals("sf_text")) { //文字
                        holder.getView(R.id.imgv_banner).setVisibility(View.GONE);
                        holder.getView(R.id.imgv_ad).setVisibility(View.GONE);
                        holder.getView(R.id.tv_text).setVisibility(View.VISIBLE);

                        setTextSafely(mAdBean.title, ((SearchAdBean) object).keyword, (TextView) holder.getView(R.id.tv_title));

                        ((TextView) holder.getView(R.id.tv_text)).setMaxLines(2);
                        // sf_text allows two lines of subtitle and sf_textimage one. Setting the
                        // limit on every bind stops a recycled view from keeping the other type's
                        // limit.
                        setTextSafely(mAdBean.content.subtitle, ((SearchAdBean) object).keyword, (TextView) holder.getView(R.id.tv_text));

                        bindAdAction( (SearchAdBean) object, mAdBean,  holder);

                    } else if (mAdBean.type.equals("sf_textimage")) { //文图
                        holder.getView(R.id.imgv_banner).setVisibility(View.VISIBLE);
                        holder.getView(R.id.imgv_ad).setVisibility(View.GONE);
                        holder.getView(R.id.tv_text).setVisibility(View.VISIBLE);

                        setTextSafely(mAdBean.title, ((SearchAdBean) object).keyword, (TextView) holder.getView(R.id.tv_title));

                        ((TextView) holder.getView(R.id.tv_text)).setMaxLines(1);
                        setTextSafely(mAdBean.content.subtitle, ((SearchAdBean) object).keyword, (TextView) holder.getView(R.id.tv_text));

                        ImageLoader.loadWithDefault(activity, ((ImageView) holder.getView(R.id.imgv_banner)), mAdBean.content.pic);

                        bindAdAction( (SearchAdBean) object, mAdBean,  holder);
                    } else { //待定
                        // Unknown types hide the bottom block, and no click or tag is bound for
                        // them.
                        holder.getView(R.id.ll_bottom_view).setVisibility(View.GONE);

                    }

                }
                else {
                    holder.getView(R.id.ll_bottom_view).setVisibility(View.GONE);
                }

            }


        }


    }



    /**
     * Loads mImgUrl as a bitmap with its source cached on disk. When it arrives, mSearchImgv is
     * given a target width and a height that keeps the bitmap's ratio, and the bitmap is set only
     * if the view is still tagged with mBanner.
     */
    public void loadBannerImage(final SearchAdMode mAdBean, String mImgUrl, final ImageView mSearchImgv, final SearchAdBean mBanner, final RecyclerViewHolder holder, final boolean isBannerWall) {
        Glide.with(activity).load(mImgUrl).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Compared by reference with the tag set in convert. A mismatch means the
                        // view now belongs to another item, so the bitmap is ignored.
                        if (mSearchImgv.getTag(R.id.imgv_banner_ad) != mBanner) {
                            return;
                        }
                        ViewGroup.LayoutParams lp = mSearchImgv.getLayoutParams();

                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();

                        // A banner takes the full screen width, and here it binds the bottom
                        // action only when convert hid the bottom block (no content or no type).
                        // Other images take the width from getContentWidth with 30 and always bind
                        // the bottom action.
                        if (isBannerWall) {//顶部banner图片
                            lp.width = CommonUtil.getScreenWidth(activity);//获取屏幕的宽度
                            if (mAdBean.content == null || TextUtils.isEmpty(mAdBean.type))
                                bindAdAction(mBanner, mAdBean, holder);
                        } else {
                            lp.width = CommonUtil.getContentWidth(activity, 30);
                            bindAdAction(mBanner, mAdBean, holder);
                        }
                        // Example: a 750x300 bitmap with lp.width 1080 gives height (int)(300 *
                        // (1080/750f)) = 432.
                        lp.height = (int) (bitmapHeight * ((float) lp.width / bitmapWidth));
                        mSearchImgv.setLayoutParams(lp);
                        mSearchImgv.setImageBitmap(resource);

                    }
                });
    }

    /**
     * 绑定广告点击事件和标签
     */
    public synchronized void bindAdAction( final SearchAdBean mBanner, final SearchAdMode mAdBean, RecyclerViewHolder holder) {
        // Binds nothing when the holder is null. Otherwise the whole bottom block records
        // click_code and opens adlink on click, while the item still has a bean. The tag view
        // shows luke_tag, or is hidden when it is empty.
        if (holder != null) {
                holder.getView( R.id.ll_bottom_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( mBanner.bean != null){
                        AdTracker.trackUrlsWithType(activity, mAdBean.click_code, UserInfoUtil.getUserInfo(activity).getUid());
                        AdClickHandler.openUrl(activity, mAdBean.adlink);
                        }
                    }
                });


            if (!TextUtils.isEmpty(mAdBean.luke_tag)) {
                holder.getView( R.id.tv_search_tag).setVisibility(View.VISIBLE);
                ((TextView)holder.getView( R.id.tv_search_tag)).setText(mAdBean.luke_tag);
            } else {
                holder.getView( R.id.tv_search_tag).setVisibility(View.GONE);
            }

        }
    }


    /**
     * Null or empty text is written as "", so a recycled view does not keep the previous item's
     * text.
     */
    public void setTextSafely(String text, String keyword, TextView destTextView) {
        if (!TextUtils.isEmpty(text)) {
            destTextView.setText(text);
        } else {
            destTextView.setText("");
        }

    }

}
