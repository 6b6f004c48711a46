/*
 * Binds a feed row that holds a carousel of hot topics. convert checks that the row carries a
 * non-empty HotTopicBean list. It then builds a new HotTopicBannerAdapter, links the indicator to
 * the pager and registers this object for item taps and page changes. After that, fillBanner loads
 * the items and starts auto-scrolling. The pager, indicator and adapter fields are overwritten on
 * every bind, so tap and scroll handling act on the row bound most recently. A tap on a slide logs
 * analytics and opens that thread in DetailActivity, and the "more" link opens
 * HotTopicListActivity.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.albevex.activity.HotTopicListActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.view.banner.CarouselViewPager;
import cn.albevex.view.banner.CircleIndicator;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.adapter.HotTopicBannerAdapter;

import java.util.List;

public class HotTopicBannerItemView implements ItemViewDelegate<RecommendThreadBean>, ViewPager.OnPageChangeListener, cn.albevex.view.banner.OnItemClickListener {
    private Context context;

    public CarouselViewPager viewPager;
    public CircleIndicator indicator;
    private HotTopicBannerAdapter adapter;

    public HotTopicBannerItemView(Context context) {
        this.context = context;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendThreadBean o, int position) {
        // Every failed check returns before any view is fetched, so nothing on the row is changed.
        if (o == null) return;
        Object obj = o.getCustomObject();
        if (obj == null) return;
        if (!(obj instanceof HotTopicBean)) return;
        HotTopicBean bean = (HotTopicBean) obj;
        List<HotTopicBean.HotTopicBeanListItem> hotFocusList = bean.list;
        if (null == hotFocusList || hotFocusList.size() <= 0) return;

        indicator = holder.getView(R.id.indicator);
        viewPager = holder.getView(R.id.vp_hot_topic);

        adapter = new HotTopicBannerAdapter(
                context);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        viewPager.setOnItemClickListener(this);

        // Page changes reach this object through the indicator, and that is how
        // onPageScrollStateChanged gets called.
        indicator.setOnPageChangeListener(this);

        fillBanner(bean.list);

        View moreHot = holder.getView(R.id.tv_more_hot);
        moreHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick()) return;
                EventUtil.onEvent(context, "dayhot_clickall");
                // Casts the context to Activity, so this tap needs the constructor to have
                // received an Activity.
                HotTopicListActivity.start((Activity) context);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_hot_topic_banner;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean o, int position) {
        return o.getObject_type() == BaseSortBean.TYPE_HOT_TOPIC;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (ClickThrottle.isFastClick()) return;
        // Only the first three slides get their own event. Every slide, including these, also logs
        // "home_dayhot" below.
        if (position == 0) {
            EventUtil.onEvent(context, "home_dayhotone");
        } else if (position == 1) {
            EventUtil.onEvent(context, "home_dayhottwo");
        } else if (position == 2) {
            EventUtil.onEvent(context, "home_dayhotthree");
        }
        // Reads the item from the adapter field, which is the adapter created by the latest
        // convert.
        HotTopicBean.HotTopicBeanListItem mData = adapter.getItem(position);
        EventUtil.onEvent(context, "home_dayhot");

        // Copies site, forum, thread, title, replies and author into the DetailEntry. entrance is
        // passed separately to DetailActivity.
        DetailEntry detail = new DetailEntry(mData.siteflag);
        detail.setFid(mData.fid);
        detail.setTid(mData.tid);
        detail.setSite(mData.siteflag);
        detail.setTitle(mData.title);
        detail.setReplies(mData.replies);
        detail.setAuthor(mData.author);
        DetailActivity.startFrom(context,  detail, mData.entrance);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Passes drag and settle states to the pager so its carousel can respond to manual
        // scrolling.
        viewPager.handleScrollState(state);
    }

    private void fillBanner(List<HotTopicBean.HotTopicBeanListItem> focusList) {
        // Stops the carousel, swaps in the new items and rebuilds the indicator dots for the new
        // count, then restarts the carousel with a fresh delay.
        viewPager.stopCarousel();
        adapter.clearItems();
        adapter.addItems(focusList);
        adapter.notifyDataSetChanged();

        indicator.setmPageCount(focusList.size());
        indicator.createIndicators();

        if (adapter.getDataSize() > 0) {
            onPageSelected(0);
        }

        viewPager.resumeCarousel();
        // A single item waits 10 * 60000 = 600000 ms between turns, while two or more items change
        // every 5000 ms.
        if (focusList.size() == 1) {
            // 10 分钟
            viewPager.setDelay(10 * 60000);
        } else {
            viewPager.setDelay(5000);
        }
        viewPager.startCarousel();
    }
}
