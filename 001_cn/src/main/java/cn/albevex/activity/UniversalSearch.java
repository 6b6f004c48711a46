package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.active.ui.BaseSearchFragment;
import app.active.ui.SearchResultFragment;
import app.active.ui.SearchThreadsFragment;
import app.active.ui.SearchUserFragment;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

/**
 * The search screen. Started from the home feed (from_flag 0) it has a combined tab (posts, circles,
 * articles, knowledge), a thread tab and a user tab; started from a circle (from_flag 4, with its fid,
 * site and name) it searches that circle's threads. The extras go to every tab as its arguments.
 */
public class UniversalSearch extends BaseActivity implements View.OnClickListener {

    public EditText searchInput;
    private ViewPager pager;
    final List<BaseSearchFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /** The keyword each tab last searched, so a tab searches again only when it changed. */
    private final List<String> searched = new ArrayList<>();
    int currentTab;
    private final BaseSearchFragment.SearchListener tabListener = new BaseSearchFragment.SearchListener() {
        @Override
        public void onSearch(String keyword) {
            // A search started in a tab (its history or hot words) becomes the screen's keyword.
            if (!TextUtils.equals(searchInput.getText().toString(), keyword)) {
                searchInput.setText(keyword);
                searchInput.setSelection(searchInput.length());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.universal_search);
        searchInput = (EditText) findViewById(R.id.search_edit);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);

        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (args.getInt("from_flag") == 0) {
            addTab(new SearchResultFragment(), "综合", args);
        }
        addTab(new SearchThreadsFragment(), "帖子", args);
        if (args.getInt("from_flag") == 0) {
            addTab(new SearchUserFragment(), "用户", args);
        }

        // After a restore the pager shows the fragments the manager brought back (under the pager's tags): the tabs are those.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            if (restored != null) {
                ((BaseSearchFragment) restored).setListener(tabListener);
                fragments.set(i, (BaseSearchFragment) restored);
            }
        }
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                refreshCurrentTab();
            }
        });
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void addTab(BaseSearchFragment fragment, String title, Bundle args) {
        fragment.setArguments(args);
        fragment.setListener(tabListener);
        fragments.add(fragment);
        titles.add(title);
        searched.add("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn) {
            search();
        } else if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /** Searches the typed keyword in the shown tab; the other tabs take it when they are shown. */
    void search() {
        String keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        for (int i = 0; i < fragments.size(); i++) {
            searched.set(i, "");
        }
        refreshCurrentTab();
    }

    /** Lets the shown tab run the current keyword unless it already did, and report its ad. */
    void refreshCurrentTab() {
        String keyword = searchInput.getText().toString().trim();
        BaseSearchFragment fragment = fragments.get(currentTab);
        fragment.reportAdExposure();
        if (TextUtils.isEmpty(keyword) || keyword.equals(searched.get(currentTab))) {
            return;
        }
        searched.set(currentTab, keyword);
        fragment.setKeyword(keyword);
        fragment.loadPosts(true, true);
    }

    /** A tab has shown its results: the keyboard goes away so they can be read. */
    public void onResultsLoaded() {
        KeyboardUtil.hideKeyboard(this);
    }

    public void onSearchResultLoaded() {
        onResultsLoaded();
    }
}
