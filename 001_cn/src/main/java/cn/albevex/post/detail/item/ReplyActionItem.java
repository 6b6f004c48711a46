/*
 * Fills the action bar under each reply with its formatted time, a delete-or-report button and a
 * more button. Replies under review show only the time. When the presenter's isRestricted is true,
 * the button deletes the reply after confirmation; otherwise it reports the reply unless it is
 * already reported. The more button hands the reply and its list position to the hosting
 * activity's PostDetailItemListener.
 */
package cn.albevex.post.detail.item;

import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.util.DateUtil;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 回帖列表 顶部
 */
public class ReplyActionItem implements ItemViewDelegate<NewPostDetailBean> {
    /**
     * Provides the isRestricted check and the loader that sends delete and report requests; when
     * null, the report branch is shown but its click does nothing.
     */
    private PostDetailPresenter presenter;
    /**
     * Non-null only when the activity implements PostDetailItemListener; otherwise the more button
     * does nothing.
     */
    private PostDetailItemListener replyCallback;

    public ReplyActionItem(BaseActivity activity, PostDetailPresenter presenter) {
        this.activity = activity;
        if(activity instanceof PostDetailItemListener){
            this.replyCallback = (PostDetailItemListener) activity;
        }
        this.presenter = presenter;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final NewPostDetailBean item, final int position) {
        if(item == null){
            return;
        }
        TextView delete;
        TextView more;
        TextView time;
        delete = viewHolder.getView(R.id.delete);
        more = viewHolder.getView(R.id.more);
        time = viewHolder.getView(R.id.time);
        // Only a PostsDetaiBean custom object fills the row; other entries leave the three views
        // untouched.
        if(item.getCustomObject() != null && item.getCustomObject()instanceof PostsDetaiBean){
            final PostsDetaiBean postsDetail = (PostsDetaiBean) item.getCustomObject();
            time.setText(DateUtil.formatTodayYesterday(postsDetail.getDateline()));
            // Pending replies hide both buttons and get no listeners.
            if(postsDetail.isAuditingReply()){ //审核中
                delete.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
            }else {
                more.setVisibility(View.VISIBLE);

                // The restricted state takes precedence over the report flag and shows the button
                // labelled 删除.
                if(this.presenter != null && this.presenter.isRestricted()){
                    delete.setVisibility(View.VISIBLE);
                    delete.setText("删除");
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(postsDetail == null){
                                return;
                            }
                            confirmDelete(postsDetail.getPid());
                        }
                    });
                }else {
                    // An already reported reply hides the button; otherwise a click sends a report
                    // with code 1018 through the loader.
                    if(postsDetail.isReport()){
                        delete.setVisibility(View.GONE);
                    }else {
                        delete.setVisibility(View.VISIBLE);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(ReplyActionItem.this.presenter != null){
                                    ReplyActionItem.this.presenter.getLoader().reportPost(1018, postsDetail);
                                }
                            }
                        });
                    }
                }
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(replyCallback != null){
                            // The position is the one captured when this row was bound.
                            replyCallback.onPostItemAction(v, postsDetail, position);
                        }
                    }
                });
            }
        }

    }


    /**
     * Shows a confirmation dialog with an empty title and the delete_msg text; confirming calls
     * deleteReply with the reply's pid, and cancelling does nothing.
     */
    private void confirmDelete(final String pid) {
        new DialogHelper(this.activity, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                if (presenter != null) {
                    presenter.getLoader().deleteReply(pid);
                }
            }

            @Override
            public void onCancel() {
            }
        }).createMessageDialog("", this.activity.getString(R.string.delete_msg), null, null, false, true);
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_REPLY_FOOTER;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_reply_action;
    }

    /**
     * Assigned in the constructor and used for the dialog and for looking up the delete_msg
     * string.
     */
    private BaseActivity activity;
}
