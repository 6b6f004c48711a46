/*
 * Shows the user's activity lists as a tabbed pager whose tab count and titles both come from one
 * string array. initData must run before initViews, because the adapter, tab colours and titles
 * read the fields it fills. Results returned from child screens go to a registered ResultListener
 * when the result code is 10 and isSuccess is true. requestCheckLevel sends uid, passport code and
 * site flag to the check-level URL, and startPostParts opens PostPartsActivity with the phone and
 * token from a non-null result.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.activityparts.fragment.JoinedActivityFragment;
import cn.albevex.activityparts.fragment.MyActivityListFragment2;
import cn.albevex.activityparts.fragment.CommentListFragment;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.PrefsUtils;
import cn.albevex.view.widget.PagerTagTitle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class MyActivity extends BaseActivity2 {

    ImageView backButton;
    PagerTagTitle tabTitles;
    ViewPager viewPager;
    ImageView writeButton;

    int normalColor;
    int selectColor;
    private TabPagerAdapter adapter;
    public ResultListener resultListener;
    private String uid;
    private String cityName;
    private String siteFlag;
    Context context;
    String[] barTitles;
    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end calls bracket all of creation, so the traced span
        // includes layout inflation and init.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        shouldMonitor = false;
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void init() {
        // Order matters: initViews reads barTitles, normalColor and selectColor, which are still
        // null or zero until initData has run.
        initData();
        initViews();
    }

    private void initViews() {
        tabTitles = (PagerTagTitle) this.findViewById(R.id.ac_tabs);
        writeButton = (ImageView) this.findViewById(R.id.iv_write);
        backButton = (ImageView) this.findViewById(R.id.activity_back);
        viewPager = (ViewPager) this.findViewById(R.id.ac_pager);
        writeButton.setVisibility(View.GONE);
        // A limit of 2 keeps two pages on each side of the current one, so with three tabs no page
        // is torn down while the user switches among them.
        viewPager.setOffscreenPageLimit(2);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabTitles.setTextNormalColor(normalColor);
        tabTitles.setTextSelectColor(selectColor);
        tabTitles.setTagUnderLine(R.drawable.blueline);
        tabTitles.setTitles(barTitles);
        tabTitles.setViewPager(viewPager);
        tabTitles.setInitCurrentItem(0);
        // The page-change listener is given this activity, so it can reach the activity's members
        // when the user swipes between pages.
        tabTitles.setOnScrollTitlePageChangeListener(new MyActivityPageListener(this));
        bindListeners();
    }


    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        writeButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
            }

        });
    }


    private void initData() {
        context = MyActivity.this;
        uid = mUserInfoUtil.getUid();
        cityName = PrefsUtils.getString(MyActivity.this, "cityname");
        // An empty saved city name falls back to the locally stored city, and siteFlag is derived
        // from whichever name was chosen.
        if ("".equals(cityName)) {
            cityName = PrefsUtils.getLocalString(MyActivity.this, "my_local_city");
        }
        // siteFlag is later sent as the "siteflag" parameter in requestCheckLevel.
        siteFlag = CityListManager.toCityCode(cityName);
        barTitles = getResources().getStringArray(R.array.myActivity_bar_titles);
        normalColor = getResources().getColor(R.color.deep_brown);
        selectColor = getResources().getColor(R.color.weak_green);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes barTitles directly, so titles and getCount always stay in step
            // with the same array.
            return barTitles[position];
        }

        @Override
        public int getCount() {
            return barTitles.length;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
            // Position 0 gives JoinedActivityFragment, 1 gives MyActivityListFragment2, and any
            // higher position gives CommentListFragment.
            return position == 0 ? new JoinedActivityFragment() :
                    (position == 1 ? new MyActivityListFragment2() : new CommentListFragment());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, resultCode 10 with isSuccess true notifies the listener. Any other code, or
        // a false flag, is ignored, and a null listener is skipped silently.
        if (resultCode == 10 && data.getExtras().getBoolean("isSuccess")) {
            if (resultListener != null) {
                resultListener.onResult();
            }
        }
    }


    /**
     * 请求是否可以审核权限
     */
    final void requestCheckLevel() {
        // Each call builds a new dialog and stores it in the field, replacing any earlier
        // reference.
        loadingDialog = new LoadingDialog(MyActivity.this);
        loadingDialog.show();
        loadingDialog.setMessageText(getString(R.string.requesting));
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("code", PassportUtil.getPassportCode(MyActivity.this));
        params.put("siteflag", siteFlag);
        // UrlBuilder turns the three parameters into the request URL. The request is queued
        // through addQueue, and its CheckLevel result goes to CheckLevelCallback.
        String url = UrlBuilder.buildUrl(ApiUrls.CHECK_LEVEL, params);
        addQueue(new JsonRequest<CheckLevel>(url, CheckLevel.class, new CheckLevelCallback(this, this)));
    }

    public void startPostParts(CheckLevel level) {
        // A null level does nothing, so no screen opens when no check-level data is available.
        if (level != null) {
            Intent intent = new Intent(context, PostPartsActivity.class);
            intent.putExtra("phone", level.getPhone());
            intent.putExtra("qiniuToken", level.getQiniuToken());
            ActivityLauncher.getInstance().start(MyActivity.this, intent);
        }
    }


    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public interface ResultListener {
        public void onResult();
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after the base class has finished the activity.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace calls bracket super.onResume, so the measured span covers only the base
        // class's resume work.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported to ActivityInfo only after the base class has stopped.
        ActivityInfo.stopActivity();
    }
}
