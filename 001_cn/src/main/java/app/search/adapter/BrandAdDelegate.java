/*
 * Binds one brand-ad row in search results. isForViewType claims SearchAdBean items of type
 * "sf_brand", and convert fills the row from the SearchAdMode held in the bean. Four parts of its
 * content block are handled independently: a header (logo, tag, title), a "more" link that also
 * moves the title's constraints, a two-column grid of brand cards, and a four-column grid of text
 * links. Header and more-link clicks record click_code and then open the link, and binding them
 * records pv_code. The two inner decorations space the grids, and loadBrandImage sizes the logo
 * when Glide succeeds or fails.
 */
package app.search.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adsdk.bean.ContentBean;
import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.List;

public class BrandAdDelegate implements ItemViewDelegate<BaseSortBean> {

    /**
     * Used for Glide, resources, tracking and opening links; the inner decorations also read it
     * when they are constructed.
     */
    public Activity activity;

    public BrandAdDelegate(Activity context) {
        activity = context;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (item instanceof SearchAdBean) {

            String adtype = ((SearchAdBean) item).adtype;
            String mType = ((SearchAdBean) item).type;
            // A row is claimed only when three things hold: adtype is non-empty, type is exactly
            // "sf_brand", and adtype is not "user". TextAdDelegate requires type not to be
            // "sf_brand", so the two never claim the same SearchAdBean.
            if(!TextUtils.isEmpty(adtype) && "sf_brand".equals(mType) && !adtype.equals("user"))
                return true;
                else return false;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_brand_ad;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean object, int position) {

        // Views are touched only when the item is a SearchAdBean whose bean is a SearchAdMode with
        // non-null content. Otherwise the recycled holder keeps whatever it showed before.
        if (object instanceof SearchAdBean) {
            Object o = ((SearchAdBean) object).bean;
            if (o instanceof SearchAdMode) {
                final SearchAdMode mAdBean = (SearchAdMode) o;
                View tvMore = holder.getView(R.id.tv_search_ad_more);
                TextView tvBottomTitle = (TextView) holder.getView(R.id.tv_search_ad_title);
                ImageView imgvLogo = (ImageView) holder.getView(R.id.imgv_brand_logo);
                TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
                RecyclerView rcv = (RecyclerView) holder.getView(R.id.recyclerView);
                RecyclerView recyclerText = (RecyclerView) holder.getView(R.id.recyclerText);
                //处理广告
                if (mAdBean.content != null) {

                    {

                        /**
                         * 品牌广告
                         */
                        ContentBean mContentBean = mAdBean.content.getBrand_header();
                        // With a header, the logo load, click handler and title are all refreshed.
                        // The else branch resets each of them, so a recycled row neither shows nor
                        // links to the previous brand.
                        if (mContentBean != null) {
                            loadBrandImage(mContentBean.pic, imgvLogo, tv_tag, mAdBean.luke_tag);
                            final ContentBean finalMContentBean = mContentBean;
                            imgvLogo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records the header's click_code with the current user's uid
                                    // before opening the header link.
                                    AdTracker.trackUrlsWithType(activity, finalMContentBean.click_code, UserInfoUtil.getUserInfo(activity).getUid());
                                    AdClickHandler.openUrl(activity, finalMContentBean.link);
                                }
                            });

                            if (TextUtils.isEmpty(mContentBean.title)) {
                                tvBottomTitle.setVisibility(View.GONE);
                            } else {
                                tvBottomTitle.setVisibility(View.VISIBLE);
                                tvBottomTitle.setText(mContentBean.title);
                            }

                            // The impression is recorded on every bind, so a row that scrolls off
                            // and back in is counted again.
                            AdTracker.trackUrlsWithType(activity, mContentBean.pv_code, UserInfoUtil.getUserInfo(activity).getUid());
                        } else {
                            // Glide.clear cancels any load still pending for this view, so an
                            // image requested for an earlier item cannot arrive after the reset.
                            Glide.clear(imgvLogo);
                            imgvLogo.setImageDrawable(null);
                            imgvLogo.setOnClickListener(null);
                            tv_tag.setVisibility(View.GONE);
                            tvBottomTitle.setVisibility(View.GONE);
                        }

                        //查看更多
                        final ContentBean mContentBeanMore = mAdBean.content.getBrand_more();
                        // When more is null nothing here runs: tvMore keeps its previous
                        // visibility and the title keeps its previous constraints.
                        if (mContentBeanMore != null) {

                            if (TextUtils.isEmpty(mContentBeanMore.link)) {
                                tvMore.setVisibility(View.GONE);


                                // With no more link, the title is re-anchored below the logo with
                                // a 14dp top margin and detached from the top and bottom of the
                                // more view.
                                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvBottomTitle.getLayoutParams();
                                lp.topToBottom = R.id.imgv_brand_logo;
                                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                                lp.topMargin = CommonUtil.dpToPx(activity, 14);

                                lp.bottomToBottom =ConstraintLayout.LayoutParams.UNSET;


                            } else {
                                tvMore.setVisibility(View.VISIBLE);
                                tvMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AdTracker.trackUrlsWithType(activity, mContentBeanMore.click_code, UserInfoUtil.getUserInfo(activity).getUid());
                                        AdClickHandler.openUrl(activity, mContentBeanMore.link);
                                    }
                                });

                                // With a link, the title is centred on the more view by pinning
                                // its top and bottom to it, and its top margin is dropped to 0.
                                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvBottomTitle.getLayoutParams();
                                lp.topMargin = CommonUtil.dpToPx(activity, 0);
                                lp.topToTop = R.id.tv_search_ad_more;
                                lp.bottomToBottom = R.id.tv_search_ad_more;
                            }
                            // The more impression is recorded whether or not its link is empty.
                            AdTracker.trackUrlsWithType(activity, mContentBeanMore.pv_code, UserInfoUtil.getUserInfo(activity).getUid());
                        }

                        /**
                         * 品牌列表展示
                         */
                        List<ContentBean> brandList = mAdBean.content.getBrand_list();
                        if (brandList != null) {

                            // A new layout manager and adapter are built on each bind, showing
                            // brand_list in two columns through ContentBannerDelegate.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);

                            BaseRecyclerAdapter2<ContentBean> mContentAdapter = new BaseRecyclerAdapter2<>(activity, brandList);
                            ContentBannerDelegate mBrandDelegate = new ContentBannerDelegate(activity);
                            mContentAdapter.addItemViewDelegate(mBrandDelegate);
                            rcv.setLayoutManager(gridLayoutManager);
                            rcv.setAdapter(mContentAdapter);

                            // convert runs on every rebind of a recycled holder, so the old
                            // decoration is removed first. Without this the offsets would stack
                            // and the gaps would grow with each bind.
                            if (rcv.getItemDecorationCount() > 0)
                                rcv.removeItemDecorationAt(0);
                            rcv.addItemDecoration(new SpacingDecoration(CommonUtil.dpToPx(activity, 8)));
                        } else {
                            // Clearing the adapter empties the grid, so a recycled row does not
                            // keep the previous brand's cards.
                            rcv.setAdapter(null);
                        }


                        /**
                         * 导购列表展示
                         */
                        List<ContentBean> textList = mAdBean.content.getBrand_text();
                        if (textList != null) {
                            // Text links use four columns, and ColumnSpacingDecoration gets the
                            // same 4 so its column index matches the grid's.
                            GridLayoutManager textLayoutManager = new GridLayoutManager(activity, 4);
                            BaseRecyclerAdapter2<ContentBean> mContentTextAdapter = new BaseRecyclerAdapter2<>(activity, textList);
                            ContentTextDelegate mTextDelegate = new ContentTextDelegate(activity);
                            mContentTextAdapter.addItemViewDelegate(mTextDelegate);
                            recyclerText.setLayoutManager(textLayoutManager);
                            recyclerText.setAdapter(mContentTextAdapter);
                            if (recyclerText.getItemDecorationCount() > 0)
                                recyclerText.removeItemDecorationAt(0);
                            recyclerText.addItemDecoration(new ColumnSpacingDecoration(4));

                        } else {
                            recyclerText.setAdapter(null);
                        }

                    }

                }

            }

        }
    }

    //加载品牌图标
    private void loadBrandImage(String mImgUrl, final ImageView mSearchImgv,final TextView mTagText, final String mTag) {
        // Uses a ViewTarget so sizing is done by hand. Success lets the image set the view's
        // height, and failure fixes a 166dp box with a default background. The tag shows only
        // after a successful load with a non-empty mTag; a failed load hides it.
        Glide.with(activity)
                .load(mImgUrl)
                .error(R.drawable.item_borr_default_n)
                .into(new ViewTarget<ImageView, GlideDrawable>(mSearchImgv) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {



                        // Height returns to wrap content and the background is cleared, because an
                        // earlier failed load on this view may have fixed the height at 166dp and
                        // set the placeholder background.
                        mSearchImgv.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        mSearchImgv.setBackgroundResource(0);
                        mSearchImgv.setImageDrawable(resource);


                        if(TextUtils.isEmpty(mTag)){

                            mTagText.setVisibility(View.GONE);

                        }else {

                            mTagText.setVisibility(View.VISIBLE);
                            mTagText.setText(mTag);
                        }



                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mTagText.setVisibility(View.GONE);
                        mSearchImgv.getLayoutParams().height = (CommonUtil.dpToPx(activity, 166));
                        mSearchImgv.setBackgroundResource(R.drawable.item_borr_default);

                    }
                });
    }

    /**
     * Spaces a two-column grid. Every item gets spacing below it and on its left, except items at
     * even positions, which get no left offset. With spacing 24px, position 0 gets left 0 and
     * bottom 24, and position 1 gets left 24 and bottom 24. The columns are therefore 24 apart and
     * the first column is flush with the edge.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = outRect.left = spacing;

            // Even positions are the first column only because the grid built in convert has
            // exactly two columns.
            if( parent.getChildLayoutPosition(view) % 2  == 0 ){
                outRect.left = 0;
            }
        }
    }


    //    按列数分配剩余宽度，首尾两列留出边缘边距
    public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

        //        边缘边距
        private int sideMargin;

        //        列数
        private int spanCount;

        //        每列分摊的剩余宽度
        private int columnWidth;

        //        每列的间隔
        private int columnGap;

        /**
         * Screen width and gridItemSize are read once here, so the offsets stay fixed for the life
         * of the decoration. spanCount must equal the grid's column count.
         */
        public ColumnSpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
            sideMargin = CommonUtil.dpToPx(activity, 17);

//        屏幕宽度减去所有列宽后的剩余宽度
            int even = (int) (CommonUtil.getScreenWidth(activity) - activity.getResources().getDimension(R.dimen.gridItemSize) * spanCount);
            // Each item's left and right offsets add up to columnWidth, so every item is narrowed
            // by the same amount inside its cell.
            columnWidth = even / spanCount;

//             (剩余宽度 -边距 * 2) / (列数 -1) 就是列间隔
            columnGap = (even - (sideMargin * 2)) / (spanCount - 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

//            当前列的下标
            int column = parent.getChildLayoutPosition(view) % spanCount;

//            当前列的左边距
            int columnSpacing = sideMargin + (columnGap - columnWidth) * column;

//            当前列的右边距
            int rightSpacing = columnWidth - columnSpacing;

            outRect.set(columnSpacing, 0, rightSpacing, 0);
        }
    }
}
