/*
 * Shows the three-tab header of the community follow page (动态, 关注, 圈子) in a PagerSlidingTabStrip,
 * with an action button whose icon and target depend on the selected tab. The constructor inflates
 * the layout, builds the tab beans and configures the strip. setViewPager must be called
 * afterwards: it creates the AttentionPagerAdapter from the same tabItems list, and until then the
 * adapter refreshes in the callbacks and public refresh methods do nothing. selectedPosition is
 * written on page selection and read by the action button and notifyCurrentPage. Tapping a tab
 * builds a dropdown of that tab's sub-options; picking one logs an event, persists dynamic-feed
 * choices in HomeDymamicItemPreference and asks the adapter to swap that tab's fragment.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.adapter.AttentionPagerAdapter;
import app.callback.SimpleCardView;
import app.circle.list.HomeAttentionFragment;

import cn.albevex.activity.CircleListSearchActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.AttentionTabItemBean;
import cn.albevex.bean.PopupWindowItemBean;
import cn.albevex.module.welromex.activity.BrowsingRecordActivity;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DropdownPopup;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.HomeDymamicItemPreference;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区关注页面，顶部TAB
 */
public class HomeAttentionTabView extends SimpleCardView {

    private PagerSlidingTabStrip tabStrip;

    /**
     * Tab beans in page order, so index 0, 1 and 2 are the positions tested in onPageSelected and
     * the click handlers; the list is passed to the adapter in setViewPager.
     */
    private List<AttentionTabItemBean> tabItems = new ArrayList<AttentionTabItemBean>();

    /**
     * Starts at 0 to match updateTabColors(0) in setViewPager and is changed only in
     * onPageSelected.
     */
    private int selectedPosition = 0;

    private AttentionPagerAdapter adapter;

    private HomeAttentionFragment.TabSelectListener tabSelectListener;

    private ImageView actionButton;

    public HomeAttentionTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Relies on child i of the strip's tabsContainer being the view for tab i, and recolors only
     * children that are TabTitleView. For position 2, tab 2 turns red and tabs 0 and 1 get the
     * default title color.
     */
    private void updateTabColors(int position) {
        if(StringUtil.isNotEmpty(tabItems)) {
            for (int i = 0; i < tabItems.size(); i++) {
                View itemView = tabStrip.tabsContainer.getChildAt(i);
                if(itemView instanceof TabTitleView) {
                    TabTitleView tabTitleView = (TabTitleView) itemView;
                    if(i == position) {
                        tabTitleView.setTitleColor(R.color.red);
                    }else{
                        tabTitleView.setTitleColor(R.color.default_title_color);
                    }
                }
            }
        }
    }

    /**
     * The child views must be found before the click listener and the strip setup use them; the
     * strip listeners read tabItems only when they fire, so building the items first is enough.
     */
    private void init(final Context context){
        inflate(context, R.layout.view_home_attention_tab, this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.home_atten_tab_stip);
        actionButton = (ImageView) findViewById(R.id.tab_image_action_btn);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 opens the browsing record screen for "topic" and position 2 opens
                // circle search; position 1 does nothing, and onPageSelected hides the button
                // there. The position 2 branch casts the view's context to Activity, so it throws
                // ClassCastException if the view was inflated with another kind of Context.
                if(selectedPosition == 0) {
                    EventUtil.onEventWithLabel(HomeAttentionTabView.this.context, "viewrecord_entrance", "圈子");
                    BrowsingRecordActivity.start(HomeAttentionTabView.this.context, "topic");
                }else if(selectedPosition == 2) {
                    CircleListSearchActivity.start((Activity) HomeAttentionTabView.this.context, 0, 10001);
                }
            }
        });
        initTabItems();
        setupTabStrip(context);
    }

    /**
     * The indicator height is set to 0, so the selected tab is marked only by the red title color
     * from updateTabColors.
     */
    private void setupTabStrip(final Context context) {
        tabStrip.setShouldExpand(false);
        tabStrip.setShowDivider(false);
        int dp15 = CommonUtil.dpToPx(this.context, 15f);
        tabStrip.setTabPaddingLeftRight(dp15);
        tabStrip.setDividerColor(0x1A000000);
        tabStrip.setUserGradient(true);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setScrollOffset(200);
        tabStrip.setTabBackground(0);
        tabStrip.setUser4ChangeActivity(true);
        tabStrip.setTextColorResource(R.color.default_title_color);
        // 20sp is converted to pixels here, while the tab padding above is 15dp converted to
        // pixels.
        tabStrip.setTextSize(CommonUtil.spToPx(context, 20f));
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                if(tabSelectListener != null){
                    tabSelectListener.onTabSelected(position);
                }
                if (position == 1) {
                    EventUtil.onEvent(HomeAttentionTabView.this.context, "followfocus_click");
                    actionButton.setVisibility(View.GONE);
                }else if(position == 0){
                    EventUtil.onEvent(HomeAttentionTabView.this.context, "dynamics_click");
                    actionButton.setImageResource(R.drawable.icon_view_history);
                    actionButton.setVisibility(View.VISIBLE);
                }else if(position == 2){
                    EventUtil.onEvent(HomeAttentionTabView.this.context, "followclick_all");
                    actionButton.setImageResource(R.drawable.icon_search);
                    actionButton.setVisibility(View.VISIBLE);
                }
                updateTabColors(position);
                // Page changes that happen before setViewPager has created the adapter skip the
                // refresh.
                if(adapter != null) {
                    adapter.refreshThreadTab(position);
                    adapter.refreshPageTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabStrip.setOnCustomTabClick(new PagerSlidingTabStrip.OnCustomTabClickListener() {
            @Override
            public void onCustomTabClick(final int position, View view) {
                if(StringUtil.isNotEmpty(tabItems)) {
                    final AttentionTabItemBean itemBean = tabItems.get(position);
                    if(itemBean == null || !(view instanceof TabTitleView)) return;
                    DropdownPopup popup = new DropdownPopup(getContext());
                    popup.setAnchor(view);
                    TabTitleView tabTitleView = (TabTitleView) view;
                    popup.setArrowView(tabTitleView.getmTabArrow());
                    popup.setTabLayout(tabTitleView.getmTablayout());
                    popup.setOnItemClickListener(new DropdownPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(PopupWindowItemBean pwItemBean) {
                            // Choosing an option without an adapter does nothing, not even the
                            // event. Only the three dynamic-feed types are written to the
                            // preference, so initTabItems on the next construction disables the
                            // chosen one; the 关注 options only log. updateFragment receives the
                            // view_type for every value, including ones not listed in the switch.
                            if(adapter != null) {
                                switch (pwItemBean.view_type) {
                                    case "page_fllow_topic":
                                        EventUtil.onEvent(HomeAttentionTabView.this.context, "followchangeto_topic");
                                        break;
                                    case "page_fllow_people":
                                        EventUtil.onEvent(HomeAttentionTabView.this.context, "followchangeto_friend");
                                        break;
                                    case "thread":
                                        EventUtil.onEvent(HomeAttentionTabView.this.context, "dynamicschange_topic");
                                        HomeDymamicItemPreference.getInstance().setViewType("thread");
                                        HomeDymamicItemPreference.getInstance().setViewTypeName(pwItemBean.name);
                                        break;
                                    case "feed":
                                        EventUtil.onEvent(HomeAttentionTabView.this.context, "dynamicschange_friend");
                                        HomeDymamicItemPreference.getInstance().setViewType("feed");
                                        HomeDymamicItemPreference.getInstance().setViewTypeName(pwItemBean.name);
                                        break;
                                    case "all":
                                        EventUtil.onEvent(HomeAttentionTabView.this.context, "dynamicschange_all");
                                        HomeDymamicItemPreference.getInstance().setViewType("all");
                                        HomeDymamicItemPreference.getInstance().setViewTypeName(pwItemBean.name);
                                        break;
                                }
                                adapter.updateFragment(position, pwItemBean.view_type);
                            }
                        }
                    });
                    popup.setItems(itemBean.list);
                }
            }
        });
    }

    private void initTabItems() {
        // An empty stored type falls back to "thread", so a fresh install starts on 圈子动态.
        String viewType = HomeDymamicItemPreference.getInstance().getViewType();
        if(StringUtil.isEmpty(viewType)){
            viewType = "thread";
        }
        final String iviewType = viewType;

        AttentionTabItemBean dynamicBean = new AttentionTabItemBean("动态");
        List<PopupWindowItemBean> dynamicList = new ArrayList<>();
        // The third argument is false only for the option equal to the stored type. For a stored
        // "feed", the flags are thread true, feed false, all true.
        dynamicList.add(new PopupWindowItemBean("圈子动态", "thread", !"thread".equals(iviewType)));
        dynamicList.add(new PopupWindowItemBean("朋友动态", "feed", !"feed".equals(iviewType)));
        dynamicList.add(new PopupWindowItemBean("全部动态", "all", !"all".equals(iviewType)));
        dynamicBean.list = dynamicList;
        tabItems.add(dynamicBean);

        AttentionTabItemBean pageBean = new AttentionTabItemBean("关注");
        List<PopupWindowItemBean> pageList = new ArrayList<>();
        // The 关注 options are fixed: 关注的圈子 false and 关注的人 true, whatever was chosen before.
        pageList.add(new PopupWindowItemBean("关注的圈子", "page_fllow_topic", false));
        pageList.add(new PopupWindowItemBean("关注的人", "page_fllow_people", true));
        pageBean.list = pageList;
        tabItems.add(pageBean);

        // The 圈子 tab gets no sub-option list here.
        AttentionTabItemBean topicBean = new AttentionTabItemBean("圈子");
        tabItems.add(topicBean);

    }

    /**
     * Resets the option flags before telling the adapter to refresh every tab. It does nothing
     * before setViewPager.
     */
    public void refreshTabs() {
        if(adapter != null) {
            resetEnableStates();
            adapter.refreshAllTabs();
        }
    }

    /**
     * Refreshes only the currently selected tab, using the position last recorded by
     * onPageSelected.
     */
    public void notifyCurrentPage(){
        if(adapter != null) {
            adapter.refreshThreadTab(selectedPosition);
        }
    }

    /**
     * 每个Tab的下拉项中，第一项设为不可用，其余设为可用。
     */
    public void resetEnableStates(){
        // Null beans, null options and tabs with an empty list are skipped. For the dynamic tab
        // the flags become false, true, true, which sets 圈子动态 false even when the stored type is
        // "feed".
        if(StringUtil.isNotEmpty(tabItems)) {
            for (int i = 0; i < tabItems.size(); i++) {
                AttentionTabItemBean itemBean = tabItems.get(i);
                if (itemBean == null) continue;
                if (StringUtil.isNotEmpty(itemBean.list)) {
                    for (int j = 0; j < itemBean.list.size(); j++) {
                        PopupWindowItemBean pwItemBean = itemBean.list.get(j);
                        if (pwItemBean == null) continue;
                        pwItemBean.enable = j != 0;
                    }
                }
            }
        }
    }

    /**
     * 设置视图分页器
     */
    public void setViewPager(FragmentManager supportFragmentManager, ViewPager viewPager) {
        // The adapter must be set on the pager before tabStrip.setViewPager binds to it. Both are
        // then notified, and tab 0 is colored to match the initial selectedPosition. A second call
        // replaces the adapter.
        adapter = new AttentionPagerAdapter(context, supportFragmentManager, tabItems);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        updateTabColors(0);
    }

    /**
     *设置Tab选择监听
     */
    public void setTabSelectListener(HomeAttentionFragment.TabSelectListener tabSelectListener) {
        // Only page selections made after this call reach the listener.
        this.tabSelectListener = tabSelectListener;
    }
}
