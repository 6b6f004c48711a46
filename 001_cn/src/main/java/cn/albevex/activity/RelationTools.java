package cn.albevex.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.albevex.bean.FindBean.UserType;
import cn.albevex.fragment.ToolsFragment;
import cn.albevex.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool tabs for this screen, one ToolsFragment page per user type.
 */
public class RelationTools extends BaseToolsActivity {

    List<UserType> userTypes;

    TextView titleView;

    /**
     * Every fragment gets the same show_ad value and screen title, plus its own type ids and
     * label. A null or empty list builds no pages.
     */
    private void buildFragments() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        if (ListUtil.hasItems(userTypes)) {
            for (UserType type : userTypes) {
                titles.add(type.getTitle());
                fragment = new ToolsFragment();
                bundle = new Bundle();
                bundle.putString("user_tid", type.getUser_tid());
                bundle.putString("app_tid", type.getApp_tid());
                bundle.putString("show_ad", showAd);
                bundle.putString("title", titleView.getText().toString());
                bundle.putString("label", type.getTitle());
                fragment.b(bundle);
                fragments.add(fragment);
            }
        }
    }

    @Override
	void initViews() {
    }

    @Override
	void initListeners() {
    }

    @Override
	void initGuideKeys() {
        guideKeys = new ArrayList<String>();
        guideKeys.add("find_toolsguide1");
        guideKeys.add("find_toolsguide2");
        guideKeys.add("find_toolsguide3");
        guideKeys.add("find_toolsguide4");
    }

    @Override
	void initDefaults() {
        appTid = "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools);
        initToolbar();
        userTypes = (List<UserType>) getIntent().getSerializableExtra("userTypes");
        showAd = getIntent().getStringExtra("show_ad");
        String title = getIntent().getStringExtra("title");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        // When user types come in the intent, the pages are built right away. Otherwise app_tid
        // from the intent replaces the default "1", and the types are loaded.
        if (userTypes != null && userTypes.size() > 0) {
            buildFragments();
            initPager();
        } else {
            appTid = getIntent().getStringExtra("app_tid");
            this.title = titleView.getText().toString();
            loadUserTypes();
        }
    }
}
