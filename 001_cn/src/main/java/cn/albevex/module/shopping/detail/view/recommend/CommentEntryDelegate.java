/*
 * Binds the comment-entry row of the recommendation list for items whose object type is 1211. It
 * shows the total comment count and wires the write button to log an analytics event and then call
 * showEmpty on the CommentCallback host.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.EventUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.CommentCallback;

public class CommentEntryDelegate implements ItemViewDelegate<DelShopRcmdBean> {

    private CommentCallback host;

    public CommentEntryDelegate(CommentCallback host) {
        this.host = host;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean data, int position) {
        View view = holder.getItemView();
        // Full span makes the row stretch across every column of the staggered grid. The cast
        // requires StaggeredGridLayoutManager params.
        StaggeredGridLayoutManager.LayoutParams params=(StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        params.setFullSpan(true);
        view.setLayoutParams(params);
        // The custom object must be an Integer here: null throws NullPointerException on unboxing,
        // and any other type throws ClassCastException.
        int commentCnt = (Integer) data.getCustomObject();
        TextView totalComment = (TextView) holder.getView(R.id.tv_total_comment);
        TextView writeWord = (TextView) holder.getView(R.id.tv_write_word);
        // For example, a count of 12 is shown as "(12)".
        totalComment.setText("(" + commentCnt+")");
        writeWord.setOnClickListener(v->{
            // On each click the event is logged first and the host is told after it.
            EventUtil.onEventWithType(MMApplication.getAppContext(), "recommend_comment", "详情页入口");
            host.showEmpty();
        });

    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type()== 1211;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_comment_entry;
    }
}
