/*
 * Renders a slider-ad feed row as an auto-scrolling image carousel with a dot indicator, and
 * handles taps on its slides. convert looks up the pager and indicator in the holder and sizes the
 * pager. It then creates a fresh adapter, registers this object for clicks and page changes, and
 * calls setupBanner to fill the adapter and restart the carousel. The viewPager, indicator and
 * adapter fields always point at the most recently bound row, so the click and page callbacks act
 * on that row. A tap on an ad bean fires its tracking URLs, a tap on an item flagged isad "1"
 * requests its click URLs, and any other item except isad "2" opens the post detail screen.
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
import cn.albevex.home.bean.RecommendInfoFlowBean;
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

public class HotLineBannerItem extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean>, ViewPager.OnPageChangeListener, OnItemClickListener {

    private final Activity activity;
    public CarouselViewPager viewPager;
    public CircleIndicator indicator;
    private HotLineBannerAdapter adapter;

    public HotLineBannerItem(Activity activity) {
        this.activity = activity;

    }

    /**
     * Stops the carousel while the adapter contents are swapped, and sizes the indicator dots to
     * the new list. It then restarts the carousel.
     */
    private void setupBanner(List<HotLineImgBean> mHotLineImg) {
        viewPager.stopCarousel();

        adapter.clearItems();
        adapter.addItems(mHotLineImg);
        adapter.notifyDataSetChanged();
        indicator.setmPageCount(mHotLineImg.size());
        indicator.createIndicators();
        // Reports the first slide as shown; this is skipped when the list is empty.
        if (adapter.getDataSize() > 0) {
            onPageSelected(0);
        }

        viewPager.resumeCarousel();
        viewPager.startCarousel();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rapid repeat taps are dropped before any tracking or navigation happens.
        if(ClickThrottle.isFastClick()){
            return ;
        }
        HotLineImgBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // Ad beans fire every tracking URL in click_code with the user's uid, then run the ad
        // action. If click_code is null, nothing happens at all, not even the event.
        if (item instanceof HotLineADImgBean) {
            HotLineADImgBean itemAD = (HotLineADImgBean) item;
            List<String> click_code = itemAD.adBean.click_code;
            if (click_code != null) {
                for (String url : click_code) {
                    AdTracker.trackUrl(activity, url, UserInfoUtil.getUserInfo(activity).getUid());
                }
                AdClickHandler.handleAdClick(activity,itemAD.adBean.getAdControlBean());
                // Event names are 1-based: a tap on position 0 logs "hot_pic1".
                EventUtil.onEvent(activity, "hot_pic" + (position + 1));
            }
        } else {
            // For isad "1" the uid is appended directly to the click code before the request. The
            // extra click URL is requested too, and then the ad is opened by its type.
            if ("1".equals(item.isad)) {
                // AD
                String url = item.getClick_code() + UserInfoUtil.getUserInfo(activity).getUid();
                String extraUrl = item.getClick_code_extra();
                AdActionHelper.requestUrl(activity, url);
                AdActionHelper.requestUrl(activity, extraUrl);
                AdActionHelper.openAdByType(activity, item);
            } else if (!"2".equals(item.isad)) {
                // 打开帖子详情
                DetailEntry entry = new DetailEntry(item.getSiteflag());
                // Reached for any isad value other than "1" and "2", including null, because
                // "2".equals(null) is false.
                entry.setFid(item.getFid());
                entry.setTitle(item.subject);
                entry.setTid(item.getTid());
                entry.setSite(item.getSiteflag());
                DetailActivity.start(activity, entry);
            }
            // Logged for every non-ad-bean tap, including isad "2", which otherwise does nothing.
            EventUtil.onEvent(activity, "hot_pic" + (position + 1));
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean item, int position) {

        if (item == null) {
            return;
        }
        List<HotLineImgBean> mHotLineImg = item.customSlider;
        if (mHotLineImg != null) {
            indicator = (CircleIndicator) holder.getView(R.id.indicator);
            viewPager = (CarouselViewPager) holder.getView(R.id.viewPager);

            LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_hot_line_banner);

            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();

            lp.width = CommonUtil.getScreenWidth(activity) - CommonUtil.dpToPx(activity, 15.0F) * 2;
            // Keeps a 7:3 aspect ratio using integer math. With a 1080 px screen and 15dp = 45 px,
            // the width is 990 and the height is 990 * 300 / 700 = 424.
            lp.height = lp.width * 300 / 700;
            viewPager.setLayoutParams(lp);

            // A new adapter is created on each bind and replaces the field, so onItemClick and
            // onPageSelected read the slides of the last bound row.
            adapter = new HotLineBannerAdapter(activity);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            viewPager.setOnItemClickListener(this);
            // Page-change callbacks arrive through the indicator rather than being registered on
            // the pager directly.
            indicator.setOnPageChangeListener(this);
            setupBanner(mHotLineImg);
        }

        // The divider is updated even when customSlider is null and the banner is left as it was.
        setThick(item.isthick, holder.getView(R.id.v_devidingline));

    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_SLIDER_AD;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_hot_line_banner_rec;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Forwards the scroll state to the pager from the last bound row.
        viewPager.handleScrollState(state);
    }

    @Override
    public void onPageSelected(int position) {
        HotLineImgBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The label is the 1-based slide number, so position 2 sends "3".
        EventUtil.onEventWithLabel(activity, "home322_hotPic", "" + (position + 1));
    }

}
