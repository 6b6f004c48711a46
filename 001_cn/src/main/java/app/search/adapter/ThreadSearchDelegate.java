/*
 * Binds a thread row in search results for PostSearchBean items of thread type that carry a
 * thread. The title becomes a span holding at most one of the essence or hot icons, plus optional
 * vote and help icons, and the search keyword is coloured in both title and description. A line
 * with the date and reply count follows. The description starts from a new builder, so none of the
 * title's text or spans carry over.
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
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class ThreadSearchDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity;

    public ThreadSearchDelegate(Activity context) {
        activity = context;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (item instanceof PostSearchListBean.PostSearchBean) {
            String searchType = ((PostSearchListBean.PostSearchBean) item).type;
            // Claims only thread-type items with a non-null thread. convert checks both again and
            // returns without binding when type is empty.
            return !TextUtils.isEmpty(searchType)
                    && searchType.equals(PostSearchListBean.SEARCH_TYPE_THREAD)
                    && ((PostSearchListBean.PostSearchBean) item).thread != null;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_thread_search;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean object, int position) {
        if (object instanceof PostSearchListBean.PostSearchBean) {
            PostSearchListBean.PostSearchBean mSearchResultBean = (PostSearchListBean.PostSearchBean) object;
            String mType = mSearchResultBean.type;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (TextUtils.isEmpty(mType))
                return;

            if (mType.equals(PostSearchListBean.SEARCH_TYPE_THREAD) && mSearchResultBean.thread != null) {
                /**帖子**/
                PostSearchListBean.Thread thread = mSearchResultBean.thread;

                TextView tv_search_thread = (TextView) holder.getView(R.id.tv_search_thread);//帖子标题
                TextView tv_search_content = (TextView) holder.getView(R.id.tv_search_content);//内容描述
                TextView tv_search_info = (TextView) holder.getView(R.id.tv_search_info);//信息

                //设置帖子标题
                if (!TextUtils.isEmpty(thread.subject)) {
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(thread.subject);

                    //判断标题是否能一行显示全
                    float width = tv_search_thread.getPaint().measureText(thread.subject);

                    // isLineable is true when the plain subject fits the screen width minus 10dp
                    // on each side. With a 1080px screen and 10dp at 30px, the subject must
                    // measure at most 1020px. It is measured before any icons are added.
                    boolean isLineable = CommonUtil.getScreenWidth(activity) - CommonUtil.dpToPx(activity, 10) * 2
                            >= width;

                    // Essence wins over hot: a digest above 0 picks the essence icon, and hot is
                    // checked only otherwise, so at most one of the two is used. Each resource
                    // stays 0 when its flag is off.
                    int digestInt = StringUtil.toInt(thread.digest);
                    int digestRes = 0;
                    if (digestInt > 0) {//精华
                        digestRes = R.drawable.ic_essence_little;
                    } else if (!StringUtil.isBlank(thread.hot) && !TextUtils.isEmpty(thread.hot)
                            && "1".equals(thread.hot))//热帖
                        digestRes = R.drawable.ic_hot_little;

                    int voteRes = 0;

                    // vote and ishelp are independent of digest and of each other, and only the
                    // exact string "1" turns each on.
                    if (!TextUtils.isEmpty(thread.vote) && "1".equals(mSearchResultBean.thread.vote))//是否投票帖
                        voteRes = R.drawable.ic_vote_small;

                    int isHelpRes = 0;
                    if (!TextUtils.isEmpty(thread.ishelp) && "1".equals(mSearchResultBean.thread.ishelp))//是否问答帖
                        isHelpRes = R.drawable.ic_help_small;

                    spannableStringBuilder = SpannableUtil.insertIconSpans(isLineable, activity, spannableStringBuilder
                            , 0, digestRes, voteRes, isHelpRes);

                    //搜索到的关键字进行变色
                    if (!TextUtils.isEmpty(mSearchResultBean.keyword))
                        spannableStringBuilder = SpannableUtil.colorMatchingChars(spannableStringBuilder, mSearchResultBean.keyword
                                , activity.getResources().getColor(R.color.search_keyword));
                    // setText is skipped when a SpannableUtil call returns null.
                    if (spannableStringBuilder != null)
                        tv_search_thread.setText(spannableStringBuilder);

                } else {
                    tv_search_thread.setText("");
                }


                //设置内容描述
                if (!TextUtils.isEmpty(thread.description)) {

                    // A new builder holds the description, so the title's text and spans are not
                    // reused here.
                    spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.clear();
                    spannableStringBuilder.append(thread.description);
                    if (!TextUtils.isEmpty(mSearchResultBean.keyword))
                        spannableStringBuilder = SpannableUtil.colorMatchingChars(spannableStringBuilder, mSearchResultBean.keyword
                                , activity.getResources().getColor(R.color.search_keyword));

                    // The description view becomes visible only when a builder is available to
                    // set. An empty description hides the view instead.
                    if (spannableStringBuilder != null) {
                        tv_search_content.setVisibility(View.VISIBLE);
                        tv_search_content.setText(spannableStringBuilder);

                    }
                } else
                    tv_search_content.setVisibility(View.GONE);

                //设置时间 回复数量
                tv_search_info.setText(DateUtil.formatDateFromSeconds(thread.dateline)
                        + " · 回帖" + thread.replies);

            }
        }
    }


}
