/*
 * Knowledge library index: a category ListView and a VerticalViewPager holding one
 * KnowledgeCategoryFragment per category, kept in step both ways. Clicking a row moves the pager,
 * and selecting a page performs a click on the matching row. loadCategories fetches categories
 * plus a status list, either by the user's baby type and birthday or by a status id picked in the
 * title popup. On success it rebuilds the categories and fragments in place and marks the current
 * status. statusList is the same list object the popup was given, so refilling it updates the
 * popup's choices.
 */
package cn.albevex.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.KnowledgeCategoryBean;
import cn.albevex.bean.KnowledgeRepertoryResponse;
import cn.albevex.bean.KnowledgeRepertoryStatusBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ListViewUtils;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.view.VerticalViewPager;

import com.android.volley.VolleyError;

import app.active.ui.LazyVolleyFragment;
import app.knowledge.adapter.KnowledgeCategoryAdapter;
import app.knowledge.filter.KnowledgeFilterPopup;
import knowledge.fragment.KnowledgeCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识库界面
 */
public class KnowledgeIndexActivity extends SwipeBackActivity implements View.OnClickListener {
    private ListView categoryListView;
    private ArrayList<KnowledgeCategoryBean> categories;
    private KnowledgeCategoryAdapter categoryAdapter;

    private VerticalViewPager contentPager;
    /**
     * Shared by reference with pagerAdapter. loadCategories clears and refills it instead of
     * replacing it.
     */
    private ArrayList<KnowledgeCategoryFragment> fragments = new ArrayList<>();
    private KnowledgePagerAdapter pagerAdapter;
    /**
     * Index of the last selected category. It drives the list's scroll direction and the
     * page-return check in onPageSelected.
     */
    private int selectedIndex;
    private LinearLayout loadingLayout;
    private StatusViewHelper pageHelper;
    private RelativeLayout errorContainer;

    private RelativeLayout popupAnchor;
    private TextView titleText;
    private ImageView titleIcon;
    private KnowledgeFilterPopup statusPopup;

    private List<KnowledgeRepertoryStatusBean> statusList = new ArrayList<>();
    /**
     * Mutated field by field and never replaced, so it is never null.
     */
    private KnowledgeRepertoryStatusBean currentStatus = new KnowledgeRepertoryStatusBean();

    private void initData() {
        categories = new ArrayList<>();
        categoryAdapter = new KnowledgeCategoryAdapter(this, categories);
        categoryListView.setAdapter(categoryAdapter);

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                categoryAdapter.setSelectedPosition(position);
                // Moving up scrolls to the row just above the clicked one. Moving down scrolls
                // past it by half the visible row count to pull it toward the middle. For example,
                // with rows 3–11 visible, totalPage is 8 and a click on row 10 scrolls to 14.
                if (selectedIndex > position) {
                    categoryListView.post(new Runnable() {
                        @Override
                        public void run() {
                            categoryListView.smoothScrollToPosition(position - 1);
                        }
                    });
                } else {
                    categoryListView.post(new Runnable() {
                        @Override
                        public void run() {
                            int totalPage = categoryListView.getLastVisiblePosition() - categoryListView.getFirstVisiblePosition();
                            categoryListView.smoothScrollToPosition(position + totalPage / 2);
                        }
                    });
                }
                selectedIndex = position;
                // The guard breaks the loop between the two listeners: setCurrentItem triggers
                // onPageSelected, which clicks the row again, but by then the page already
                // matches.
                if (contentPager.getCurrentItem() != selectedIndex) {
                    contentPager.setCurrentItem(selectedIndex);
                }
                categoryAdapter.setSelectedPosition(selectedIndex);
            }
        });

        pagerAdapter = new KnowledgePagerAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));

        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages past the end of the category list are ignored.
                if (categories.size() > position) {
                    // The condition is true when the pager moved back by one from the selected
                    // category. For example, selectedIndex 3 with page 2 notifies fragment 2
                    // before the click below updates selectedIndex.
                    if (selectedIndex == position + 1) {
                        KnowledgeCategoryFragment fragment = (KnowledgeCategoryFragment) pagerAdapter.getItem(position);
                        if (fragment != null) {
                            fragment.onPageReturned();
                        }
                    }
                    // Goes through onItemClick, so the row highlight, the scroll and selectedIndex
                    // follow the swipe.
                    categoryListView.performItemClick(categoryListView.getChildAt(position), position, categoryListView.getItemIdAtPosition(position));
                }
            }
        });

        pageHelper = new StatusViewHelper(this);
        pageHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadCategories(null);
            }
        });

        // The first load passes null, so it queries by the user's baby type and birthday.
        loadCategories(null);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        categoryListView = (ListView) findViewById(R.id.lv_knowledge_repertory_category);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        errorContainer = (RelativeLayout) findViewById(R.id.rl_error);
        errorContainer.setBackgroundColor(getResources().getColor(R.color.mask_color_04));


        contentPager = (VerticalViewPager) findViewById(R.id.vp_knowledge_repertory_content);
        popupAnchor = (RelativeLayout) findViewById(R.id.rl_knowledge_repertoty_index_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_icon);
        // The popup receives the statusList reference itself, which loadCategories refills later.
        statusPopup = new KnowledgeFilterPopup(this, statusList);
        statusPopup.setArrowView(titleIcon);
        statusPopup.setOnStatusSelectListener(new KnowledgeFilterPopup.OnStatusSelectListener() {
            @Override
            public void onStatusSelected(KnowledgeRepertoryStatusBean bean) {
                if (bean != null) {
                    // The picked entry's fields are copied into currentStatus, the title changes
                    // only when the name is non-empty, and the categories reload for the picked
                    // mode.
                    currentStatus.mode = bean.mode;
                    currentStatus.name = bean.name;
                    if (!StringUtil.isEmpty(currentStatus.name)) {
                        titleText.setText(currentStatus.name);
                    }
                    loadCategories(currentStatus.mode);
                }
            }
        });
        titleText.setOnClickListener(this);
    }

    private void loadCategories(String status) {
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        // An empty or null status sends the profile fields; otherwise only status_id is sent.
        if (StringUtil.isEmpty(status)) {
            params.put("bb_type", mUserInfoUtil.getBB_type());
            params.put("bb_message", mUserInfoUtil.getBb_brithday());
        } else {
            params.put("status_id", status);
        }

        String urlString = UrlBuilder.buildUrl(ApiUrls.knowledgeRepertoryUrl, params, true);

        MMResponseRequest<KnowledgeRepertoryResponse> request = new MMResponseRequest<KnowledgeRepertoryResponse>(urlString, KnowledgeRepertoryResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull KnowledgeRepertoryResponse response) {
                super.onError(errorMsg, response);
                // Errors reported by the server, and a missing data object, use type 2, while a
                // network failure uses type 1.
                showError(2);
            }

            @Override
            protected void onFinish() {
                loadingLayout.setVisibility(View.GONE);
                super.onFinish();
            }

            @Override
            protected void onSuccess(@NonNull KnowledgeRepertoryResponse response) {
                super.onSuccess(response);
                if (response.data == null) {
                    showError(2);
                    return;
                }
                statusList.clear();
                if (response.data.status_list != null) {
                    statusList.addAll(response.data.status_list);
                }
                // The server states the current status. Only the first list entry whose mode
                // matches it is marked selected, and the other entries keep whatever selected
                // value the response gave them.
                currentStatus.mode = response.data.status_id;
                currentStatus.name = response.data.current_status;
                if (!StringUtil.isEmpty(currentStatus.name)) {
                    titleText.setText(currentStatus.name);
                }
                if (!StringUtil.isEmpty(currentStatus.mode)) {
                    for (KnowledgeRepertoryStatusBean status : statusList) {
                        if (currentStatus.mode.equals(status.mode)) {
                            status.selected = true;
                            break;
                        }
                    }
                }
                categories.clear();
                if (response.data.list != null) {
                    categories.addAll(response.data.list);
                }
                // The pager returns to the first page before the data is swapped.
                contentPager.setCurrentItem(0);
                categoryAdapter.notifyDataSetChanged();

                // Each load creates new fragment instances. Because getItemPosition returns
                // POSITION_NONE, notifyDataSetChanged drops every old page and instantiates the
                // new ones.
                fragments.clear();
                for (int i = 0; i < categories.size(); i++) {
                    fragments.add(KnowledgeCategoryFragment.newInstance(categories.get(i)));
                }
                pagerAdapter.notifyDataSetChanged();
                // After one second, the list is reset and row 0 is highlighted to match the
                // pager's first page.
                categoryListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ListViewUtils.reset(categoryListView);
                        categoryAdapter.setSelectedPosition(0);
                    }
                }, 1000);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                showError(1);
            }
        };
        addQueue(request);
    }

    private void showError(int type) {
        // pageHelper is created in initData, after errorContainer is bound in initView.
        if (errorContainer != null)
            pageHelper.showStatus(null, loadingLayout, errorContainer, type);
    }

    /**
     * Serves fragments straight from the activity's shared list. Pages are added without a tag in
     * instantiateItem and removed in destroyItem.
     */
    public class KnowledgePagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;
        private List<KnowledgeCategoryFragment> fragmentList;

        public KnowledgePagerAdapter(FragmentManager fm, List<KnowledgeCategoryFragment> list) {
            super(fm);
            fragmentManager = fm;
            fragmentList = list;
        }

        /**
         * Rebuilds the tag format that FragmentPagerAdapter uses for its own pages; for example
         * item 2 gives "android:switcher:<containerId>:2".
         */
        private String makeFragmentName(int viewId, long index) {
            return "android:switcher:" + viewId + ":" + index;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as gone, so each notifyDataSetChanged destroys and recreates
            // all pages to match the rebuilt list.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are added without a tag, so each one is removed here rather than only detached.
            fragmentManager.beginTransaction().remove((Fragment) object).commit();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any fragment still registered under the default tag for any index is removed first
            // (getItemId defaults to the position), then the requested fragment is added untagged
            // and attached in the same transaction. Tagged fragments are expected to be
            // LazyVolleyFragment, or the cast fails.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < getCount(); i++) {
                long itemId = getItemId(i);
                String name = makeFragmentName(container.getId(), itemId);
                LazyVolleyFragment fragment = (LazyVolleyFragment) fragmentManager.findFragmentByTag(name);
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            ft.add(container.getId(), getItem(position)).attach(getItem(position)).commit();

            // Returns the same list element that was added, so the pager can match the page's key
            // to the fragment.
            return getItem(position);
        }

    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, KnowledgeIndexActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_title:
                // The popup opens under the title bar and then fills its rows from statusList.
                statusPopup.show(popupAnchor);
                statusPopup.populateStatuses();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_index);
        // initView must come before initData, which uses categoryListView, contentPager,
        // loadingLayout and titleText.
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the popup is open, the back key only closes it; otherwise normal back handling
            // runs.
            if (statusPopup.dismissIfShowing()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
