/*
 * Binds local-news hits in the post search list, reusing the post list item layout with its title,
 * description and time fields. isForViewType accepts a PostSearchBean only when its type equals
 * SEARCH_TYPE_LOCAL_NEWS and local_news is present. convert repeats those checks, tints keyword
 * characters in the subject and description, and writes the news label into the time field. Rows
 * bound here get no click handling from this delegate.
 */
package app.search.adapter;
import cn.albevex.activity.R;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.util.SpannableUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class LocalNewsDelegate implements ItemViewDelegate<BaseSortBean> {

    /**
     * Supplies resources for the highlight color.
     */
    public Activity activity;

    public LocalNewsDelegate(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean t, int position) {
        if (!(t instanceof PostSearchListBean.PostSearchBean)) {
            return;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) t;
        String type = bean.type;
        SpannableStringBuilder spanParams = new SpannableStringBuilder();
        // Mirrors the type condition in isForViewType; any other type leaves the row exactly as it
        // was.
        if (!TextUtils.isEmpty(type) && type.equals(PostSearchListBean.SEARCH_TYPE_LOCAL_NEWS)) {
            PostSearchListBean.Local_news localnews = bean.local_news;
            if(localnews == null){
                return;
            }

            TextView title =  holder.getView(R.id.title);
            TextView tip =  holder.getView(R.id.tip);
            TextView time =  holder.getView(R.id.time);
            // An empty subject clears the title so a recycled row does not show the previous
            // subject.
            if (!TextUtils.isEmpty(localnews.subject)) {
                spanParams.clear();
                spanParams.append(localnews.subject);
                if (!TextUtils.isEmpty(bean.keyword)) {
                    spanParams = SpannableUtil.colorMatchingChars(spanParams,
                            bean.keyword,
                            activity.getResources().getColor(R.color.color_848ead));
                }
                if(spanParams != null){
                    title.setText(spanParams);
                }
            }else{
                title.setText("");
            }

            if (!TextUtils.isEmpty(localnews.description)){
                // A separate builder holds the description, so the title's spans are not touched.
                SpannableStringBuilder spantip = new SpannableStringBuilder();
                spantip.clear();
                spantip.append(localnews.description);
                if (!TextUtils.isEmpty(bean.keyword)) {
                    spantip = SpannableUtil.colorMatchingChars(spantip,
                            bean.keyword,
                            activity.getResources().getColor(R.color.color_848ead));
                }

                if(spantip != null){
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(spantip);
                }
            }else{
                // With no description the tip row collapses; it becomes visible again only when
                // highlighted text is set on a later bind.
                tip.setVisibility(View.GONE);
            }

            // The label is shown in the time slot as given, with no date formatting.
            time.setText(localnews.label);

        }

    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (!(item instanceof PostSearchListBean.PostSearchBean)) {
            return false;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) item;
        String type = bean.type;
        if (!TextUtils.isEmpty(type) && type.equals(PostSearchListBean.SEARCH_TYPE_LOCAL_NEWS)
                && bean.local_news != null) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        // Same layout as PostsListDelegate, so both item kinds look alike in the list.
        return R.layout.piece_posts_list_item_layout;
    }
}
