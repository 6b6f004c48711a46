/*
 * Shows a day-by-day growth list in either pregnancy or parenting mode, chosen by the "type" extra
 * that start() passes in. onCreate reads the extras, builds the pull-to-refresh list and a loading
 * dialog, then sends requestData, and every later pull sends the same request again. A successful
 * response goes to updateList, while error and failure callbacks pick between the empty state and
 * a toast by mode. The "days" extra is a 1-based day number used to scroll to the matching row
 * after a load and when the location button is tapped. The activity pushes itself onto
 * ActivityStack2 when created and pops itself when destroyed.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.bean.FetusDaysChangeBean;
import cn.albevex.bean.FetusDaysChangeResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ActivityStack2;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.alipay.sdk.R;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.FetusDaysAdapter;
import app.repo.AppRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetusDaysChangeActivity extends SwipeBackActivity implements View.OnClickListener {

    private PullToRefreshListView refreshView;
    private FetusDaysAdapter adapter;
    private List<FetusDaysChangeBean.FetusDaysChangeItemBean> items;
    private int days;
    private String type;
    private Handler handler;
    private Runnable refreshRunnable;
    private final String cacheFilePath = "/mmcircle/pregHomeCache/babygrowth.txt";
    private String cacheFile;
    private LoadingDialog loadingDialog;


    /**
     * Clears and refills items instead of assigning a new list, so the list object that initView
     * handed to the adapter is the one changed before notifyDataSetChanged.
     */
    private void updateList(final FetusDaysChangeBean data, boolean isFromCache) {
        // Null data, or a list that StringUtil.isNotEmpty rejects, leaves the current rows as they
        // are; only pregnancy mode goes on to showEmptyState.
        if (data == null || !StringUtil.isNotEmpty(data.getList())) {
            if ("pregnant".equals(type)) {
                showEmptyState();
            }
            return;
        }

        items.clear();
        items.addAll(data.getList());
        adapter.setFromCache(isFromCache);
        adapter.notifyDataSetChanged();
        // days is 1-based, so day 5 selects row index 4; the bounds check skips scrolling when
        // days is 0 (no extra given) or past the loaded rows, for example day 300 with 280 rows.
        if (days > 0 && days <= items.size()) {
            refreshView.getRefreshableView().setSelection(days - 1);
        }
    }

    /**
     * Builds the query from the stored user id and baby birthday; bb_type is "3" for parenting,
     * "2" for pregnancy, and is left out for any other type value.
     */
    private void requestData() {

        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("bb_birthday", mUserInfoUtil.getBabyBirth());
        if ("parenting".equals(type)) {
            params.put("bb_type", "3");
        } else if ("pregnant".equals(type)) {
            params.put("bb_type", "2");
        }
        String mUrl = UrlBuilder.buildUrl(ApiUrls.pregnancyGrowListUrl, params, true);

        addQueue(new MMResponseRequest<FetusDaysChangeResponse>(mUrl, FetusDaysChangeResponse.class) {


            // Server-reported errors: pregnancy mode shows the empty state instead of a message,
            // and other modes toast the server text only when a message object came back.
            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull FetusDaysChangeResponse response) {
                super.onError(msg, response);
                if ("pregnant".equals(type)) {
                    showEmptyState();
                } else if (msg != null) {
                    ToastUtil.show(msg.msg);
                }
            }

            @Override
            protected void onSuccess(@NonNull FetusDaysChangeResponse response) {
                super.onSuccess(response);
                updateList(response.data, false);
            }

            // Network failures use the same split by mode, with a generic network-unavailable
            // toast outside pregnancy mode.
            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                if ("pregnant".equals(type)) {
                    showEmptyState();
                } else {
                    ToastUtil.show(mContext.getResources().getString(R.string.network_unavailable));
                }
            }

            // Stops the pull spinner only while a pull is running, and dismisses the dialog from
            // initView only while it is still showing, so later refreshes can reach this without
            // side effects.
            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshView.isRefreshing()) {
                    refreshView.onRefreshComplete();
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    private void showEmptyState() {
    }

    /**
     * A missing extra keeps the default: type stays null, so none of the mode branches match, and
     * days stays 0, which turns off scrolling to a day.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("days")) {
            days = intent.getIntExtra("days", 0);
        }
    }

    /**
     * Callers should pass "pregnant" or "parenting", because those are the only type strings the
     * rest of the activity checks.
     */
    public static void start(Context context, String type, int days) {
        Intent intent = new Intent(context, FetusDaysChangeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("days", days);
        context.startActivity(intent);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        // items has to exist before the adapter is built below and before any request callback
        // reaches updateList.
        items = new ArrayList<>();
        TextView title = (TextView) findViewById(R.id.title);
        if ("pregnant".equals(type)) {
            title.setText("胎宝宝每日发育变化");
            cacheFile = cacheFilePath;
        } else if ("parenting".equals(type)) {
            title.setText("宝宝每日变化");
        }
        refreshView = (PullToRefreshListView) findViewById(R.id.fetus_days_change_refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        adapter = new FetusDaysAdapter(this, items, type, days);
        refreshView.setAdapter(adapter);
        // This dialog stays up until onFinish of the first request dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * The exit animation applies only after the exit button has set exitAnimation; the back button
     * finishes with the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (exitAnimation) {
            overridePendingTransition(0, R.anim.base_slide_remain);
        }
    }

    private boolean exitAnimation;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.location:
                if (days > 0 && days <= items.size()) {
                    refreshView.getRefreshableView().setSelection(days - 1);
                }
                break;
            // The flag is set before finishAll so that this activity's finish override sees it if
            // finishAll finishes this activity.
            case R.id.exit:
                exitAnimation = true;
                ActivityStack2.getInstance().finishAll();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetus_days_change);
        // Paired with the pop in onDestroy.
        ActivityStack2.getInstance().push(this);
        AppRepository.getInstance(this);
        // Order matters: initView needs type for the title and the adapter, so extras are read
        // first, and requestData runs last because its callbacks use refreshView, items and
        // loadingDialog.
        readIntentExtras();
        initView();
        requestData();

    }

    @Override
    protected void onDestroy() {
        // Removes any pending refreshRunnable before the activity goes away, when a handler
        // exists.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
        ActivityStack2.getInstance().pop(this);
        super.onDestroy();
    }

}
