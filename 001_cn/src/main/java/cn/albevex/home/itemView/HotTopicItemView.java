/*
 * Binds the hot-topic recommendation row of the home feed in one of two layouts, chosen by
 * show_type. The first is a horizontal RecyclerView of topics whose scroll position is saved per
 * feed position. The second is a panel of four slot views with an optional pinned top topic and a
 * button that shows the next batch. The horizontal path keeps one HotTopicAdapter per feed
 * position in adapterCache, and a scroll listener writes the first visible item and its offset
 * into that adapter so convert can restore them. The panel path keeps its data and views in
 * fields, which refer to the holder bound last, and TopicRefreshHandler staggers the slot
 * animations before rotating the list.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.CircleListActivity;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.SelectionHotTopicSubItemView;
import cn.albevex.view.recycleview.base.ItemTypeDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoRelativeLayout;

import app.home.adapter.HotTopicAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotTopicItemView extends AttentionItemBase implements ItemTypeDelegate<RecommendInfoFlowBean> {

	private Activity activity;
	private View changeTopicButton;
	private View moreButton;
	private ImageView topIcon;
	private TextView topicName;
	private TextView memberCount;
	private AutoRelativeLayout topTopicLayout;
	private TextView columnTitle;
	private HotTopicRecommendBean hotTopicData;
	/**
	 * One adapter per outer feed position, keyed by the position passed to convert. Entries are
	 * only ever added, so each position keeps its list data and its saved scroll state across
	 * rebinds.
	 */
	private HashMap<Integer, HotTopicAdapter> adapterCache = new HashMap<>();
	/**
	 * Holds the four slot views of the holder bound most recently in the panel layout.
	 * bindTopicList clears and refills it on each bind, and the handler indexes it by message
	 * what, 0 to 3.
	 */
	private List<SelectionHotTopicSubItemView> subItemViews = new ArrayList<>();
    /**
     * Points back to this item view only weakly, so messages still queued do not keep it
     * reachable.
     */
    public TopicRefreshHandler refreshHandler = new TopicRefreshHandler(this);
    /**
     * Shared pool supplied by the owner and set on a nested list the first time that list gets an
     * adapter.
     */
    private final RecyclerView.RecycledViewPool recycledPool;
    /**
     * Runs on every scroll of any nested list it is attached to and saves that list's position
     * into its own adapter. This lets a row scrolled off screen come back where the user left it.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            saveScrollState(recyclerView);
        }
    };

    @Override
	public int getLayoutId() {
		return R.layout.hot_topic_item;
	}

	public HotTopicItemView(Activity activity, RecyclerView.RecycledViewPool recycledPool) {
		this.activity = activity;
		this.recycledPool = recycledPool;
	}

    /**
     * Linear scan of the entries for the key. On a miss, a new adapter is created and stored, so
     * later binds of the same position get the same instance.
     */
    private HotTopicAdapter getOrCreateAdapter(int position) {
        for (Map.Entry<Integer, HotTopicAdapter> entry : adapterCache.entrySet()) {
            if (position == entry.getKey()) {
                return entry.getValue();
            }
        }
        HotTopicAdapter adapter = new HotTopicAdapter(activity);
        adapterCache.put(position, adapter);
        return adapter;
    }

    private void saveScrollState(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        HotTopicAdapter listAdapter = (HotTopicAdapter) recyclerView.getAdapter();
        // Child 0 is the leftmost attached item, and its left edge is zero or negative when it is
        // partly scrolled out, e.g. -30 when 30 px are hidden. With no children the state resets
        // to position 0 and offset 0.
        View head = layoutManager.getChildAt(0);
        int offset = head == null ? 0 : head.getLeft();
        int position = head == null ? 0 : layoutManager.getPosition(head);
        listAdapter.setScrollPosition(position);
        listAdapter.setScrollOffset(offset);
    }

    /**
     * With true, the head of the list is moved to the tail once per slot, so the slots then show
     * the next batch. For example, [a,b,c,d,e,f] becomes [e,f,a,b,c,d] and shows e,f,a,b. With
     * false, the slots are rebound to the current head unchanged.
     */
    private void rotateSubItems(boolean isRotate) {
        if (isRotate) {
            for (int i = 0; i < subItemViews.size(); i++) {
                HotTopicRecommendBean.ListBean listBean = hotTopicData.list.remove(0);
                hotTopicData.list.add(listBean);
            }
            refreshSubItems();
        } else {
            refreshSubItems();
        }
    }

    /**
     * Binds as many sub-views as hotTopicData.list has entries, up to subItemViews.size() (four).
     */
    private void refreshSubItems() {
        for (int i = 0; i < subItemViews.size() && i < hotTopicData.list.size(); i++) {
            SelectionHotTopicSubItemView itemView = subItemViews.get(i);
            itemView.bindData(hotTopicData.list.get(i));
        }
    }

    private void bindTopTopic(final HotTopicRecommendBean recommendData) {
        if (recommendData != null && recommendData.top_topic != null) {
            topTopicLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadSimple(activity, topIcon, recommendData.top_topic.icon);
            topicName.setText(recommendData.top_topic.showname);
            // The span covers the last four characters. For example, 120 members gives an
            // 8-character text, and the color runs over indices 4 to 8, leaving the count and the
            // first suffix character uncolored.
            SpannableStringBuilder memberText = new SpannableStringBuilder(recommendData.top_topic.members + "人正在讨论");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFA7A09D);
            memberText.setSpan(colorSpan, memberText.length() - 4, memberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            memberCount.setText(memberText);
            topTopicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that ClickThrottle reports as too fast are ignored entirely, so no
                    // event is logged and no screen opens. The listener is replaced on each bind
                    // and captures this bind's data.
                    if (!ClickThrottle.isFastClick()) {
                        EventUtil.onEvent(activity, "home_sticktopic");
                        TopicListEntry params = new TopicListEntry(String.valueOf(recommendData.top_topic.fid), recommendData.top_topic.name,
                                recommendData.top_topic.siteflag, String.valueOf(recommendData.top_topic.istopic), recommendData.top_topic.iscity);
						TopicListActivity.start(activity, params);
                    }
                }
            });

        } else {
            topTopicLayout.setVisibility(View.GONE);
        }
    }

    @Override
	public void convert(RecyclerViewHolder mHolder, RecommendInfoFlowBean data, int position) {
        HotTopicRecommendBean hotTopicRecommendBean = data.customRecommendTopic;
        if (hotTopicRecommendBean != null) {
            // show_type 2 shows the horizontal list and hides the panel, and any other value does
            // the reverse. A null customRecommendTopic leaves the views as the previous bind left
            // them.
            if (hotTopicRecommendBean.show_type == 2) {
                mHolder.getView(R.id.top_section).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.topic_selection_layout).setVisibility(View.GONE);
                bindDivider(data.isthick, mHolder.getView(R.id.line_thicker));

                final RecyclerView recyclerView = (RecyclerView) mHolder.getView(R.id.hot_topic_list);
                // Removing before adding keeps the listener attached once, even though the same
                // RecyclerView is bound many times.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                // A null adapter marks the first bind of this holder's list, which is the only
                // time the shared pool and a horizontal layout manager are installed.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setRecycledViewPool(recycledPool);
                    LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    if (recyclerView.getLayoutManager() == null) {
                        recyclerView.setLayoutManager(manager);
                    }
                }
                // Setting the cached adapter swaps in this position's data and saved scroll, since
                // the recycled list may last have shown another position.
                final HotTopicAdapter listAdapter = getOrCreateAdapter(position);
                recyclerView.setAdapter(listAdapter);

                int old_pos = 0;
                int old_offset = 0;
                if (data.customRecommendTopic != null) {
                    // If updateList returns true, the content is treated as new: the list jumps to
                    // the largest multiple of the real count not above 10000, shifted 45 dp left.
                    // For example, 3 real items gives 10000 - 1 = 9999, and 9999 % 3 == 0.
                    // Otherwise the position and offset saved by the scroll listener are restored.
                    if (listAdapter.updateList(data.customRecommendTopic.list)) {
                        int len = listAdapter.getRealCount();
                        old_pos = 10000 - 10000 % len;
                        old_offset = CommonUtil.dpToPx(activity, -45.0F);
                    } else {
                        old_pos = listAdapter.getScrollPosition();
                        old_offset = listAdapter.getScrollOffset();
                    }
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(old_pos, old_offset);
            } else {
                mHolder.getView(R.id.top_section).setVisibility(View.GONE);
                mHolder.getView(R.id.topic_selection_layout).setVisibility(View.VISIBLE);
                bindTopicList(mHolder, data);
            }
        }
	}

	@Override
	public boolean isForViewType(RecommendInfoFlowBean item, int position) {
		return item.getObject_type() == BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND;
	}


	public void bindTopicList(RecyclerViewHolder holder, RecommendInfoFlowBean data) {
        // The slot views and controls are looked up again on every bind, so the delegate's fields
        // point at the holder being bound now.
        subItemViews.clear();

		subItemViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.hot_topic_1));
		subItemViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.hot_topic_2));
		subItemViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.hot_topic_3));
		subItemViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.hot_topic_4));
        View line = holder.getView(R.id.line_thinner);
        line.setVisibility(View.GONE);
        changeTopicButton = holder.getView(R.id.change_topic_button);
        moreButton = holder.getView(R.id.more_topic_button);
        topIcon = (ImageView) holder.getView(R.id.top_topic_icon);
        topicName = (TextView) holder.getView(R.id.top_topic_name);
        memberCount = (TextView) holder.getView(R.id.top_topic_member_count);
        columnTitle = (TextView) holder.getView(R.id.topic_title);
        topTopicLayout = (AutoRelativeLayout) holder.getView(R.id.top_topic_layout);
		// The button stays disabled during the change. Four messages at 50, 100, 150 and 200 ms
		// animate slots 0 to 3 in turn, and the last one rotates the data and enables the button
		// again.
		changeTopicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventUtil.onEvent(activity, "topicchange_click");
				changeTopicButton.setEnabled(false);

                refreshHandler.sendEmptyMessageDelayed(0, 50);
                refreshHandler.sendEmptyMessageDelayed(1, 100);
                refreshHandler.sendEmptyMessageDelayed(2, 150);
                refreshHandler.sendEmptyMessageDelayed(3, 200);

			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CircleListActivity.start(activity, 1000);
			}
		});
		//基础信息的绑定
        if (data != null && data.customRecommendTopic != null) {
            hotTopicData = data.customRecommendTopic;
            // An empty column title leaves the title view's previous text in place.
            if (!StringUtil.isEmpty(hotTopicData.column_title)) {
                columnTitle.setText(hotTopicData.column_title);
            }
            topTopicLayout.setVisibility(View.GONE);
            bindTopTopic(hotTopicData);
            // 话题列表渲染
            rotateSubItems(false);
            // 话题不超过4个时禁用换一批按钮
            if (hotTopicData.list.size() <= 4) {
                changeTopicButton.setEnabled(false);
            } else {
                changeTopicButton.setEnabled(true);
            }
        }
	}

    /**
     * Static, with a weak reference, so the handler holds no implicit reference to the item view.
     * The no-argument Handler constructor ties it to the looper of the thread that creates the
     * item view.
     */
    public static class TopicRefreshHandler extends Handler {
        WeakReference<HotTopicItemView> ownerRef;

        TopicRefreshHandler(HotTopicItemView owner) {
            super();
            ownerRef = new WeakReference<>(owner);
        }


        @Override
        public void handleMessage(Message msg) {
            HotTopicItemView topicItemView = ownerRef.get();
            // Messages that arrive after the item view is collected, or before any panel bind has
            // set hotTopicData, are dropped.
            if (topicItemView != null && topicItemView.hotTopicData != null) {
                topicItemView.subItemViews.get(msg.what).startChangeAnimation();
                // Only the last message, at 200 ms, rotates the data and re-enables the button, so
                // the new batch is bound after all four slot animations have started.
                if (msg.what == 3) {
                    topicItemView.rotateSubItems(true);
                    topicItemView.changeTopicButton.setEnabled(true);
                }
            }
        }
    }
}
