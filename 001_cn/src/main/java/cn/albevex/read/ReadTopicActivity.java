/*
 * Shows a paged, pull-to-refresh list of articles for the special id and title passed in the
 * intent, 20 items per request. page holds the next page to ask for. A pull down resets it to 1,
 * loadTopics sends it, and showTopics clears on page 1, appends the items and advances it when
 * items arrive. Pull-up is enabled only after a full page, so loading more stops on a short page.
 * A tapped item opens either another topic screen or the article detail.
 */
package cn.albevex.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.read.adapter.ReadListAdapter;
import cn.albevex.module.read.bean.ReadList;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefsUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ReadTopicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Starts a plain activity with no result. The ID and TITLE extras are both read in onCreate.
     */
    public static void startTopic(Context context, String id, String title) {
        Intent intent = new Intent(context, ReadTopicActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_topic);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
        adapter = new ReadListAdapter();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        specialId = getIntent().getStringExtra("ID");
        // The first load runs by calling the pull-down handler directly, which also sets page to 1
        // before the request.
        listView.setRefreshing();
        onPullDownToRefresh(listView);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private ReadListAdapter adapter;

    PullToRefreshListView listView;

    private String specialId;

    /**
     * Next page to request. It is set to 1 before the first request and advanced only by
     * showTopics.
     */
    private int page;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadTopics();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is not changed here, because showTopics already advanced it after the previous page
        // arrived.
        loadTopics();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ReadTopicActivity.this);
        // The list's header views occupy the first positions, so they are subtracted. For example,
        // position 1 with one header maps to adapter item 0.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        ReadList.ReadListItem item = (ReadList.ReadListItem) adapter.getItemAt(position);
        // Items whose getHasimage() returns 3 open another instance of this activity for their
        // special id. All other items open the article detail.
        if (3 == item.getHasimage()) {
            startTopic(this, item.getSpecialid(), item.getTitle());
        } else {
            ReadDetailActivity.start(this, item.getArticleid());
        }
    }

    private void loadTopics() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("page", String.valueOf(page));
        // The page size of 20 must match the full-page check in showTopics, or pull-up would be
        // enabled or disabled wrongly.
        params.put("perpage", String.valueOf(20));
        params.put("specialid", specialId);
        params.put("bbmessage", PrefsUtils.getString(MMApplication.getAppContext(), "bb_birthday"));
        params.put("bbtype", PrefsUtils.getString(MMApplication.getAppContext(), "bb_type"));
        addQueue(new JsonRequest<>(UrlBuilder.buildUrl(ApiUrls.READ_TOPIC_LIST, params), ReadList.class, new TopicCallback(this, this)));
    }

    /**
     * Example: page 1 returns 20 items, so the adapter is cleared and filled, page becomes 2 and
     * the mode is BOTH. Page 2 then returns 7 items, which are appended, page becomes 3 and the
     * mode drops to PULL_FROM_START. An empty page leaves page unchanged.
     */
    void showTopics(ReadList value) {
        List<ReadList.ReadListItem> list = value.getList();
        if (page == 1) {
            adapter.clear();
        }
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
        if (list != null && !list.isEmpty())
            page++;
        if (list != null && list.size() >= 20)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            // The back icon acts as the system back key.
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        // super.finish runs before the trace call, as in the other lifecycle overrides that wrap
        // super with trace calls.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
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
        // super.onStop runs first, then the trace agent records the stop.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
