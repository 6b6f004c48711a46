/*
 * A card that lets the user pick recommended topics and users. Four topic slots and four user
 * slots show the head of recommendData.list and recommendData.users, and a chip row lists
 * everything picked so far. Selection lives both in each bean's selected flag (int 1 for topics,
 * string "1" for users) and in the shared selectedItems list, and the click handlers keep the two
 * in step. setGridView turns selectedItems into chips, and updateConfirmState counts it. The
 * refresh buttons rotate the lists to show the next four, and confirm hands selectedItems to the
 * registered callback.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.TopicRecommendListBean;
import cn.albevex.util.StringUtil;

import com.zhy.autolayout.AutoLinearLayout;

import app.callback.SimpleCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择推荐话题和用户，确认后回调已选列表
 */
public class TopicSelectView extends SimpleCardView implements View.OnClickListener {
    private TextView topicRefreshButton;
    private TextView userRefreshButton;
    private AutoLinearLayout confirmButton;
    /**
     * The refresh buttons reorder these lists in place, and the clicks rewrite the beans' selected
     * flags, so the caller's object sees both changes.
     */
    private TopicRecommendListBean recommendData;
    private List<TopicSelectItemView> topicItemViews = new ArrayList<>();
    private List<TopicSelectItemView> userItemViews = new ArrayList<>();
    private AutoLinearLayout selectedContainer;
    /**
     * A quarter of the screen width in pixels, so four chips fill one row; e.g. 1080 px gives 270.
     */
    private int itemWidth;
    /**
     * Keeps beans in selection order, without duplicates as far as the beans' equals tells them
     * apart. The same list object is passed to the callback.
     */
    private List<BaseSortBean> selectedItems = new ArrayList<>();
    /**
     * Null until setTopicSelectCallback is called, so confirm clicks before then do nothing.
     */
    private TopicSelectCallback selectionCallback;

    public void setTopicSelectCallback(TopicSelectCallback callback) {
        this.selectionCallback = callback;
    }

    public interface TopicSelectCallback {

        void onSelectionChanged(List<BaseSortBean> list);
    }

    /**
     * With null recommendData, no slots are bound, the chip row stays empty and confirm is
     * disabled.
     */
    public TopicSelectView(Context context, TopicRecommendListBean recommendData) {
        super(context);
        this.recommendData = recommendData;
        initView(context);
    }

    //换一批:把列表头部的项移到末尾并重新显示
    private void rotateUsers() {
        // For each view the current head of users is moved to the tail and the view shows the entry
        // then at the last view's index, so the head advances four entries per call and the views
        // show the next batch, e.g. [a,b,c,d,e,f] shows e,f,a,b and becomes [e,f,a,b,c,d].
        // Selection flags and selectedItems are not touched.
        if (StringUtil.isNotEmpty(userItemViews)) {
            for (int i = 0; i < userItemViews.size(); i++) {
                TopicSelectItemView itemView = userItemViews.get(i);
                TopicRecommendListBean.UsersRecommend usersRecommend = recommendData.users.remove(0);
                recommendData.users.add(usersRecommend);
                itemView.bind(recommendData.users.get(userItemViews.size() - 1));
            }
        }
    }






    private void initView(Context context) {
        // Set first because setGridView builds its chips with this context.
        this.context = context;
        inflate(context, R.layout.topic_select_view, this);
        topicItemViews.add((TopicSelectItemView) findViewById(R.id.topic_select_1));
        topicItemViews.add((TopicSelectItemView) findViewById(R.id.topic_select_2));
        topicItemViews.add((TopicSelectItemView) findViewById(R.id.topic_select_3));
        topicItemViews.add((TopicSelectItemView) findViewById(R.id.topic_select_4));
        userItemViews.add((TopicSelectItemView) findViewById(R.id.user_select_1));
        userItemViews.add((TopicSelectItemView) findViewById(R.id.user_select_2));
        userItemViews.add((TopicSelectItemView) findViewById(R.id.user_select_3));
        userItemViews.add((TopicSelectItemView) findViewById(R.id.user_select_4));
        userRefreshButton = (TextView) findViewById(R.id.refresh_user_button);
        topicRefreshButton = (TextView) findViewById(R.id.refresh_topic_button);
        TextView topicSelectedTips = (TextView) findViewById(R.id.topic_selected_tips);
        selectedContainer = (AutoLinearLayout) findViewById(R.id.selected_container);
        confirmButton = (AutoLinearLayout) findViewById(R.id.select_topic_confirm_btn);
        userRefreshButton.setOnClickListener(this);
        topicRefreshButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The slots and refresh buttons must be found before binding, which sets their visibility.
        // itemWidth is computed before setGridView, whose chip params use it, and
        // updateConfirmState runs after both binds so it counts preselected beans.
        bindItems(topicItemViews, true);
        bindItems(userItemViews, false);
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 4f);
        updateConfirmState();
        setGridView(selectedItems);
    }

    private void bindItems(List<TopicSelectItemView> itemViewList, boolean isTopic) {
        if (recommendData != null) {

            if (isTopic) {
                // 话题推荐渲染
                if (StringUtil.isNotEmpty(recommendData.list)) {
                    // 推荐不超过4个时隐藏换一批按钮
                    if (recommendData.list.size() <= 4) {
                        topicRefreshButton.setVisibility(View.GONE);
                    } else {
                        topicRefreshButton.setVisibility(View.VISIBLE);
                    }
                    //收集已选中的项,避免重复添加
                    for (int i = 0; i < recommendData.list.size(); i++) {
                        // This pass scans the whole list, not just the four shown, so a bean
                        // preselected beyond the first batch still becomes a chip.
                        TopicRecommendListBean.TopicRecommend topicRecommend = recommendData.list.get(i);
                        if (topicRecommend.selected == 1) {
                            if (selectedItems != null && !selectedItems.contains(topicRecommend)) {
                                selectedItems.add(topicRecommend);
                            }
                        }
                    }

                    for (int i = 0; i < itemViewList.size(); i++) {
                        final TopicSelectItemView item = itemViewList.get(i);
                        // 推荐不足4个时隐藏多余的项
                        if (i >= recommendData.list.size()) {
                            // INVISIBLE keeps the unused slot's space in the layout.
                            item.setVisibility(View.INVISIBLE);
                        } else {
                            item.setVisibility(View.VISIBLE);
                            final TopicRecommendListBean.TopicRecommend topicRecommend = recommendData.list.get(i);
                            item.bind(topicRecommend);
                            // The pass above has already collected these beans, so the contains
                            // check turns this into a no-op.
                            if (topicRecommend.selected == 1) {
                                if (selectedItems != null && !selectedItems.contains(topicRecommend)) {
                                    selectedItems.add(topicRecommend);
                                }
                            }
                            item.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The bean is read from the view at click time rather than
                                    // captured. After rotateTopics rebinds the slot, the click
                                    // therefore toggles whatever the slot shows now.
                                    TopicRecommendListBean.TopicRecommend recommend = (TopicRecommendListBean.TopicRecommend) item.getItemBean();
                                    if (selectedItems != null && recommend != null) {
                                        if (recommend.selected == 1) {
                                            selectedItems.remove(recommend);
                                            recommend.selected = 0;
                                            item.setSelectedState(false);
                                            // The whole chip row is rebuilt on each toggle, and a
                                            // newly selected bean is appended, so the chips follow
                                            // selection order.
                                            setGridView(selectedItems);
                                        } else {
                                            recommend.selected = 1;
                                            item.setSelectedState(true);
                                            selectedItems.add(recommend);
                                            setGridView(selectedItems);
                                        }
                                        updateConfirmState();
                                    }
                                }
                            });
                        }
                    }

                }

            } else {
                // 用户推荐渲染
                if (StringUtil.isNotEmpty(recommendData.users)) {
                    // Users follow the same rules as topics, but their flag is a string and only
                    // "1" counts. TextUtils.equals is null-safe, so a missing flag reads as
                    // unselected.
                    if (recommendData.users.size() <= 4) {
                        userRefreshButton.setVisibility(View.GONE);
                    } else {
                        userRefreshButton.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < recommendData.users.size(); i++) {
                        TopicRecommendListBean.UsersRecommend usersRecommend = recommendData.users.get(i);
                        if (TextUtils.equals("1", usersRecommend.selected)) {
                            if (selectedItems != null && !selectedItems.contains(usersRecommend)) {
                                selectedItems.add(usersRecommend);
                            }
                        }
                    }

                    for (int i = 0; i < itemViewList.size(); i++) {
                        final TopicSelectItemView item = itemViewList.get(i);
                        if (i >= recommendData.users.size()) {
                            item.setVisibility(View.INVISIBLE);
                        } else {
                            item.setVisibility(View.VISIBLE);
                            final TopicRecommendListBean.UsersRecommend usersRecommend = recommendData.users.get(i);
                            item.bind(usersRecommend);
                            if (TextUtils.equals("1", usersRecommend.selected)) {
                                if (selectedItems != null && !selectedItems.contains(usersRecommend)) {
                                    selectedItems.add(usersRecommend);
                                }
                            }
                            item.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TopicRecommendListBean.UsersRecommend recommend = (TopicRecommendListBean.UsersRecommend) item.getItemBean();
                                    if (selectedItems != null) {
                                        if (TextUtils.equals(recommend.selected, "1")) {
                                            selectedItems.remove(recommend);
                                            recommend.selected = "0";
                                            item.setSelectedState(false);
                                            setGridView(selectedItems);
                                        } else {
                                            recommend.selected = "1";
                                            item.setSelectedState(true);
                                            selectedItems.add(recommend);
                                            setGridView(selectedItems);
                                        }
                                        updateConfirmState();
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }

    }

    //换一批:把列表头部的项移到末尾并重新显示
    private void rotateTopics() {
        if (StringUtil.isNotEmpty(topicItemViews)) {
            for (int i = 0; i < topicItemViews.size(); i++) {
                TopicSelectItemView itemView = topicItemViews.get(i);
                // Works like rotateUsers: each of the four steps moves one head entry to the tail
                // and binds the entry at index 3. For example, [a,b,c,d,e,f] shows e,f,a,b
                // afterwards.
                TopicRecommendListBean.TopicRecommend topicRecommend = recommendData.list.remove(0);
                recommendData.list.add(topicRecommend);
                itemView.bind(recommendData.list.get(topicItemViews.size() - 1));
            }
        }
    }

    /**
     * Rebuilds the chip row from the given list, making each chip a new TopicSelectItemView for
     * its bean, one quarter of the screen wide.
     */
    private void setGridView(List<BaseSortBean> selectedItems) {
        if (selectedContainer != null) {
            selectedContainer.removeAllViews();
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            final BaseSortBean topic = selectedItems.get(i);
            final TopicSelectItemView item = new TopicSelectItemView(context, topic);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(layoutParams);
            // A chip click undoes the selection from the chip side. It clears the bean's flag,
            // unmarks any slot showing the same fid or uid, and drops the bean from selectedItems.
            // It removes only this chip rather than rebuilding the row.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //topicRecommend 问题fid是int
                    BaseSortBean baseSortBean = item.getItemBean();
                    if (baseSortBean != null) {
                        if (baseSortBean instanceof TopicRecommendListBean.TopicRecommend) {
                            if (recommendData != null && StringUtil.isNotEmpty(recommendData.list)) {
                                TopicRecommendListBean.TopicRecommend temp = (TopicRecommendListBean.TopicRecommend) baseSortBean;
                                // The flag is cleared whether or not the bean is still in the
                                // list, but the slots are searched only when it is.
                                temp.selected = 0;
                                if (recommendData.list.contains(baseSortBean)) {
                                    for (int i = 0; i < topicItemViews.size(); i++) {
                                        TopicSelectItemView selectItemView = topicItemViews.get(i);
                                        if (selectItemView != null) {
                                            // Slots are matched by topic id rather than by bean,
                                            // since rotation rebinds a slot to other beans.
                                            if (temp != null && temp.fid == selectItemView.getTopicId()) {
                                                selectItemView.setSelectedState(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (baseSortBean instanceof TopicRecommendListBean.UsersRecommend) {
                            if (recommendData != null && StringUtil.isNotEmpty(recommendData.users)) {
                                TopicRecommendListBean.UsersRecommend temp = (TopicRecommendListBean.UsersRecommend) baseSortBean;
                                temp.selected = "0";
                                if (recommendData.users.contains(baseSortBean)) {
                                    for (int i = 0; i < userItemViews.size(); i++) {
                                        TopicSelectItemView selectItemView = userItemViews.get(i);
                                        if (selectItemView != null) {
                                            // Users are matched by their uid string.
                                            if (selectItemView.getUserId().equals(temp.uid)) {
                                                selectItemView.setSelectedState(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (selectedItems != null && selectedItems.contains(baseSortBean)) {
                            selectedItems.remove(baseSortBean);
                        }
                        if (selectedContainer != null) {
                            selectedContainer.removeView(item);
                        }
                        updateConfirmState();
                    }
                }
            });
            if (selectedContainer != null) {
                selectedContainer.addView(item);
            }
        }
    }

    public void updateConfirmState() {
        if (selectedItems != null) {
            int userNum = 0;
            int topicNum = 0;
            // Counts only beans whose flag is still set.
            for (int i = 0; i < selectedItems.size(); i++) {
                BaseSortBean bean = selectedItems.get(i);
                if (bean instanceof TopicRecommendListBean.TopicRecommend) {
                    if (((TopicRecommendListBean.TopicRecommend) bean).selected == 1) {
                        topicNum++;
                    }
                } else if (bean instanceof TopicRecommendListBean.UsersRecommend) {
                    if (TextUtils.equals(((TopicRecommendListBean.UsersRecommend) bean).selected, "1")) {
                        userNum++;
                    }
                }
            }
            // Confirm needs at least one topic and at least one user. For example, three topics
            // and no users keeps it disabled.
            if (userNum < 1 || topicNum < 1) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_user_button:
                // The button is disabled and re-enabled within the same call, around a rotation
                // that runs synchronously.
                userRefreshButton.setEnabled(false);
                rotateUsers();
                userRefreshButton.setEnabled(true);
                break;
            case R.id.refresh_topic_button:
                topicRefreshButton.setEnabled(false);

                rotateTopics();
                topicRefreshButton.setEnabled(true);
                break;
            case R.id.select_topic_confirm_btn:
                if (selectionCallback != null) {
                    // The live selectedItems list is passed, so later picks change what the
                    // receiver holds.
                    selectionCallback.onSelectionChanged(selectedItems);
                }
                break;
        }
    }
}
