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

public class KnowledgeSearchDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity;

    public KnowledgeSearchDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_list_bean ;
    }

    /**
     * Claims only knowledge-type results that carry a non-null knowledge.
     */
    @Override
    public boolean isForViewType(BaseSortBean item, int position) {

        if(item instanceof PostSearchListBean.PostSearchBean){
            PostSearchListBean.PostSearchBean searchBean = (PostSearchListBean.PostSearchBean)item ;
            String datatype = searchBean.type ;
            if(!TextUtils.isEmpty(datatype) && datatype.equals(PostSearchListBean.SEARCH_TYPE_KNOWLEDGE) && (searchBean.knowledge!=null)){
                return true ;
            }
        }

        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {
        if(item instanceof PostSearchListBean.PostSearchBean){
            PostSearchListBean.PostSearchBean  searchBean= (PostSearchListBean.PostSearchBean)item ;
            final String datatype = searchBean.type ;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(datatype) && datatype.equals(PostSearchListBean.SEARCH_TYPE_KNOWLEDGE)) {
                PostSearchListBean.Knowledge knowledge = searchBean.knowledge ;
                if(knowledge!=null){
                    TextView titleTV = (TextView) holder.getView(R.id.item_search_list_bean_title) ;
                    TextView contentTV = (TextView) holder.getView(R.id.item_search_list_bean_content) ;
                    TextView replyTV = (TextView) holder.getView(R.id.item_search_list_bean_reply) ;
                    // An empty subject clears the title so a recycled row does not show stale
                    // text. Keyword matches are colored red.
                    if (!TextUtils.isEmpty(knowledge.subject)) {
                        sb.clear();
                        sb.append(knowledge.subject);
                        if(!TextUtils.isEmpty(searchBean.keyword)) {
                            sb = SpannableUtil.colorMatchingChars(sb, searchBean.keyword, activity.getResources().getColor(R.color.red));
                        }
                        if(sb!=null) {
                            titleTV.setText(sb);
                        }
                    } else {
                        titleTV.setText("");
                    }

                    // The description line is hidden when empty. It becomes visible only when
                    // highlighted text is available.
                    if (!TextUtils.isEmpty(knowledge.description)) {
                        SpannableStringBuilder  contentSB = new SpannableStringBuilder();
                        contentSB.clear();
                        contentSB.append(knowledge.description);
                        if(!TextUtils.isEmpty(searchBean.keyword)) {
                            contentSB = SpannableUtil.colorMatchingChars(contentSB, searchBean.keyword, activity.getResources().getColor(R.color.red));
                        }
                        if(contentSB!=null) {
                            contentTV.setVisibility(View.VISIBLE);
                            contentTV.setText(contentSB);
                        }
                    } else {
                        contentTV.setVisibility(View.GONE);
                    }
                    // The label fills the third line, the same place where CirclePostDelegate
                    // shows its date and reply count.
                    replyTV.setText(knowledge.label);
                }
            }
        }
    }
}
