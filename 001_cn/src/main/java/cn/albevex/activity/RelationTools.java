/*
 * Builds a tabbed screen with one ToolsListFragment page per user type passed in the intent, or a
 * single content fragment when no types are given. onCreate reads the intent extras, sets the
 * title, then either builds the fragment and title lists and calls initPager, or calls
 * addContentFragment with appTid and title taken from the intent.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.albevex.bean.NewFindBean.UserTypes;
import cn.albevex.fragment.ToolsListFragment;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool tabs for this screen, one ToolsListFragment page per user type.
 */
public class RelationTools extends PagerTabActivity {

    List<UserTypes> userTypes;

    TextView titleView;

    /**
     * Each page's arguments carry its type's ids, the show_ad flag, the screen title and the tab
     * label, so titleView and showAd must be set before this runs.
     */
    private void buildFragments() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        if (StringUtil.hasItems(userTypes)) {
            for (UserTypes type : userTypes) {
                titles.add(type.getTitle());
                ToolsListFragment fragment = new ToolsListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("user_tid", type.getUser_tid());
                bundle.putString("app_tid", type.getApp_tid());
                bundle.putString("show_ad", showAd);
                bundle.putString("title", titleView.getText().toString());
                bundle.putString("label", type.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    @Override
	void initViews() {
    }

    @Override
	void setupListeners() {
    }

    @Override
	void loadArguments() {
        // Four fixed keys, one per page slot.
        pageKeys = new ArrayList<String>();
        pageKeys.add("find_toolsguide1");
        pageKeys.add("find_toolsguide2");
        pageKeys.add("find_toolsguide3");
        pageKeys.add("find_toolsguide4");
    }

	void initDefaults() {
        // Default appTid, used unless the no-types branch in onCreate replaces it from the intent.
        appTid = "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDefaults();
        setContentView(R.layout.tools);
        bindViews();
        // Extras are read after setContentView and bindViews; a missing userTypes extra gives null
        // and takes the single-fragment branch.
        userTypes = (List<UserTypes>) getIntent().getSerializableExtra("userTypes");
        showAd = getIntent().getStringExtra("show_ad");
        String title = getIntent().getStringExtra("title");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        if (userTypes != null && userTypes.size() > 0) {
            buildFragments();
            initPager();
        } else {
            appTid = getIntent().getStringExtra("app_tid");
            this.title = titleView.getText().toString();
            addContentFragment();
        }
    }
}
