/*
 * Shows one feed post, chosen by the "feed_id" extra, as a header view with its details and likes
 * above a paged, pull-to-refresh list of comments, with an input bar for commenting or replying.
 * Loading is chained: onCreate calls loadUserInfo, then loadDetail, and showDetail calls
 * loadComments, which pages through page and pageSize. Taps on comments set a reply target, and
 * long-presses open a copy, delete or blacklist menu. Send, delete and blacklist requests update
 * the shared comments list and commentCount. EventBus tags "close_face" and "comment_talk" let the
 * header drive this page, and saveResult returns the counts to the caller.
 */
package cn.albevex.friends.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.EmojiBaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.TalkResultBean;
import cn.albevex.friends.adapter.TalkCommentAdapter;
import cn.albevex.friends.bean.TalkComment;
import cn.albevex.friends.bean.TalkCommentResponse;
import cn.albevex.friends.bean.TalkDetail;
import cn.albevex.friends.bean.TalkLike;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.header.TalkDetailView;

import com.android.volley.VolleyError;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 话说详情
 */
@Instrumented
public class TalkDetailActivity extends EmojiBaseActivity implements OnClickListener {

    PullToRefreshListView listView;
    ViewStub errorStub;
    String feedId;
    Context context;
    private TalkCommentAdapter adapter;
    /**
     * Local copy of the post's like list that is handed to the header.
     */
    private List<TalkLike> likes = new ArrayList<>();
    private View errorView;
    private StatusViewHelper statusHelper;
    View dialogBody;
    RelativeLayout bottomLayout;
    EmojiconEditText commentEt;
    TextView sendTv;
    LoadingDialog loadingDialog;
    TalkDetail talkDetail;
    TalkDetailView headerView;
    /**
     * Reply target. Empty strings mean a plain comment on the post. An item tap fills them, and a
     * successful send or the "comment_talk" event clears them.
     */
    String replyToUid = "", replyToUname = "", replyCommentId = "";
    String uid;
    private String uname;
    private String content;
    ImageView faceIv;
    FaceRelativeLayout faceLayout;
    private int maxLength = 140;
    ViewGroup rootLayout;
    /**
     * 评论总数
     */
    private int commentCount = 0;

    /**
     * page is the next page to request and only advances when a page returns items; isRefresh
     * tells showComments to replace the list instead of appending to it.
     */
    public int pageSize = 30;
    public int page = 1;
    boolean isRefresh = false;
    /**
     * The same list instance is given to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    List<TalkComment> comments = new ArrayList<TalkComment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);
        // readArguments must come before setupList because the header needs feedId.
        readArguments();
        bindViews();
        setupList();
        setupFaceLayout();
        loadUserInfo();
        // Registered after the views exist because the subscribers touch commentEt; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void bindViews() {
        dialogBody = findViewById(R.id.dialogbody);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        errorStub = (ViewStub) findViewById(R.id.vs_error);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        commentEt = (EmojiconEditText) findViewById(R.id.comment_et);
        sendTv = (TextView) findViewById(R.id.comnment_send_tv);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        faceIv = (ImageView) findViewById(R.id.iv_face);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);

        findViewById(R.id.iv_back).setOnClickListener(this);
        sendTv.setOnClickListener(this);
        commentEt.setOnClickListener(this);

    }

    private void readArguments() {
        feedId = getIntent().getStringExtra("feed_id");
        context = this;
    }


    private void setupFaceLayout() {
        Pair<EditText, Integer> contentPair = new Pair<EditText, Integer>(commentEt, maxLength);
        initEmojiPanel(rootLayout, faceLayout, faceIv, contentPair, false);
    }


    private void setupList() {
        headerView = new TalkDetailView(this);
        headerView.setFeed_id(feedId);
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new TalkCommentAdapter(context, comments, this);
        statusHelper = new StatusViewHelper(this);
        // Toggles the header's own section opposite to the status view's header, so the two never
        // show at once.
        statusHelper.setOnStatusListener(new IStatusListener() {

            @Override
            public void onStatusChange(int headerVisibility, int footerVisibility) {
                if (headerVisibility == View.VISIBLE) {
                    headerView.setHeaderView(View.GONE);
                } else {
                    headerView.setHeaderView(View.VISIBLE);
                }
            }
        });
        // BOTH enables pull-down refresh and pull-up load-more; showComments narrows it to
        // PULL_FROM_START once a short page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and sets isRefresh so the fresh page replaces the
                // list.
                page = 1;
                isRefresh = true;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComments();
            }
        });

        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header views. With one header and 5 comments, positions 1..5 map
                // to comments 0..4, and position 0 only closes the emoji panel.
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();
                if (position == 0) {
                    hideEmojiPanel();
                } else if (position > headerCount - 1 && position < comments.size() + 1) {
                    TalkComment comment = comments.get(position - headerCount);
                    if (comment != null) {
                        replyToUid = comment.getUid();
                        replyToUname = comment.getUname();
                        // The hint shows the target, and the stored ids make submitComment send
                        // to_uid, to_uname and comment_id.
                        commentEt.setHint("@" + replyToUname + " :");
                        replyCommentId = comment.getComment_id();
                        commentEt.requestFocus();
                        KeyboardUtil.showKeyboard(TalkDetailActivity.this, commentEt);
                    }
                }
            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();
                if (position > headerCount - 1 && position < comments.size() + 1) {
                    int itemPosition = position - headerCount;
                    TalkComment comment = comments.get(itemPosition);
                    // can_del picks the menu: 1 gives copy only, 2 gives copy and delete, 3 adds
                    // the blacklist item. Returning true keeps the tap handler from also firing.
                    int canDeleteComment = comment.getCan_del();
                    showCommentMenu(canDeleteComment, itemPosition, comment);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Caches uid and uname for later requests, and sets isRefresh so the first comment page
     * replaces the list.
     */
    private void loadUserInfo() {
        uid = mUserInfoUtil.getUid();
        uname = mUserInfoUtil.getUname();
        isRefresh = true;
        loadDetail();
    }

    final void loadDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("feed_id", feedId);
        params.put("uid", uid);
        String url = UrlBuilder.buildUrl(ApiUrls.TALK_DETAIL, params);
        addQueue(new JsonRequest<TalkDetail>(url, TalkDetail.class, new BaseTalkCallback<TalkDetail>(this) {

            @Override
            public void onResponse(TalkDetail response) {
                showDetail(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Shows the network error state, but only if the comments list is empty.
                updateEmptyState(EmptyStatus.STATE_TALK + EmptyStatus.NET_ERR);
            }

        }));
    }

    /**
     * A null response changes nothing. Otherwise the input bar is shown, commentCount is seeded
     * from the server, and comments load only after the header is bound.
     */
    void showDetail(TalkDetail detail) {
        talkDetail = detail;
        if (talkDetail != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            commentCount = talkDetail.getComment_count();

            likes.clear();
            likes.addAll(talkDetail.getLikes());
            headerView.bindItem(talkDetail);
            headerView.setLikeData(likes);
            loadComments();
        }
    }

    final void loadComments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("feed_id", feedId);
        // page and perpage select the slice, for example page 2 with perpage 30.
        params.put("page", page + "");
        params.put("perpage", pageSize + "");
        String url = UrlBuilder.buildUrl(ApiUrls.TALK_COMMENTS, params);
        addQueue(new JsonRequest<TalkComment>(url, TalkComment.class, new BaseTalkCallback<TalkComment>(this) {

            @Override
            public void onResponse(TalkComment response) {
                showComments(response.data);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                updateEmptyState(EmptyStatus.STATE_TALK + EmptyStatus.NET_ERR);
                if (listView != null && listView.isRefreshing()) {
                    // Stops the pull spinner, which would otherwise keep spinning after a failure.
                    listView.onRefreshComplete();
                }
            }
        }));
    }

    public void showComments(List<TalkComment> newComments) {

        // The comment tip shows only when the first page has items; the check runs before page is
        // advanced.
        if (page == 1 && StringUtils.isNotEmpty(newComments)) {
            headerView.setCommentTipVisible(true);
        } else {
            headerView.setCommentTipVisible(false);
        }
        if (StringUtils.isNotEmpty(newComments)) {
            if (isRefresh) {
                comments.clear();
                isRefresh = false;
            }
            comments.addAll(newComments);
            // With pageSize 30, a full page of 30 moves page to 2 and keeps BOTH, while 12 items
            // also advance page but switch to PULL_FROM_START, which stops further pull-up loads.
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            if (newComments.size() < pageSize) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // An empty first page clears the list, for example after a reload where no comments
        // remain.
        if (!StringUtils.isNotEmpty(newComments) && page == 1) {
            comments.clear();
            isRefresh = false;
        }
        adapter.notifyDataSetChanged();
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 展示评论操作框
     */
    final void showCommentMenu(int type, final int position, final TalkComment comment) {
        // Item index 0 copies, 1 deletes and 2 blacklists, matching the array order, so index 2
        // exists only for type 3.
        String[] items = null;
        if (type == 1) {
            items = new String[]{"\u590d\u5236"};
        } else if (type == 2) {
            items = new String[]{"\u590d\u5236", "\u5220\u9664"};
        } else if (type == 3) {
            items = new String[]{"\u590d\u5236", "\u5220\u9664", getString(R.string.add_blacklist)};
        }
        Dialog dialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    StringUtil.copyText(context, comment.getContent());
                    ToastUtil.showRes(R.string.copy_success);
                } else if (which == 1) {
                    deleteComment(comment.getComment_id(), position);
                } else if (which == 2) {
                    //添加黑名单
                    addBlacklist(comment.getUid(), comment.getUname());
                }
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TalkDetailActivity.this);
        // The base class's click handling runs before the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.comment_et:
                focusCommentInput();
                break;
            case R.id.comnment_send_tv:
                sendReply();
                break;
            default:
                break;
        }
    }

    public void closePage() {
        // The result is set before finish() so the caller gets the updated counts.
        saveResult();
        finish();
    }

    public void sendReply() {
        // Closes the emoji panel, then validates and checks the nickname before submitting, so
        // empty text never opens the nickname screen.
        updateEmojiPanel(false);
        //统计回复点击
        EventTracker.onEvent(context, "shuoshuo_reply_click");
        if (!validateReply()) {
            return;
        }
        if (ensureNickname()) {
            //需要修改nickname,return
            return;
        }
        submitComment();
    }

    public void focusCommentInput() {
        hideEmojiPanel();
        commentEt.requestFocus();
        KeyboardUtil.showKeyboard(this, commentEt);
    }


    /**
     * 删除话说
     */
    private void showDeleteMenu() {
        // Reached through the "close_face" event with tag 2.
        String[] items = {"\u5220\u9664"};
        Dialog dialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    deleteTalk();
                }
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void deleteTalk() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.deleteing);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", feedId);
        params.put("app_id", "1");
        params.put("object_type", "10");
        params.put("uid", uid);
        addQueue(new JsonRequest<String>(true, ApiUrls.DELETE_TALK, String.class, new BaseTalkCallback<String>(this) {

            @Override
            public void onResponse(String response) {
                onDeleteSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        }).setToken(10).setParams(params));
    }

    private void onDeleteSuccess(String response) {
        ToastUtil.showRes(R.string.delete_success);
        Intent intent = new Intent();
        // itemId comes from the launching intent (-1 if absent). It is returned with code 4003 and
        // also posted under tag "delete_talk" for subscribers elsewhere.
        intent.putExtra("itemId", getIntent().getIntExtra("itemId", -1));
        EventBus.getDefault().post(getIntent().getIntExtra("itemId", -1), "delete_talk");
        setResult(4003, intent);
        finish();
    }


    /**
     * When IsRand() is "1", this opens ModifyUserName with request code 600 and returns true, and
     * callers then abort their action. There is no count limit, so every attempt reopens it.
     */
    public boolean ensureNickname() {
        boolean needModifyName = false;
        if (("1").equals(mUserInfoUtil.IsRand())) {
            needModifyName = true;
            Intent intent = new Intent(context, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityLauncher.getInstance().startForResult(TalkDetailActivity.this, intent, 600);
        }
        return needModifyName;
    }

    private void submitComment() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage("\u53d1\u9001\u4e2d...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", feedId);
        // content is the trimmed text stored by validateReply; the reply fields are added only
        // when a reply target is set.
        params.put("content", content);
        params.put("uid", uid);
        params.put("uname", uname);
        if (!StringUtils.isEmpty(replyToUid)) {
            params.put("to_uid", replyToUid);
            params.put("to_uname", replyToUname);
            params.put("comment_id", replyCommentId);
        }
        PostRequest<TalkCommentResponse> request = new PostRequest<TalkCommentResponse>(true, ApiUrls.TALK_COMMENT_ADD,
                TalkCommentResponse.class) {

            @Override
            public void onResponse(TalkCommentResponse response) {
                onReplySuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        };
        request.setToken(10);
        request.setPostParams(params);
        addQueue(request);
    }

    void onReplySuccess(TalkCommentResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        //统计回复成功
        EventTracker.onEvent(context, "shuoshuo_reply_success");
        // Clears the hint and reply target so the next send is a plain comment.
        commentEt.setHint("");
        commentEt.setText("");
        replyCommentId = "";
        replyToUid = "";
        replyToUname = "";
        TalkComment talkComment = response.data;
        if (talkComment != null) {
            // The new comment is appended locally instead of reloading, and page is left
            // unchanged.
            comments.add(talkComment);
            adapter.notifyDataSetChanged();
        }
        // Selects the last row, and scrollToBottom then keeps the list pinned there while it
        // re-lays out.
        listView.getRefreshableView().setSelection(listView.getRefreshableView().getCount() - 1);
        scrollToBottom();
        // The counter goes up even when the response carries no comment data.
        commentCount += 1;
        headerView.setCommentCount(commentCount);
    }


    /**
     * ALWAYS_SCROLL pins the list to the bottom while the new row is laid out, and after 100 ms it
     * is reset to DISABLED so later updates do not jump.
     */
    public void scrollToBottom() {
        listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
        }, 100);
    }

    private boolean validateReply() {
        // The text is trimmed first, so "   " counts as empty, and 141 chars is rejected as too
        // long.
        content = commentEt.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(context, "\u56de\u590d\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (content.length() > maxLength) {
            ToastUtil.show(context, "\u4e0d\u80fd\u8d85\u8fc7140\u4e2a\u5b57");
            return false;
        }
        return true;
    }

    private void updateEmptyState(int status) {
        // The error view is shown only when there are no comments; otherwise any existing error
        // view is hidden.
        if (!StringUtils.isNotEmpty(comments)) {
            if (errorStub != null && errorView == null) {
                // A ViewStub can be inflated only once, so the result is cached in errorView.
                errorView = errorStub.inflate();
            }
            if (errorView != null) {
                statusHelper.showStatus(listView, dialogBody, errorView, status);
            }
        } else if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 删除评论
     */
    void deleteComment(String commentId, final int position) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.deleteing);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", feedId);
        params.put("uid", uid);
        params.put("comment_id", commentId);
        addQueue(new JsonRequest<String>(true, ApiUrls.DELETE_COMMENT, String.class, new BaseTalkCallback<String>(this) {

            @Override
            public void onResponse(String response) {
                onCommentDeleted(response, position);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        }).setToken(10).setParams(params));
    }

    void onCommentDeleted(String response, int position) {
        // position is the list index captured at long-press time.
        comments.remove(position);
        adapter.notifyDataSetChanged();
        ToastUtil.showRes(R.string.delete_success);
        commentCount -= 1;
        headerView.setCommentCount(commentCount);
    }

    /**
     * 加入黑名单
     */
    void addBlacklist(final String blackUid, String blackUname) {

        // Blacklisting also needs a non-random nickname, checked before any dialog opens.
        if (ensureNickname()) {
            //需要修改nickname,return
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.adding);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", feedId);
        params.put("uid", uid);
        params.put("uname", uname);
        params.put("black_uid", blackUid);
        params.put("black_uname", blackUname);
        addQueue(new JsonRequest<String>(true, ApiUrls.ADD_BLACKLIST, String.class, new BaseTalkCallback<String>(this) {

            @Override
            public void onResponse(String response) {
                onBlacklistAdded(blackUid, response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        }).setToken(10).setParams(params));
    }

    private void onBlacklistAdded(String blackUid, String response) {
        // Reloading the detail with page 1 and isRefresh set makes the comment list get replaced.
        page = 1;
        isRefresh = true;
        ToastUtil.show(context, "\u52a0\u5165\u6210\u529f");
        loadDetail();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // Refreshed before resuming so that a name just set in ModifyUserName is used by the next
        // submit.
        uname = mUserInfoUtil.getUname();
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }


    @Override
    public void onBackPressed() {
        // The emoji panel gets the back press first; only if it does not handle it are the results
        // saved and the page closed.
        if (emojiPanel == null || !emojiPanel.handleBackPressed()) {
            saveResult();
            super.onBackPressed();
        }
    }

    /**
     * 返回结果
     */
    private void saveResult() {
        Intent intent = new Intent();
        TalkResultBean resultBean = new TalkResultBean();
        resultBean.setLikeNum(headerView.likeCount);
        resultBean.setCommentNum(commentCount);
        resultBean.setItemId(getIntent().getIntExtra("itemId", -1));
        resultBean.setIsLike(headerView.likeState - 1);

        intent.putExtra("likeNum", headerView.likeCount);
        intent.putExtra("commentNum", commentCount);
        intent.putExtra("itemId", getIntent().getIntExtra("itemId", -1));
        // isLike is likeState minus one, so likeState 2 gives 1 and likeState 1 gives 0; the
        // extras go back with code 4005.
        intent.putExtra("isLike", headerView.likeState - 1);
        setResult(4005, intent);
    }

    @Subscriber(tag = "close_face")
    public void closeFaceWithTag(int closeTag) {
        // Tag 1 only closes the emoji panel, tag 2 also opens the post delete menu, and other tags
        // are ignored.
        switch (closeTag) {
            case 1:
                updateEmojiPanel(false);
                break;
            case 2:
                updateEmojiPanel(false);
                showDeleteMenu();
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "comment_talk")
    public void commentTalk(String commentTalk) {
        // Switches the input to a plain comment on the post by clearing the hint and reply target,
        // then focuses it and shows the keyboard.
        commentEt.setHint("");
        commentEt.requestFocus();
        KeyboardUtil.showKeyboard(this, commentEt);
        hideEmojiPanel();
        replyToUname = "";
        replyToUid = "";
        replyCommentId = "";
    }

    @Override
    public void finish() {
        // Each lifecycle override here brackets the super call with the matching ActivityInfo
        // tracing call.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
