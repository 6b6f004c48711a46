/*
 * Shows a carousel banner row in the home recommend list for items of type TYPE_SLIDER_AD whose
 * custom object is a List. convert sizes the pager, creates a new HotLineBannerAdapter, links the
 * CircleIndicator to the pager and registers this object as the pager's item-click listener and
 * the indicator's page-change listener. bindImages then loads the images and restarts the
 * carousel. Page selections log an analytics event with the 1-based position, and clicks either
 * fire ad tracking and ad handling or open a post detail screen. adapter, viewPager and indicator
 * are fields replaced on each bind, so the callbacks always act on the banner bound most recently.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapter.HotLineBannerAdapter;
import cn.albevex.R;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotLineADImgBean;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.banner.CarouselViewPager;
import cn.albevex.view.banner.CircleIndicator;
import cn.albevex.view.banner.OnItemClickListener;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class HotLineBannerItem2 implements ItemViewDelegate<RecommendThreadBean>, ViewPager.OnPageChangeListener, OnItemClickListener {
    private Activity activity;
    private HotLineBannerAdapter adapter;
    /**
     * Assigned in convert and null until the first bind; onPageScrollStateChanged reads viewPager,
     * so it depends on convert having run.
     */
    public CircleIndicator indicator;
    public CarouselViewPager viewPager;

    public HotLineBannerItem2(Activity activity){
        this.activity=activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hotline_banner_item2;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_SLIDER_AD ;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean t, int position) {
        if(t==null)return;
        Object customObject=t.getCustomObject();
        // Only the List type is checked, not its elements; an item with any other custom object
        // gets the layout with nothing bound.
        if(customObject!=null && customObject instanceof List){
            //热线图片
            indicator = holder.getView(R.id.indicator);
            viewPager = holder.getView(R.id.magic_viewpager);
            LinearLayout llIndicator = holder.getView(R.id.ll_indicator);
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // The width is the screen width minus 15 dp on each side, and the height keeps a
            // 700:300 ratio with integer division. For example, a width of 1020 px gives
            // 1020*300/700 = 437 px.
            layoutParams.width = CommonUtil.getScreenWidth(activity) - CommonUtil.dpToPx(activity, 15.0F)*2;
            layoutParams.height = layoutParams.width*300/700;
            viewPager.setLayoutParams(layoutParams);

            // A fresh adapter is made on each bind, so images from a previously bound item are
            // never mixed in.
            adapter = new HotLineBannerAdapter(activity);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            viewPager.setOnItemClickListener(this);
            indicator.setOnPageChangeListener(this);
            List<HotLineImgBean> listData= (List<HotLineImgBean>) customObject;
            bindImages(listData);
        }
    }

    /**
     * 绑定图片并重新开始轮播
     */
    private void bindImages(List<HotLineImgBean> imgs){
        // The carousel is stopped while the data is cleared and refilled. The indicator dots are
        // then rebuilt from imgs.size() before the carousel is resumed and started again.
        viewPager.stopCarousel();
        adapter.clearItems();
        adapter.addItems(imgs);
        adapter.notifyDataSetChanged();

        indicator.setmPageCount(imgs.size());
        indicator.createIndicators();
        // Calls onPageSelected(0) directly so the first image logs its event with label "1"; an
        // empty list logs nothing.
        if (adapter.getDataSize() > 0) {
            onPageSelected(0);
        }
        viewPager.resumeCarousel();
        viewPager.startCarousel();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Hands each scroll-state change to the pager so its carousel logic can react to manual
        // swipes.
        viewPager.handleScrollState(state);
    }

    @Override
    public void onPageSelected(int position) {
        HotLineImgBean img = adapter.getItem(position);
        if (img == null) return;
        // The label is position + 1; for example, page 0 is reported as "1".
        EventUtil.onEventWithLabel(activity, "home322_hotPic", "" + (position + 1));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps that ClickThrottle flags as too fast are ignored.
        if(ClickThrottle.isFastClick())return;
        HotLineImgBean img = adapter.getItem(position);
        if (img == null)return;

        // An ad image reports each click_code URL with the user's uid and then runs
        // AdClickHandler. If click_code is null, nothing happens at all, including the event.
        if (img instanceof HotLineADImgBean) {
            HotLineADImgBean adImg = (HotLineADImgBean) img;
            List<String> clickUrls = adImg.adBean.click_code;
            if (clickUrls != null) {
                for (String url : clickUrls) {
                    AdTracker.trackUrl(activity, url, UserInfoUtil.getUserInfo(activity).getUid());
                }

                AdClickHandler.handleAdClick(activity, adImg.adBean.getAdControlBean());
                EventUtil.onEvent(activity, "hot_pic" + (position + 1));
            }
        } else {
            if ("1".equals(img.isad)) {
                // The uid is appended directly to the click code string before the request.
                String click_code = img.getClick_code()
                        + UserInfoUtil.getUserInfo(activity).getUid();
                String click_code_extra = img.getClick_code_extra();
                AdActionHelper.requestUrl(activity, click_code);
                AdActionHelper.requestUrl(activity, click_code_extra);
                AdActionHelper.openAdByType(activity, img);
            } else if (!"2".equals(img.isad)) {// 1是广告
                DetailEntry entry = new DetailEntry(img.getSiteflag());
                entry.setFid(img.getFid());
                entry.setTitle(img.subject);
                entry.setTid(img.getTid());
                entry.setSite(img.getSiteflag());
                DetailActivity.start(activity, entry);
            }
            // The event name is "hot_pic" plus the 1-based position; for example, position 2 gives
            // "hot_pic3".
            EventUtil.onEvent(activity, "hot_pic" + (position + 1));
        }
    }
}
