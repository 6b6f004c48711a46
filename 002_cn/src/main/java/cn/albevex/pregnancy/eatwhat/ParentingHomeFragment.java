/*
 * Shows the parenting home screen for one day number, with a baby header (age, stage, height,
 * weight, intro, avatar) above a list of content blocks. loadHome sends a signed request handled
 * by PartentingHomeCallback. That callback binds the data through bindHome and caches it; on
 * failure it falls back to the file cache and schedules one delayed retry through RefreshRunnable.
 * Each load can also prefetch the next two days. Scroll position and the pre-draw measurement set
 * headerCollapsed, which drives the host activity's theme, and avatar changes go through
 * AvatarUploadHelper and IconUploadCallback.
 */
package cn.albevex.pregnancy.eatwhat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.pregnancy.activity.ParentingHomeActivity;
import cn.albevex.pregnancy.adapter.PartentingHomeAdapter;
import cn.albevex.bean.AdBean;
import cn.albevex.pregnant.bean.PartentingHomeBean;
import cn.albevex.pregnant.date.HtmlTextUtil;
import cn.albevex.pregnant.date.PregnancyWeekUtil;
import cn.albevex.pregnant.util.ScreenUtils;
import cn.albevex.util.AvatarUploadHelper;
import cn.albevex.util.FileCache;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserSession;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ParentingHomeFragment extends BaseFragment implements View.OnClickListener {
    private final int startDay = 1;
    /**
     * Comma-separated block names sent as the blocks parameter by both loadHome and loadDay.
     */
    private final String blockList = "grow,knowledge,food,baike";
    /**
     * Argument key for the day number that onCreate reads into period.
     */
    public static String KEY_PARENTING_PERIOD = "key_Parenting_Period";
    HttpImageView babyAvatar;
    private TextView moAndDaysText;
    private TextView dateText;
    private TextView heightText;
    private TextView kgText;
    private TextView titleMsgText;

    /**
     * Data currently shown; PartentingHomeCallback also writes it from the cache, and the click,
     * share and avatar handlers read it after checking it and grow for null.
     */
    PartentingHomeBean homeBean;
    private View rootView;
    View headerView;
    PullToRefreshListView listView;
    PartentingHomeAdapter adapter;
    /**
     * Day number sent as days and used as the suffix of the cache key; it stays 0 when there are
     * no arguments.
     */
    int period = 0;
    /**
     * Cleared once the first successful current-period load is cached, so later loads are not
     * written to the file cache.
     */
    boolean firstLoad = true;
    //当前正在刷新，不需要自动刷新
    boolean refreshing = false;
    /**
     * Count of automatic retries; scheduleRefresh allows one, and a successful load resets it to
     * 0.
     */
    int retryCount = 0;
    /**
     * False when period differs from the day computed from the baby's birthday in onCreate.
     */
    boolean isCurrentPeriod = true;
    /**
     * Bound to the Looper of the thread that constructs the fragment; the scroll runnables and the
     * retry runnable run there.
     */
    Handler handler = new Handler();

    /**
     * Set by ShowHeaderRunnable and cleared by HideHeaderRunnable, matching the last theme applied
     * to the activity.
     */
    boolean headerCollapsed = false;
    /**
     * headerMeasured and headerHeight are filled once by HeaderPreDrawListener.
     */
    boolean headerMeasured = false;
    int headerHeight = 0;
    /**
     * Set by onStop and never cleared here, so after the first stop every onResume reapplies the
     * theme.
     */
    boolean paused = false;
    private AdBean adBean;
    private View babyLayout;
    View contentsView;
    private LoadingDialog progressDialog;
    /**
     * Host activity cast in onCreate, so the fragment requires a ParentingHomeActivity host.
     */
    ParentingHomeActivity activity;
    /**
     * Kept as a single instance so that onDestroyView can remove a pending delayed retry.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);

    private AvatarUploadHelper iconUploader;
    String avatarUrl;

    public static ParentingHomeFragment newInstance() {
        ParentingHomeFragment fragment = new ParentingHomeFragment();
        return fragment;
    }

    public ParentingHomeFragment() {
    }

    @SuppressLint("NewApi")
			@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            period = getArguments().getInt(KEY_PARENTING_PERIOD);
            // Example: if daysSince returns 10, cCurrent is 11, so only period 11 keeps
            // isCurrentPeriod true.
            int cCurrent = PregnancyWeekUtil.daysSince(UserSession.getInstance(getActivity()).getBabyBirthdayPref()) + 1;
            if (cCurrent != period) {
                isCurrentPeriod = false;
            }
        }
        adBean = new AdBean();
        iconUploader = new AvatarUploadHelper(getActivity());
        // The uploader is tied to this fragment; onActivityResult below forwards picker results
        // back to it.
        iconUploader.setFragment(this);
        iconUploader.setUseNewApi(true);
        iconUploader.setCallback(new IconUploadCallback(this));
        activity = (ParentingHomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parentinghome, container, false);
        initViews(inflater);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(LayoutInflater inflater) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // The header is added before setAdapter, which older ListView versions require.
        initHeader(inflater);
        adapter = new PartentingHomeAdapter(getActivity(), period, homeBean, adBean);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new HomeRefreshListener(this));
        progressDialog = new LoadingDialog(getActivity());
        listView.setOnScrollListener(new HomeScrollListener(this));
        refreshOrLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            activity.applyTheme(headerCollapsed);
        }
    }

    /**
     * 初始化头部相关控件
     */
    private void initHeader(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.partenting_home_head, (ViewGroup) listView.getRefreshableView(), false);
        listView.getRefreshableView().addHeaderView(headerView);
        View share = headerView.findViewById(R.id.iv_3d);
        share.setOnClickListener(this);
        View wholeBaby = headerView.findViewById(R.id.ll_baby);
        wholeBaby.setOnClickListener(this);
        babyLayout = headerView.findViewById(R.id.ll_baby);
        contentsView = headerView.findViewById(R.id.rv_contents);
        moAndDaysText = (TextView) headerView.findViewById(R.id.tv_moanddys);
        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        heightText = (TextView) headerView.findViewById(R.id.tv_h);
        kgText = (TextView) headerView.findViewById(R.id.tv_kg);
        titleMsgText = (TextView) headerView.findViewById(R.id.tv_tilte_msg);
        babyAvatar = (HttpImageView) headerView.findViewById(R.id.iv_baby);
        // The radius is half the diameter; for example, a dimension of 60 at density 2 gives a
        // diameter of 120 and a corner radius of 60.
        float diameter = ScreenUtils.getDimenPixels(getActivity(), R.dimen.avtar_baby) * ScreenUtils.getDensity(getActivity());
        babyAvatar.setCornerRadius((int) (diameter / 2));
        babyAvatar.setFadeIn(false);
        headerView.findViewById(R.id.rv_baby_head).setOnClickListener(new ShareClickListener(this));

        contentsView.getViewTreeObserver().addOnPreDrawListener(new HeaderPreDrawListener(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.ll_baby:
                if (homeBean == null || homeBean.grow == null || StringUtils.isEmpty(homeBean.grow.avatar)) {
                    break;
                }

                Intent it = new Intent(getActivity(), PhotoViewActivity.class);
                it.putExtra("isform", true);
                it.putExtra("img_url", homeBean.grow.avatar);
                startActivity(it);
                break;
            case R.id.iv_3d:
                // Opens the avatar picker; the upload result arrives in IconUploadCallback.
                iconUploader.showPicker();
                break;
            default:
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    final void loadHome() {
        Map param = new HashMap();
        param.put("days", period);
        param.put("bb_birthday", UserSession.getInstance(getActivity()).getBirthday());
        param.put("bb_nickname", UserSession.getInstance(getActivity()).getBabyName());
        // Sex is sent as 1 for a boy and 2 otherwise.
        param.put("bb_sex", UserSession.getInstance(getActivity()).isBabyBoy() ? "1" : "2");
        param.put("blocks", blockList);
        String url = UrlSigner.signUrlMode15("http://api.parenting.example" + "/api/open/api/quan/get_yuer_home.php", param);
        ApiRequest<PartentingHomeBean> request = new ApiRequest<PartentingHomeBean>(
                url, PartentingHomeBean.class, new PartentingHomeCallback(this, getActivity()));
        RequestManager2.getInstance(getActivity()).addWithTag(request, getRequestTag());
        // Runs on every home load. When isFirstTimeToday is true, the next two days are requested
        // outright; otherwise, only for the current period, the days missing from the cache are
        // requested.
        if (UserSession.getInstance(getActivity()).isFirstTimeToday()) {
            prefetchNext();
        } else if (isCurrentPeriod) {
            prefetchMissing();
        }
    }

    final void scheduleRefresh() {
        // 只自动重试一次
        if (retryCount >= 1) {
            return;
        }
        retryCount++;

        // refreshing is cleared so that RefreshRunnable loads after 4000 ms unless a pull refresh
        // starts first.
        refreshing = false;
        handler.postDelayed(refreshRunnable, 4000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending retry keeps it from calling loadHome after the view is gone.
        handler.removeCallbacks(refreshRunnable);
    }

    void bindHome(PartentingHomeBean bean) {
        // Header views are filled before homeBean is replaced. A null bean leaves them as they
        // were, but still sets homeBean to null and passes null to the adapter.
        showBabyInfo(bean);
        this.homeBean = bean;
        adapter.setHomeData(homeBean);
    }

    public void showBabyInfo(PartentingHomeBean bean) {
        if (bean== null || bean.grow== null) {
            return;
        }
        moAndDaysText.setText(bean.grow.age);
        // Shown as stage(period); for example, stage S and period P give S(P).
        dateText.setText(new StringBuilder(bean.grow.stage).append("(").append(bean.grow.period).append(")").toString());
        heightText.setText(bean.grow.height);
        kgText.setText(bean.grow.weight);
        if(!StringUtils.isEmpty(bean.grow.intro)) {
            titleMsgText.setText(StringUtils.formatText(HtmlTextUtil.convert(bean.grow.intro.trim())));
        }
        String avatar = bean.grow.avatar;
        babyAvatar.setImageUrl(avatar, RequestManager2.getInstance(getActivity()).getImageLoader());
    }

    private void refreshOrLoad() {
        // A homeBean kept from an earlier view is shown without a network request.
        if (homeBean != null) {
            showBabyInfo(homeBean);
            adapter.setHomeData(homeBean);
        } else {
            listView.setRefreshing();
            loadHome();
        }
    }

    private void prefetchNext() {
        for (int i = 1; i < 3; i++) {
            // Days are capped below 368; for example, period 366 fetches only day 367.
            if (period + i < 368) {
                loadDay(period + i);
            }
        }
    }

    private void prefetchMissing() {
        for (int i = 1; i < 3; i++) {
            if (period + i < 368) {
                PartentingHomeBean bean = FileCache.getInstance(getActivity())
                        .get("parenting_home_cache" + (period + i), PartentingHomeBean.class);
                if (bean == null) {
                    loadDay(period + i);
                }
            }
        }
    }

    private void loadDay(final int day) {
        Map param = new HashMap();
        param.put("days", day);
        param.put("bb_birthday", UserSession.getInstance(getActivity()).getBirthday());
        param.put("bb_nickname", UserSession.getInstance(getActivity()).getBabyName());
        param.put("bb_sex", UserSession.getInstance(getActivity()).isBabyBoy() ? "1" : "2");
        param.put("blocks", blockList);
        String url = UrlSigner.signUrlMode15("http://api.parenting.example" + "/api/open/api/quan/get_yuer_home.php", param);
        ApiRequest<PartentingHomeBean> request = new ApiRequest<PartentingHomeBean>(
                url, PartentingHomeBean.class, new ParentingHomeCacheCallback(this, getActivity(), day));
        RequestManager2.getInstance(getActivity()).addWithTag(request, getRequestTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        iconUploader.onActivityResult(requestCode, resultCode, data);
    }
}
