/*
 * Binds forum search results into forum rows that have a header, a "more" row and top and bottom
 * dividers. Each item's isFirst, isLast and isShowMore flags, together with the delegate's
 * collapsed setting, decide which of these decorations appear. Row, join and "more" taps are
 * passed to ForumActionListener, with the row taps carrying the position captured at bind time.
 */
package app.search.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class ForumSearchDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity ;
    /**
     * Receives the row, join and "more" taps; it must be non-null, because the click handlers call
     * it without a check.
     */
    private  ForumActionListener listener ;
    /**
     * When true, the "more" row stays hidden on the first item and its taps are ignored.
     */
    public boolean  collapsed;

    public ForumSearchDelegate(Activity activity, ForumActionListener listener, boolean collapsed) {
        this.activity = activity;
        this.listener = listener ;
        this.collapsed = collapsed;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_forum_view ;
    }

    /**
     * Claims a result only when its type equals the forum search type and its forum payload is
     * present.
     */
    @Override
    public boolean isForViewType(BaseSortBean item, int position) {

        if(item instanceof PostSearchListBean.PostSearchBean){
            PostSearchListBean.PostSearchBean searchBean = (PostSearchListBean.PostSearchBean)item ;
            String datatype = searchBean.type ;
            if(!TextUtils.isEmpty(datatype) && datatype.equals(PostSearchListBean.SEARCH_TYPE_FORUM) && (searchBean.forum!=null)){
                return true ;
            }
        }

        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, final int position) {
        if(item instanceof PostSearchListBean.PostSearchBean){
            PostSearchListBean.PostSearchBean  searchBean= (PostSearchListBean.PostSearchBean)item ;
            final String datatype = searchBean.type ;
            if (!TextUtils.isEmpty(datatype) && datatype.equals(PostSearchListBean.SEARCH_TYPE_FORUM)) {
                final PostSearchListBean.Forum forum = searchBean.forum ;
                if(forum!=null){
                    TextView forumNameTV = (TextView) holder.getView(R.id.item_search_forum_view_rl_forum_name);
                    TextView forumIntroTV = (TextView) holder.getView(R.id.item_search_forum_view_rl_forum_intro);
                    ImageView forumImageView = (ImageView) holder.getView(R.id.item_search_forum_view_forum_image_iv);
                    ImageView join_forumIV = (ImageView) holder.getView(R.id.item_search_forum_view_join_forum_iv);
                    forumNameTV.setText(forum.forum_name);
                    forumIntroTV.setText(forum.description);
                    // The forum icon is loaded as a circle.
                    ImageLoader.loadCircle(activity, forumImageView, forum.icon);
                    holder.getView(R.id.item_search_forum_view_rl_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(position);
                        }
                    });
                    // An is_join of 0 shows the join icon; any other value shows the joined icon.
                    if (forum.is_join == 0) {
                        join_forumIV.setImageResource(R.drawable.icon_join_forum);
                    } else {
                        join_forumIV.setImageResource(R.drawable.icon_joined_forum);
                    }

                    join_forumIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener decides what joining means; this row's icon changes
                            // only when the row is bound again.
                            listener.onJoinClick(position);
                        }
                    });

                    // The header and the "more" row are considered only on the item flagged as
                    // first in its group.
                    if(forum.isFirst){
                        holder.getView(R.id.item_search_forum_view_top_title).setVisibility(View.VISIBLE);
                        if(!collapsed){
                            // On the first item, when not collapsed, the "more" row appears only
                            // if isShowMore is set.
                            holder.getView(R.id.item_search_forum_view_more_rl).setVisibility(forum.isShowMore ? View.VISIBLE : View.GONE);
                            // The top divider follows isShowMore, as does the "more" row
                            // itself.
                            if(forum.isShowMore){
                                holder.getView(R.id.item_search_forum_view_div_top).setVisibility(View.VISIBLE);
                            }else{
                                holder.getView(R.id.item_search_forum_view_div_top).setVisibility(View.GONE);
                            }
                        } else {
                            // Collapsed mode hides "more" even when isShowMore is set.
                            holder.getView(R.id.item_search_forum_view_more_rl).setVisibility(View.GONE);
                        }
                    }else{
                        // Rows that are not first hide both the header and the "more" row, so a
                        // reused view does not keep them.
                        holder.getView(R.id.item_search_forum_view_top_title).setVisibility(View.GONE);
                        holder.getView(R.id.item_search_forum_view_more_rl).setVisibility(View.GONE);
                    }

                    // Only the item flagged as last shows the bottom divider.
                    if(forum.isLast){
                        holder.getView(R.id.item_search_forum_view_div_bottom).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.item_search_forum_view_div_bottom).setVisibility(View.GONE);
                    }
                    // The handler is attached on every row, but it checks the same collapsed and
                    // isShowMore condition that controls visibility, so taps on a row without
                    // "more" do nothing.
                    holder.getView(R.id.item_search_forum_view_more_rl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!collapsed && forum.isShowMore){
                                listener.onMoreClick(v);
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Implemented by the screen hosting the list; onMoreClick receives the tapped view, and the
     * other two receive the adapter position.
     */
    public interface ForumActionListener{
        public void onMoreClick(View v) ;
        public void onJoinClick(int position) ;
        public void onItemClick(int position) ;
    }
}
