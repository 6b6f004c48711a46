/*
 * Shows a set of Cookbook pages for one category. The caller passes the category and title through
 * launch. The tab titles are fetched from the server, and each returned entry becomes a
 * CookbookFragment page in a ViewPager with a PagerSlidingTabStrip above it. onCreate reads the
 * intent, binds the views and attaches an empty adapter before starting the request. showTitles
 * then fills the shared fragment and status lists and notifies the adapter and the strip. The
 * selected tab's text is colored and the previous one grayed, using currentPosition.
 */
package cn.albevex.module.pregnancy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.pregnancy.bean.CookbookTitleBean;
import cn.albevex.module.pregnancy.response.CookbookTitleModel;
import cn.albevex.module.pregnancy.response.CookbookTitleResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.ScreenUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import app.pregnancy.adapter.TabPagerAdapter;
import app.cookbook.ui.CookbookFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookbookActivity extends BaseActivity {

    TextView titleView;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    LinearLayout loadingContainer;
    /**
     * Index of the tab whose text is currently highlighted. It starts at 0 and is updated in
     * onPageSelected.
     */
    private int currentPosition;

    /**
     * Filled in step with statuses by showTitles, one entry per title. These are the same lists
     * passed to the adapter in setupViewPager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> statuses = new ArrayList<>();
    TabPagerAdapter adapter;

    private String title;
    /**
     * Used when the intent carries no int value for "category".
     */
    private int category = 1;


    /**
     * Starts the screen for a result with the extras that readIntent expects. An empty title falls
     * back to the default heading.
     */
    public static void launch(Activity activity, int requestCode, int category, String title) {
        Intent intent = new Intent(activity, CookbookActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook);
        readIntent();
        initView();
        setupViewPager();
        loadTitles();

    }

    private void readIntent() {
        Intent intent = getIntent();
        // Without a "category" extra the activity finishes. finish() does not return from
        // onCreate, so the remaining setup and the request still run.
        if (intent != null && intent.hasExtra("category")) {
            title = intent.getStringExtra("title");
            category = intent.getIntExtra("category", 1);
        } else {
            this.finish();
        }
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        loadingContainer = (LinearLayout) findViewById(R.id.ll_loading);

        titleView.setText(TextUtils.isEmpty(title) ? "月子食谱" : title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViewPager() {
        // The adapter starts empty, and pages appear only after showTitles adds them and notifies.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, statuses);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setDividerPadding(4);
        tabStrip.setShouldExpand(false);
        tabStrip.setTabBackground(0);
        tabStrip.setTabPaddingLeftRight(CommonUtil.dpToPx(this,15.0F));
        tabStrip.setShowDivider(false);
        // The scroll offset is a third of the screen's shorter side.
        tabStrip.setScrollOffset( ScreenUtil.getMinSide() / 3 );
        tabStrip.setIndicatorColor(0xFF6BC8AF);
        tabStrip.setUnderlineColor(0xFF6BC8AF);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new tab gets the accent color and the tab at currentPosition is grayed
                // before currentPosition moves. A tab that is not a TextView is left unchanged and
                // currentPosition stays put.
                View tempTab = tabStrip.tabsContainer.getChildAt(position);
                if(tempTab instanceof TextView)
                {
                    ((TextView) tempTab).setTextColor(0xFF6BC8AF);
                    ((TextView) tabStrip.tabsContainer.getChildAt(currentPosition)).setTextColor(getResources().getColor(R.color.gray_text_content));
                    currentPosition = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadTitles() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The category is sent as a URL parameter.
        map.put("category", category);
        String url = UrlBuilder.buildUrl(ApiUrls.cookbookBannerUrl, map, true);
        addQueue(new MMResponseRequest<CookbookTitleResponse>(url, CookbookTitleResponse.class) {
            @Override
            protected void onSuccess(@NonNull CookbookTitleResponse response) {
                super.onSuccess(response);
                showTitles(response.data);
            }

            @Override
            protected void onFinish() {
                // The loading panel is hidden in onFinish, while onSuccess only builds the tabs.
                super.onFinish();
                hideLoading();
            }

        });
    }

    private void showTitles(CookbookTitleModel data) {
        int index = 0;
        // index becomes the position of the entry whose cbid equals data.cbid. Example: cbids a,
        // b, c with data.cbid b give index 1. With no match it stays 0, and with several matches
        // the last one wins.
        for (int i = 0; i < data.list.size(); i++) {
            CookbookTitleBean titleBean = data.list.get(i);
            Fragment fragment = CookbookFragment.newInstance(titleBean.cbid,category);
            fragments.add(fragment);
            statuses.add(titleBean.status);
            if (titleBean.cbid.equals(data.cbid)) {
                index = i;
            }
        }
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        // On the first load currentPosition is still 0, so the first tab is colored here.
        // setCurrentItem then moves to index, and when that differs from the current page the
        // listener above recolors the tabs.
        View currentTab = tabStrip.tabsContainer.getChildAt(currentPosition);
        if (currentTab instanceof TextView) {
            ((TextView) currentTab).setTextColor(getResources().getColor(R.color.text_app_theme_blue));
        }
        // Setting the offscreen limit to the tab count keeps every page's fragment alive once it
        // has been created.
        viewPager.setOffscreenPageLimit(statuses.size());
        viewPager.setCurrentItem(index);
    }

    private void showLoading() {
        // Null-checked, so the call does nothing when the layout has no loading panel.
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }
}
