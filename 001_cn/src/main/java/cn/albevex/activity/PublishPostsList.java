/*
 * Lists the threads posted by the user whose uid comes in the Intent, twenty per page, and opens
 * the matching detail screen for a tapped row. onCreate lays out the screen, init wires the list,
 * and loadPosts fetches the page held in page. onPostsLoaded replaces or appends rows, advances
 * page, and narrows the list to pull-down only once a later page comes back empty. An empty result
 * shows an empty view only when the listed uid is the signed-in user's own. Row taps branch on
 * feed_type, open_type and siteflag to pick a web article screen or a detail screen in one of
 * three modes.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.PublishPostAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishPostsList extends SwipeBackActivity {

    TextView titleView;
    LinearLayout loadingView;
    PullToRefreshListView listView;
    PublishPostAdapter adapter;
    List<PublishPostsBean> posts;
    String userUid;
    /**
     * Next page to request; advanced only by a non-empty response and reset to 1 by pull-down.
     */
    int page = 1;
    ViewStub emptyStub;
    private View emptyView;

    /**
     * Page 1 replaces the rows and later pages append. An empty first page clears the list and
     * shows a toast, while an empty later page only turns off pull-up.
     */
    public void onPostsLoaded(List<PublishPostsBean> result) {
        if (StringUtil.isNotEmpty(result)) {
            if (page == 1) {
                posts.clear();
            }
            posts.addAll(result);
            page++;
            listView.setMode(Mode.BOTH);
            adapter.notifyDataSetChanged();
        } else {
            if (page != 1) {
                listView.setMode(Mode.PULL_FROM_START);
            } else {
                posts.clear();
                adapter.notifyDataSetChanged();
                ToastUtil.show(R.string.no_post_data);
            }
        }
        // The empty-state view appears only on the signed-in user's own list; for anyone else the
        // list is just left empty.
        if (!StringUtil.isNotEmpty(posts)) {
            if (userUid.equals(mUserInfoUtil.getUid())) {

                if (emptyStub != null && emptyView == null) {
                    emptyView = emptyStub.inflate();
                }
                if (emptyView != null) {
                    // A new helper is made each time the empty state is shown.
                    final StatusViewHelper loadHelper = new StatusViewHelper(this);
                    loadHelper.showStatus(listView, loadingView, emptyView,
                            8);
                }
            }
        }
    }

    void loadPosts() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", userUid);
        // uid is the user being viewed and friend_uid is the signed-in user.
        map.put("friend_uid", UserInfoUtil.getUserInfo(this).getUid());
        map.put("page", "" + page);
        map.put("perpage", "20");

        String url = UrlBuilder.buildUrl(ApiUrls.myThreadListUrl,
                map);

        addQueue(new HttpRequest<List<PublishPostsBean>>(url, PublishPostsBean.class,
                new HttpCallback2<List<PublishPostsBean>>(this) {

                    @Override
                    public void onPtSucc(String content, List<PublishPostsBean> result) {
                        onPostsLoaded(result);
                        super.onPtSucc(content, result);
                    }

                    @Override
                    public void onNetworkComplete() {
                        loadingView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.onRefreshComplete();
                        super.onNetworkComplete();
                    }
                }));
    }

    void init() {

        // Read before the first load; onPostsLoaded calls equals on it when the list is empty, so
        // the extra is expected to be set.
        userUid = getIntent().getStringExtra("uid");

        titleView = (TextView) findViewById(R.id.titleTextView);
        titleView.setText("发表的帖子");
        posts = new ArrayList<PublishPostsBean>();
        emptyStub = (ViewStub) findViewById(R.id.empty_view_stub);
        adapter = new PublishPostAdapter(this, posts);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the current page value, which is the next page not yet loaded.
                loadPosts();
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting first makes onPostsLoaded replace the rows rather than append.
                page = 1;
                loadPosts();
            }

        });

        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        // The loader stays up until the first response reaches onNetworkComplete.
        loadingView.setVisibility(View.VISIBLE);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                EventUtil.onEvent(PublishPostsList.this, "my_writedetail");
                // The position counts the list's header rows, so their number is subtracted to
                // index posts.
                PublishPostsBean post = posts.get(position - listView.getRefreshableView().getHeaderViewsCount());
                // feed_type 2 rows are built by the entry classes' copyFrom; other rows fill a
                // DetailEntry field by field below.
                if(post.feed_type == 2){
                    //文章链接走文章H5跳转
                    if(post.open_type == 2){
                        PostWebEntry webEntry = PostWebEntry.copyFrom(post);
                        PostArticleWebActivity.start(PublishPostsList.this, webEntry);
                    }else{
                        //文章帖子走帖子详情
                        DetailEntry entry = DetailEntry.copyFrom(post);
                        DetailActivity.start(PublishPostsList.this, entry);
                    }
                }else{
                    //帖子走帖子详情

                    DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);

                    // A null or "mmq" siteflag keeps the default mode and uses fid. "tlq" switches
                    // to the age mode and any other flag to the city mode, and both of those use
                    // siteid as the fid.
                    if (post.getSiteflag() != null && !"mmq".equals(post.getSiteflag())) {
                        if ("tlq".equals(post.getSiteflag())) {
                            entry.setMode(DetailEntry.MODE_AGE_DETAILS);
                            entry.setFid(post.getSiteid());
                        } else {
                            entry.setMode(DetailEntry.MODE_CITY_DETAILS);
                            entry.setFid(post.getSiteid());
                        }
                    } else {
                        entry.setFid(post.getFid());
                    }
                    // hasPic is set only for a non-null, non-empty attached image value.
                    if (post.getAttachedimage() != null && !post.getAttachedimage().equals("")) {
                        entry.hasPic = true;
                    }
                    entry.setFname(post.getGroupname());
                    entry.setTid(post.getTid());
                    entry.setAuthor(post.getAuthor());
                    entry.setAuthorid(post.getAuthorid());
                    entry.setTitle(post.getSubject());
                    entry.setViews(post.getViews());
                    entry.setReplies(post.getReplies());
                    entry.setSite(post.getSiteflag());
                    entry.setDateline(post.getDateline());
                    DetailActivity.start(PublishPostsList.this, entry);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titlebar_listview_nodata);
        init();
        // The first load runs after init has created the list, adapter and loading view it uses.
        loadPosts();
    }

}
