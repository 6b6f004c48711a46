/*
 * Binds the hot-topic recommendation block: an optional pinned top topic and four sub-views that
 * show a rotating window over topicData.list. convert stores the views and the
 * HotTopicRecommendBean in fields, then shows the first four topics. Pressing change disables the
 * button and posts four delayed messages, 50 ms apart, to TopicHandler. Each message starts one
 * sub-view's change animation, and the last one rotates the list and re-enables the button.
 * Because the fields hold whatever was bound last, the handler and the click listeners act on that
 * row.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.SelectionHotTopicSubItemView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotTopicItemView2 implements ItemViewDelegate<RecommendThreadBean> {


    private View changeButton;
    private View moreButton;
    private ImageView topIcon;
    private TextView columnTitle;
    private TextView topTitle;
    private TextView memberCountText;
    private AutoRelativeLayout topTopicLayout;
    private Activity activity;
    /**
     * Shared by convert, the click listeners and TopicHandler. Rotation reorders its list in
     * place, so the new order stays in the bean across rebinds.
     */
    private HotTopicRecommendBean topicData;
    /**
     * Holds exactly four sub-views after convert, and its size sets both the rotation step and how
     * many topics are shown.
     */
    private List<SelectionHotTopicSubItemView> topicViews = new ArrayList<>();
    /**
     * Messages 0 to 3 are used directly as indexes into topicViews.
     */
    public TopicHandler handler = new TopicHandler(this);

    public HotTopicItemView2(Activity activity) {
        this.activity = activity;

    }


    /**
     * With needRefresh, moves the first topicViews.size() topics to the end one at a time. For
     * example, A,B,C,D,E,F with four views becomes E,F,A,B,C,D, so the next window shows E,F,A,B.
     */
    private void rotateTopics(boolean needRefresh) {
        if (needRefresh) {
            for (int i = 0; i < topicViews.size(); i++) {
                HotTopicRecommendBean.ListBean topic = topicData.list.remove(0);
                topicData.list.add(topic);
            }
            refreshTopicViews();
        } else {
            refreshTopicViews();
        }
    }

    /**
     * Binds as many sub-views as topicData.list has entries, up to topicViews.size() (four).
     */
    private void refreshTopicViews() {
        for (int i = 0; i < this.topicViews.size() && i < topicData.list.size(); i++) {
            this.topicViews.get(i).bindData(topicData.list.get(i));
        }
    }

    private void bindTopTopic(final HotTopicRecommendBean topicBean) {

        // A missing bean or top topic hides the pinned area entirely.
        if (topicBean == null || topicBean.top_topic == null) {
            topTopicLayout.setVisibility(View.GONE);
            return;
        }

        topTopicLayout.setVisibility(View.VISIBLE);

        ImageLoader.loadSimple(activity, topIcon, topicBean.top_topic.icon);
        topTitle.setText(topicBean.top_topic.showname);

        // The span covers the last four characters, 正在讨论. For example, 1200 members give
        // "1200人正在讨论", where only 正在讨论 turns grey and the count and 人 keep the default colour.
        SpannableStringBuilder builder = new SpannableStringBuilder(topicBean.top_topic.members + "人正在讨论");
        builder.setSpan(new ForegroundColorSpan(0xffa7a09d), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        memberCountText.setText(builder);

        topTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle drops rapid repeat taps, so one burst of taps opens the topic page
                // once.
                if (!ClickThrottle.isFastClick()) {
                    EventUtil.onEvent(activity, "home_sticktopic");
                    // fid and istopic are converted to strings for TopicListEntry, and the other
                    // top-topic fields are passed unchanged.
                    TopicListEntry topic = new TopicListEntry(String.valueOf(topicBean.top_topic.fid),
                            topicBean.top_topic.name,
                            topicBean.top_topic.siteflag,
                            String.valueOf(topicBean.top_topic.istopic),
                            topicBean.top_topic.iscity
                    );
                    TopicListActivity.start(activity, topic);
                }
            }
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_item_hot_topic_2;
    }

    @Override
    public boolean isForViewType(RecommendThreadBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final RecommendThreadBean item, int position) {

        // The sub-views are collected again on every bind and replace those of the previously
        // bound holder.
        topicViews.clear();
        topicViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.topicView1));
        topicViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.topicView2));
        topicViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.topicView3));
        topicViews.add((SelectionHotTopicSubItemView) holder.getView(R.id.topicView4));
        changeButton = holder.getView(R.id.hot_topic_tv_change);
        moreButton = holder.getView(R.id.hot_topic_more);
        topIcon = (ImageView) holder.getView(R.id.top_topic_icon);
        topTitle = (TextView) holder.getView(R.id.selection_topic_name);
        memberCountText = (TextView) holder.getView(R.id.selection_topic_member_count);
        columnTitle = (TextView) holder.getView(R.id.hot_topic_tv_title);
        topTopicLayout = (AutoRelativeLayout) holder.getView(R.id.top_topic_layout);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventUtil.onEvent(activity, "topicchange_click");
                // The button stays disabled for the 200 ms sequence so that a second tap cannot
                // queue another rotation; message 3 enables it again.
                changeButton.setEnabled(false);

                // The four 50 ms steps stagger the sub-view animations, and message 3 also
                // triggers the rotation.
                handler.sendEmptyMessageDelayed(0, 50);
                handler.sendEmptyMessageDelayed(1, 100);
                handler.sendEmptyMessageDelayed(2, 150);
                handler.sendEmptyMessageDelayed(3, 200);

            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleListActivity.start(activity, 1000);
            }
        });


        // The listeners above are attached before these early returns, so the buttons are wired
        // even when the item carries no usable data.
        if (item == null) {
            return;
        }
        Object customData = item.getCustomObject();
        if (customData == null || !(customData instanceof HotTopicRecommendBean)) {
            return;
        }

        topicData = (HotTopicRecommendBean) customData;
        if (!StringUtil.isEmpty(topicData.column_title)) {
            columnTitle.setText(topicData.column_title);
        }
        topTopicLayout.setVisibility(View.GONE);
        bindTopTopic(topicData);
        rotateTopics(false);
        // With four or fewer topics there is nothing new to rotate into view, so the change button
        // is disabled; only longer lists enable it.
        if (topicData.list.size() <= 4) {
            changeButton.setEnabled(false);
        } else {
            changeButton.setEnabled(true);
        }


    }

    /**
     * Static, with a weak reference to the item view, so pending delayed messages do not keep the
     * item view and its Activity reachable.
     */
    public static class TopicHandler extends Handler {
        WeakReference<HotTopicItemView2> hostRef;

        TopicHandler(HotTopicItemView2 instance) {
            hostRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            HotTopicItemView2 host = hostRef.get();
            // Messages that arrive after the item view has been collected, or before any topic
            // data was bound, are ignored.
            if (host != null && host.topicData != null) {
                // msg.what indexes topicViews directly, which holds only for the values 0 to 3
                // posted by the change button.
                host.topicViews.get(msg.what).startChangeAnimation();
                if (msg.what == 3) {
                    host.rotateTopics(true);
                    host.changeButton.setEnabled(true);
                }
            }


        }
    }
}
