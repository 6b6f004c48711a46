/*
 * Binds article search results into the shared search-list row layout. isForViewType claims a
 * result only when its type equals the article search type and its article payload is present.
 * convert then fills the title and description, coloring the characters that match the search
 * keyword in red, and shows the article label in the reply slot. The title is cleared and the
 * description hidden when they are empty, so a recycled row does not keep an earlier row's text.
 */
package app.search.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.util.SpannableUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 内容
 */
public class ArticleSearchDelegate implements ItemViewDelegate<BaseSortBean> {

    /**
     * Kept so convert can read the red highlight color from the activity's resources.
     */
    public Activity activity;

    public ArticleSearchDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_list_bean ;
    }

    /**
     * The type check and the non-null article check together mean convert only receives rows whose
     * article it can read.
     */
    @Override
    public boolean isForViewType(BaseSortBean item, int position) {

        if(item instanceof PostSearchListBean.PostSearchBean){
            PostSearchListBean.PostSearchBean searchBean = (PostSearchListBean.PostSearchBean)item ;
            String datatype = searchBean.type ;
            if(!TextUtils.isEmpty(datatype) && datatype.equals(PostSearchListBean.SEARCH_TYPE_ARTICLE) && (searchBean.article!=null)){
                return true ;
            }
        }

        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {
        // convert repeats the checks; if an item fails them, nothing is bound and the recycled
        // views keep their previous contents.
        if(item instanceof PostSearchListBean.PostSearchBean){
            PostSearchListBean.PostSearchBean  searchBean= (PostSearchListBean.PostSearchBean)item ;
            final String datatype = searchBean.type ;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(datatype) && datatype.equals(PostSearchListBean.SEARCH_TYPE_ARTICLE)) {
                PostSearchListBean.Article article = searchBean.article ;
                if(article!=null){
                    TextView titleTV = (TextView) holder.getView(R.id.item_search_list_bean_title) ;
                    TextView contentTV = (TextView) holder.getView(R.id.item_search_list_bean_content) ;
                    TextView replyTV = (TextView) holder.getView(R.id.item_search_list_bean_reply) ;
                    if (!TextUtils.isEmpty(article.subject)) {
                        sb.clear();
                        sb.append(article.subject);
                        if(!TextUtils.isEmpty(searchBean.keyword)) {
                            // colorMatchingChars returns the builder to show, so the result is
                            // assigned back to sb; if it yields null, the title keeps whatever
                            // text it had before.
                            sb = SpannableUtil.colorMatchingChars(sb, searchBean.keyword, activity.getResources().getColor(R.color.red));
                        }
                        if(sb!=null) {
                            titleTV.setText(sb);
                        }
                    } else {
                        // Set explicitly because the row view is reused, and an earlier article's
                        // title would otherwise stay visible.
                        titleTV.setText("");
                    }

                    if (!TextUtils.isEmpty(article.description)) {
                        SpannableStringBuilder  contentSB = new SpannableStringBuilder();
                        contentSB.clear();
                        contentSB.append(article.description);
                        if(!TextUtils.isEmpty(searchBean.keyword)) {
                            contentSB = SpannableUtil.colorMatchingChars(contentSB, searchBean.keyword, activity.getResources().getColor(R.color.red));
                        }
                        if(contentSB!=null) {
                            // Visibility is restored here because a recycled row may have been
                            // hidden by the empty-description branch below.
                            contentTV.setVisibility(View.VISIBLE);
                            contentTV.setText(contentSB);
                        }
                    } else {
                        contentTV.setVisibility(View.GONE);
                    }
                    // The label is set as-is, with no keyword coloring, and may be null.
                    replyTV.setText(article.label);
                }
            }
        }
    }
}
