/*
 * Shows a paged, pull-to-refresh list of the comments under one comment id in one city, below a
 * header that carries the count. onCreate reads cityID and comment_id from the intent, builds the
 * list and loads the first page at once. The spinner stays visible and the list hidden until the
 * reply reaches CommentListCallback. Replies returned from a screen started with request code 100
 * are appended to the list. On leaving, the comment id and count go back to the caller when any
 * comments are present.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.CommentAdapter;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.activityparts.bean.CommentSubBean;
import cn.albevex.activityparts.detail.CommentHeaderView;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class CommentActivity extends BaseActivity2 {

    PullToRefreshListView commentListView;
    TextView titleText;
    CommentHeaderView headerView;

    // intent传递
    String cityId;
    /**
     * Sent with every page request and returned to the caller in finishWithResult.
     */
    String commentId;

    LinearLayout dialogBody;

    /**
     * Backs commentAdapter; its size is the count shown in the header and returned to the caller.
     */
    List<CommentBean> comments;
    CommentAdapter commentAdapter;
    /**
     * Page sent with each request, starting at 1; this class only reads it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        // Runs before setupListView because the header and adapter are given cityId.
        readIntent();
        initViews();
        setupListView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void readIntent() {
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityID");
        commentId = intent.getStringExtra("comment_id");
    }

    private void initViews() {
        commentListView = (PullToRefreshListView) findViewById(R.id.listView);
        titleText = (TextView) findViewById(R.id.tv_title);
        dialogBody = (LinearLayout) findViewById(R.id.dialogbody);

        findViewById(R.id.iv_back).setOnClickListener(new CommentClickListener(this));
    }

    public void setupListView() {
        titleText.setText("评论");
        headerView = new CommentHeaderView(this);
        headerView.setCityID(cityId);
        comments = new ArrayList<CommentBean>();
        // Removing the divider and setting its height to zero leaves rows with no separators.
        commentListView.getRefreshableView().setDivider(null);
        commentListView.getRefreshableView().setDividerHeight(0);
        commentListView.getRefreshableView().addHeaderView(headerView);
        commentAdapter = new CommentAdapter(this, comments);
        commentAdapter.setCityId(cityId);
        commentListView.setAdapter(commentAdapter);
        // Spinner shown and list hidden until the first page arrives.
        dialogBody.setVisibility(View.VISIBLE);
        commentListView.setVisibility(View.GONE);

        commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        commentListView.setOnRefreshListener(new CommentRefreshListener(this));

        // 加载评论列表
        loadComments();
    }

    /**
     * Public wrapper so other code can leave through finishWithResult.
     */
    public void exitPage() {
        finishWithResult();
    }

    /**
     * Requests the current page, always 20 per page; with page 2 the URL carries page=2 and
     * perpage=20.
     */
    final void loadComments() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cityID", cityId);
        param.put("comment_id", commentId);
        param.put("page", page + "");
        param.put("perpage", "20");
        String url = UrlBuilder.build(ApiUrls.COMMENT_LIST, param);
        addQueue(new JsonRequest<CommentSubBean>(url, CommentSubBean.class, new CommentListCallback(this, this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request code 100 with a "reply" extra count. The reply is appended at
        // the end and the header shows the new size, so 4 loaded comments plus one reply shows 5.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null && data.getSerializableExtra("reply") != null) {
                CommentBean bean = (CommentBean) data.getSerializableExtra("reply");
                comments.add(bean);
                commentAdapter.notifyDataSetChanged();
                headerView.setNumber(comments.size());
            }
        }
    }

    /**
     * Sets RESULT_OK with comment_id and the count as a string (for example "5") only when
     * comments exist; with none the caller gets the default result.
     */
    private void finishWithResult() {
        if (StringUtils.hasItems(comments)) {
            Intent intent = new Intent();
            intent.putExtra("comment_id", commentId);
            intent.putExtra("number", comments.size() + "");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void finish() {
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
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
