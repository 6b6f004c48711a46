/*
 * Shows hot topics as a carousel banner inside one feed row. convert creates a new
 * HotTopicBannerAdapter on each bind, wires the CarouselViewPager and CircleIndicator to it and to
 * this delegate, then bindHotTopics loads the list and restarts the carousel. Clicks on a banner
 * page are throttled, logged as events and open DetailActivity for the clicked topic. The "all"
 * link opens HotTopicListActivity. indicator, viewPager and adapter are shared fields replaced on
 * every bind, so every callback acts on the most recently bound row.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.HotTopicListActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.view.banner.CarouselViewPager;
import cn.albevex.view.banner.CircleIndicator;
import cn.albevex.view.banner.OnItemClickListener;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.adapter.HotTopicBannerAdapter;

import java.util.List;

public class HotTopicDelegate extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean>, ViewPager.OnPageChangeListener, OnItemClickListener {


    private Context context;
    /**
     * Stays null until convert binds a non-empty topic list, and the page callbacks below
     * dereference the pager field set at the same time.
     */
    public CircleIndicator indicator;
    public CarouselViewPager viewPager;
    private HotTopicBannerAdapter adapter;

    public HotTopicDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Forwards the scroll state to whichever pager was bound last.
        viewPager.handleScrollState(state);
    }

    /**
     * Throttled clicks are dropped before any event is logged. Pages 0, 1 and 2 log a
     * page-specific event before the generic one. For example, page 1 logs "home_dayhottwo" and
     * then "home_dayhot", while page 5 logs only "home_dayhot". The clicked topic is read from the
     * adapter field.
     */
    @Override
    public void onItemClick(View view, int posiiton) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (posiiton == 0) {
            EventUtil.onEvent(context, "home_dayhotone");
        } else if (posiiton == 1) {
            EventUtil.onEvent(context, "home_dayhottwo");
        } else if (posiiton == 2) {
            EventUtil.onEvent(context, "home_dayhotthree");
        }

        HotTopicBean.HotTopicBeanListItem hotTopicBeanListItem = adapter.getItem(posiiton);
        EventUtil.onEvent(context, "home_dayhot");

        // siteflag is passed both to the constructor and to setSite.
        DetailEntry detailEntry = new DetailEntry(hotTopicBeanListItem.siteflag);
        detailEntry.setFid(hotTopicBeanListItem.fid);
        detailEntry.setTid(hotTopicBeanListItem.tid);
        detailEntry.setSite(hotTopicBeanListItem.siteflag);
        detailEntry.setTitle(hotTopicBeanListItem.title);
        detailEntry.setReplies(hotTopicBeanListItem.replies);
        detailEntry.setAuthor(hotTopicBeanListItem.author);

        DetailActivity.startFrom(context, detailEntry, hotTopicBeanListItem.entrance);

    }

    /**
     * Stops the carousel before replacing the adapter data and starts it again afterwards. The
     * indicator gets one dot per topic, so 4 topics give 4 dots. Requires convert to have set
     * viewPager, adapter and indicator first.
     */
    private void bindHotTopics(List<HotTopicBean.HotTopicBeanListItem> hotTopics) {

        viewPager.stopCarousel();
        adapter.clearItems();
        adapter.addItems(hotTopics);
        adapter.notifyDataSetChanged();

        indicator.setmPageCount(hotTopics.size());
        indicator.createIndicators();
        if (adapter.getDataSize() > 0) {
            this.onPageSelected(0);
        }
        viewPager.resumeCarousel();
        // The delay is set between resumeCarousel and startCarousel.
        viewPager.setDelay(6000000L);
        viewPager.startCarousel();
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean dataBean, int position) {

        if (dataBean != null) {

            List<HotTopicBean.HotTopicBeanListItem> hotTopicBeanListItems = dataBean.customHotTopic;
            // A null or empty topic list skips all banner setup. Only the divider is applied, and
            // the previous banner views are left untouched.
            if (hotTopicBeanListItems != null && hotTopicBeanListItems.size() > 0) {

                if (dataBean.isShowView) {
                    holder.getView(R.id.view_mama_divider).setVisibility(View.VISIBLE);
                    // The title changes only when the first topic has a non-empty tag_name.
                    // Otherwise the title view keeps whatever text it already had.
                    if (!TextUtils.isEmpty(hotTopicBeanListItems.get(0).tag_name)) {
                        ((TextView) holder.getView(R.id.recom_title)).setText(hotTopicBeanListItems.get(0).tag_name);
                    }
                } else {
                    holder.getView(R.id.view_mama_divider).setVisibility(View.GONE);
                }

                indicator = (CircleIndicator) holder.getView(R.id.view_new_banner_indicator);
                viewPager = (CarouselViewPager) holder.getView(R.id.view_new_banner_carouselviewpager);
                // A fresh adapter per bind means the shared adapter field always matches the pager
                // bound last.
                adapter = new HotTopicBannerAdapter(context);
                viewPager.setAdapter(adapter);
                indicator.setViewPager(viewPager);

                // 设置接口回调
                viewPager.setOnItemClickListener(this);
                indicator.setOnPageChangeListener(this);

                bindHotTopics(hotTopicBeanListItems);
                holder.getView(R.id.txt_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        EventUtil.onEvent(context, "dayhot_clickall");
                        // Casts the context to Activity, so this delegate must be constructed with
                        // an Activity for this link to work.
                        HotTopicListActivity.start((Activity) context);
                    }
                });
            }
            setThickDivider(dataBean.isthick, holder.getView(R.id.home_nonattention_layout));
        }

    }


    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_HOT_TOPIC;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_hot_topic;
    }
}
