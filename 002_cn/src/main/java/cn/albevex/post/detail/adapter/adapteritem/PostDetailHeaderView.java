/*
 * Shows the header of a post detail page: the title, view and reply counts, an optional circle
 * name link, a marker icon and a delete action. Callers set it up through the public setters and
 * must call setAccessStatus before getDeteleAccess so the access status is known. A tap on the
 * circle name either finishes the activity or opens that circle's post list. A tap on delete opens
 * a dialog whose DeleteConfirmListener calls deleteIfAuthor, which sends the request handled by
 * DeleteThreadCallback.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;
import cn.albevex.view.OperationDialogHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class PostDetailHeaderView extends CustomLinearLayout implements View.OnClickListener {
    DetailActivity activity;
    private TextView titleView;
    private TextView viewsView;
    private View jinIcon;
    private LinearLayout circleNameLayout;
    private TextView circleNameView;
    private TextView repliesView;
    private TextView deleteView;
    /**
     * Access status kept as a string, where "1" and "3" are the values that allow deleting; it
     * stays null until setAccessStatus finds one.
     */
    protected String threadAccessStatus;
    private String currentFid;
    private String circleName;
    /**
     * DeleteConfirmListener also uses this, calling its onPause when deleteIfAuthor returns false.
     */
    DetailStrategy detailCallback;
    private DetailEntry entry;

    public PostDetailHeaderView(DetailActivity context, DetailEntry entry, DetailStrategy detailCallback) {
        super(context);
        this.context = context;
        // Both activity and context hold the DetailActivity passed in; DeleteThreadCallback uses
        // activity to finish the page and hide the loading UI.
        this.activity = context;
        this.entry = entry;
        this.detailCallback = detailCallback;
        initViews();
    }

    private void initViews() {
        inflate(this.context, R.layout.posts_detail_header, this);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.viewsView = (TextView) findViewById(R.id.tv_views);
        this.jinIcon = findViewById(R.id.iv_jin);
        this.circleNameLayout = (LinearLayout) findViewById(R.id.circle_name_layout);
        this.circleNameView = (TextView) findViewById(R.id.circle_name);
        this.repliesView = (TextView) findViewById(R.id.tv_replies);
        this.deleteView = (TextView) findViewById(R.id.tv_delete);
        // The circle name link stays hidden until setCircleName receives a non-empty name.
        this.circleNameLayout.setVisibility(View.GONE);
        this.deleteView.setOnClickListener(this);
        this.circleNameLayout.setOnClickListener(this);
    }


    @Override
    public void bindItem(Object o) {
        super.bindItem(o);
        this.entry = (DetailEntry) o;
    }

    public void setAccessStatus(PostLikeBean like) {
        if (like != null && like.getThread_access() != null) {
            // String concatenation turns the status into a string, so 3 becomes "3"; a null bean
            // or null thread access keeps the previous value.
            this.threadAccessStatus = like.getThread_access().getAccess_status() + "";
        }
    }

    public void getDeteleAccess() {
        // This only makes the delete view visible; any other status leaves its current visibility
        // unchanged.
        if ("3".equals(this.threadAccessStatus) || "1".equals(this.threadAccessStatus)) {
            this.deleteView.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderViewContent(DetailEntry entry) {
        // Empty values leave the previous text in place, and counts get a leading space, so "120"
        // shows as " 120".
        if (!StringUtils.isEmpty(entry.getTitle())) {
            this.titleView.setText(entry.getTitle());
        }
        if (!StringUtils.isEmpty(entry.getViews())) {
            this.viewsView.setText(" " + entry.getViews());
        }
        if (!StringUtils.isEmpty(entry.getReplies())) {
            this.repliesView.setText(" " + entry.getReplies());
        }
    }

    public void setDelete(boolean show) {
        this.deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCircleName(String circleName) {
        if (!StringUtils.isEmpty(circleName)) {
            this.circleName = circleName;
            this.circleNameView.setText(circleName);
            this.circleNameLayout.setVisibility(View.VISIBLE);
            return;
        }
        // An empty name hides the link but keeps the last stored circleName.
        this.circleNameLayout.setVisibility(View.GONE);
    }

    public void showJinIcon() {
        this.jinIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        switch (arg0.getId()) {
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
            case R.id.circle_name_layout:
                // A current fid of "0" falls back to the post's fid, so a current fid of "0" and a
                // fid of "25" give "25".
                this.currentFid = this.entry.getCurrentFid();
                if ("0".equals(this.currentFid)) {
                    this.currentFid = this.entry.getFid();
                }
                AnalyticsUtil.onEventWithLabel(this.context, "list_backQuan", this.circleName);
                // Coming back from the same circle's list: just close the detail page
                if (this.currentFid.equals(this.entry.getPreviousFid())) {
                    this.activity.finish();
                    break;
                }
                PostsListEntry entry = null;
                // Only the "mmq" and "tlq" sites build a list entry; for any other site, entry is
                // still null when it reaches PostsListActivity.launch.
                if ("mmq".equals(this.entry.getSite())) {
                    entry = new PostsListEntry(PostsListEntry.MODE_MMQ_CIRCLE);
                    entry.setFid(this.currentFid);
                    entry.setSite("mmq");
                    entry.setFidName(this.circleName);
                } else if ("tlq".equals(this.entry.getSite())) {
                    entry = new PostsListEntry(PostsListEntry.MODE_SAME_AGE);
                    entry.setFid(this.currentFid);
                    entry.setSite("tlq");
                    entry.setFidName(this.circleName);
                }
                Intent intent = null;
                if (intent != null) {
                    ActivityNavigator.getInstance().startActivityWithIntent(this.activity, intent);
                    break;
                } else {
                    PostsListActivity.launch(this.activity, entry);
                    break;
                }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showDeleteConfirm() {
        // The dialog's outcome is delivered to DeleteConfirmListener.
        new OperationDialogHelper(this.context, new DeleteConfirmListener(this)).showOperationDialog("", this.context.getString(R.string.delete_tip_content), null, null, false, true);
    }

    /**
     * Returns false without sending a request when UserManager's uid equals the post's authorid or
     * when the access status is neither "1" nor "3"; otherwise it sends the delete and returns
     * true. For example, status "3" with uid "7" and author "9" sends the request, while uid "9"
     * returns false.
     */
    final boolean deleteIfAuthor() {
        if (UserManager.getInstance(this.context).getUid().equals(this.entry.getAuthorid()) || !("3".equals(this.threadAccessStatus) || "1".equals(this.threadAccessStatus))) {
            return false;
        }
        requestDeleteThread();
        return true;
    }

    private void requestDeleteThread() {
        // DeleteThreadCallback.onNetworkComplete hides the loading dialog shown here, and a
        // successful delete finishes this activity.
        this.activity.showLoadingDialog(true);
        HashMap<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("tid", this.entry.getTid());
        // siteid and deltype are fixed values; the remaining parameters come from the post entry
        // and the user's hash.
        requestMaps.put("siteid", "1");
        requestMaps.put("deltype", "thread");
        requestMaps.put("hash", UserManager.getInstance(this.context).getHash());
        requestMaps.put("authorid", this.entry.getAuthorid());
        ApiRequest<String> request = new ApiRequest<>(true, ApiConstants.DELETE_THREAD, String.class, new DeleteThreadCallback(this, this.context)).addParams(requestMaps);
        RequestManager2.getInstance(this.context).addWithDefaultTag(request);
    }
}
