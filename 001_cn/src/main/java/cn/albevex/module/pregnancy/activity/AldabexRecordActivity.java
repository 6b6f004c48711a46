/*
 * Shows a paged, pull-to-refresh list of per-day records fetched from the server. loadRecords
 * sends the current page and page size, and a non-empty reply goes to appendRecords. appendRecords
 * clears the list on page 1, merges a day split across two pages, appends the rest, advances page
 * and notifies the adapter. Pulling down resets page to 1 and pulling up fetches the next page, so
 * page is the cursor both paths share.
 */
package cn.albevex.module.pregnancy.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean.AldabexRecordItemBean;
import cn.albevex.module.pregnancy.bean.AldabexRecordBean.AldabexRecordListBean;
import cn.albevex.module.pregnancy.response.AldabexRecordResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import app.pregnancy.adapter.AldabexRecordAdapter;

import com.alipay.sdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AldabexRecordActivity extends SwipeBackActivity implements View.OnClickListener {


    private PullToRefreshListView listView;

    /**
     * 1-based page cursor that appendRecords increments only after absorbing a non-empty page, so
     * an empty reply leaves the next pull-up asking for the same page again.
     */
    private int page = 1;

    private int perPage = 10;
    AldabexRecordAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreate; appendRecords only mutates it
     * in place and then calls notifyDataSetChanged.
     */
    private List<AldabexRecordListBean> records;

    /**
     * 更新预估胎动数
     *
     * @param preEffective 已有记录的有效胎动数
     * @param preRecord    已有记录的胎动总数
     * @param curEffective 当前有效胎动数
     * @param curRecord    当前胎动总数
     * @return 预估胎动数
     */
    private int computeEstimate(int preEffective, int preRecord, int curEffective, int curRecord) {
        // Pools both parts of the day and scales by 12 with integer division: effective 3+5 over
        // records 2+2 gives 8*12/4 = 24, and 7*12/5 = 84/5 truncates to 16; a combined record
        // count of 0 throws ArithmeticException.
        return (preEffective + curEffective) * 12 / (preRecord + curRecord);
    }

    /**
     * 获取后台发给前端的数据
     */
    private void loadRecords() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_nodata).setVisibility(View.GONE);

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("perpage", String.valueOf(perPage));
        String url = UrlBuilder.buildUrl(ApiUrls.aldabexGetUrl, map, true);

        addQueue(new MMResponseRequest<AldabexRecordResponse>(url, AldabexRecordResponse.class) {
            @Override
            protected void onSuccess(@NonNull AldabexRecordResponse response) {
                super.onSuccess(response);
                AldabexRecordBean responseData = response.data;
                // A missing or empty list on page 1 means there is nothing at all, so the no-data
                // view is shown; on later pages it is ignored and page stays unchanged.
                if (responseData == null || responseData.getList() == null || responseData.getList().size() == 0) {
                    if (page == 1) {
                        findViewById(R.id.progress).setVisibility(View.GONE);
                        findViewById(R.id.ll_nodata).setVisibility(View.VISIBLE);
                    }
                } else {
                    appendRecords(responseData);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Hides the spinner and ends the refresh animation that the initial load and both
                // pull directions start.
                findViewById(R.id.progress).setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * 后端数据拼装
     */
    private void appendRecords(AldabexRecordBean responseData) {
        if (page == 1) { // 刷新，清除原有数据
            records.clear();
        }
        if (responseData == null || responseData.getList() == null || responseData.getList().size() == 0) {
            return;
        }
        // Merging is only considered when items are already held, because a day's entries can be
        // split across the page boundary between the last held day and the first incoming day.
        if (records.size() > 0) {
            if (!StringUtil.isEmpty(responseData.getList().get(0).getRecord_data())) {
                String responseDate = responseData.getList().get(0).getRecord_data();
                // localDate may be null; equals then returns false and the whole page is appended
                // unmerged.
                String localDate = records.get(records.size() - 1).getRecord_data();
                // 判断当天标准，根据时间是否相等
                if (responseDate.equals(localDate)) {
                    List<AldabexRecordItemBean> record = responseData.getList().get(0).getRecord();
                    if (record != null) {
                        if (records.get(records.size() - 1).getRecord() != null) {
                            // 显示预估胎动
                            int pre_effective_num = records.get(records.size() - 1).getToday_effective_num();
                            int pre_record_num = records.get(records.size() - 1).getToday_record_num();
                            int cur_effective_num   = responseData.getList().get(0).getToday_effective_num();
                            int cur_record_num   = responseData.getList().get(0).getToday_record_num();
                            // Recomputed from the held day's counts plus the incoming day's
                            // counts, both as reported by the server.
                            int updateE  = computeEstimate(pre_effective_num, pre_record_num, cur_effective_num, cur_record_num);
                            // 胎动数据插在顶部
                            record.addAll(0, records.get(records.size() - 1).getRecord());
                            // The incoming list now holds the held items first and the new ones
                            // after them, and it replaces the held day's list.
                            records.get(records.size() - 1).setRecord(record);
                            records.get(records.size() - 1).setEstimate_num(String.valueOf(updateE)); // 预估胎动
                        } else {
                            // The held day had no items, so it adopts the incoming ones and keeps
                            // its estimate as received.
                            records.get(records.size() - 1).setRecord(record);
                        }
                        // 去掉第一个元素，避免插入两天相同数据
                        List<AldabexRecordListBean> list = responseData.getList();
                        // This removal mutates the reply's own list; the guard below then appends
                        // only the remaining days, if there are any.
                        list.remove(0);
                        if (list.size() > 0) {
                            records.addAll(list);
                        }
                    } else {
                        // The incoming day has no items, so its duplicate entry is dropped and the
                        // held day keeps its own items.
                        responseData.getList().remove(0);
                        records.addAll(responseData.getList());
                    }
                } else {
                    records.addAll(responseData.getList());
                }
            } else {
                records.addAll(responseData.getList());
            }
        } else {
            records.addAll(responseData.getList());
        }
        page++;
        adapter.notifyDataSetChanged();
    }


    /**
     * Restarts paging from page 1, so appendRecords clears the current list when the reply
     * arrives.
     */
    public void reload(int dayIndex) {
        page = 1;
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.returnBt:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aldabex_record);
        findViewById(R.id.remind).setVisibility(View.GONE);
        TextView titleTv = ((TextView) findViewById(R.id.title));
        titleTv.setText("胎动记录");
        findViewById(R.id.returnBt).setOnClickListener(this);

        listView = (PullToRefreshListView)findViewById(R.id.list_view);
        records = new ArrayList<>();

        adapter = new AldabexRecordAdapter(this, records);
        listView.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up loading, which are routed to the two listener
        // methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the page already advanced by the last appendRecords, so this fetches the
                // following page.
                loadRecords();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting first makes appendRecords clear the list when the reply arrives.
                page = 1;
                loadRecords();
            }
        });

        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_nodata).setVisibility(View.GONE);
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
