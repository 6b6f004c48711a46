/*
 * Binds forum-post search results into the same search-list row layout that the article and
 * knowledge delegates use. Every CirclePostListBean is claimed, whatever its fields. The title
 * gets status icons for digest or hot, topic and help posts before the keyword coloring runs. The
 * content is keyword-colored or hidden, and the reply slot shows the post date and reply count.
 */
package app.search.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 圈子的帖子搜索
 */
public class CirclePostDelegate implements ItemViewDelegate<BaseSortBean> {

    /**
     * Used for screen width, the dp conversion, the red color and the icon drawables.
     */
    public Activity activity;

    public CirclePostDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_list_bean ;
    }

    /**
     * There is no type field check here, so any CirclePostListBean goes to this delegate.
     */
    @Override
    public boolean isForViewType(BaseSortBean item, int position) {

        if(item instanceof CirclePostListBean){
            return true ;
        }

        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {
        if(item instanceof CirclePostListBean){
            CirclePostListBean searchBean= (CirclePostListBean)item ;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            TextView titleTV = (TextView) holder.getView(R.id.item_search_list_bean_title) ;
            TextView contentTV = (TextView) holder.getView(R.id.item_search_list_bean_content) ;
            TextView replyTV = (TextView) holder.getView(R.id.item_search_list_bean_reply) ;
            if (!TextUtils.isEmpty(searchBean.getSubject())) {
                sb.clear();
                sb.append(searchBean.getSubject());
                // The title's pixel width is measured with the title view's own paint, which keeps
                // it comparable with the available width computed on the next line.
                float titlewidth = titleTV.getPaint().measureText(searchBean.getSubject()) ;
                // Single-line means the title fits within the screen width minus 10dp on each
                // side; for example, if dpToPx(10) is 30px on a 1080px screen, 1020px is
                // available, so a 900px title gives true.
                boolean  singleline =  (CommonUtil.getScreenWidth(activity)-CommonUtil.dpToPx(activity,10.0F)*2)>=titlewidth;

                //精华及热门图标
                int digestIcon = StringUtil.toInt(searchBean.getDigest())>0? R.drawable.post_boutique_new : (!StringUtil.isBlank(searchBean.hot) && !TextUtils.isEmpty(searchBean.hot) && "1".equals(searchBean.hot))?R.drawable.post_hot_new:0;
                //专题贴图标
                int topicIcon = !TextUtils.isEmpty(searchBean.getThread_type()) && "1".equals(searchBean.getThread_type())?R.drawable.topic:0;
                //悬赏贴
                int helpIcon = !TextUtils.isEmpty(searchBean.getIshelp()) && "1".equals(searchBean.getIshelp())? R.drawable.ic_help:0;
                // A digest value above 0 picks the boutique icon and takes precedence over hot
                // "1", which picks the hot icon; topic and help icons are chosen independently,
                // and 0 means no icon for that slot. Icons are inserted at index 0 before the
                // keyword is colored.
                sb = SpannableUtil.insertIconSpans(singleline, activity, sb, 0, digestIcon, topicIcon, helpIcon);
                if(!TextUtils.isEmpty(searchBean.keyword)) {
                    // The coloring runs over the builder that already holds the icon spans.
                    sb = SpannableUtil.colorMatchingChars(sb, searchBean.keyword, activity.getResources().getColor(R.color.red));
                }
                if(sb!=null) {
                    titleTV.setText(sb);
                }
            } else {
                // Cleared explicitly so a recycled row does not show an earlier post's title.
                titleTV.setText("");
            }

            if (!TextUtils.isEmpty(searchBean.getContent())) {
                SpannableStringBuilder  contentSB = new SpannableStringBuilder();
                contentSB.clear();
                contentSB.append(searchBean.getContent());
                if(!TextUtils.isEmpty(searchBean.keyword)) {
                    contentSB = SpannableUtil.colorMatchingChars(contentSB, searchBean.keyword, activity.getResources().getColor(R.color.red));
                }
                if(contentSB!=null) {
                    // Visibility is restored because the empty-content branch hides this view on a
                    // reused row.
                    contentTV.setVisibility(View.VISIBLE);
                    contentTV.setText(contentSB);
                }
            } else {
                contentTV.setVisibility(View.GONE);
            }
            // Shows the formatted date, then "·回帖" and the reply count; for example, 12 replies
            // ends the line with "·回帖12".
            replyTV.setText(DateUtil.formatDateFromSeconds(searchBean.getDateline()) + "·回帖" + searchBean.getReplies());
        }
    }
}
