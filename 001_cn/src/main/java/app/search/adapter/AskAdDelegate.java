/*
 * Renders a question-and-answer ad card in a search result list that holds several item types. The
 * adapter calls isForViewType to claim SearchResultAdBean items whose bean is an Ask and whose
 * adtype is "sf_result", inflates the returned layout, then calls convert to fill it. convert
 * shows the header only on the group's first item and the footer only on its last, tints keyword
 * characters in the title, and sends row clicks through openLink, which fires the click-tracking
 * URLs before opening the ad link.
 */
package app.search.adapter;
import cn.albevex.activity.R;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchResultAdBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class AskAdDelegate implements ItemViewDelegate<BaseSortBean> {
    /**
     * Used for resources, color lookups, tracking and opening URLs, and held for the delegate's
     * whole lifetime.
     */
    private Context context;

    public AskAdDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_question_result_ad;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (item instanceof SearchResultAdBean) {
            SearchResultAdBean cBean = (SearchResultAdBean) item;
            // Both the content type and the "sf_result" ad type must match, so an Ask bean with
            // any other adtype is not claimed here.
            boolean flag = (cBean.bean instanceof SearchAdMode.Content.Ask)
                    && "sf_result".equals(cBean.adtype);
            return flag;
        }
        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {
        // These checks repeat isForViewType's, so a mismatched item leaves the row untouched
        // instead of failing a cast.
        if (!(item instanceof SearchResultAdBean)) {
            return;
        }
        SearchResultAdBean cBean = (SearchResultAdBean) item;
        if (!(cBean.bean instanceof SearchAdMode.Content.Ask)) {
            return;
        }

        SearchAdMode.Content.Ask data = (SearchAdMode.Content.Ask) cBean.bean;
        if (data == null) {
            return;
        }

        //标题
        TextView header = holder.getView(R.id.header);
        //关键字
        TextView keyword = holder.getView(R.id.keyword);

        //更多搜索
        TextView more = holder.getView(R.id.more);

        //标签
        TextView text_tag = holder.getView(R.id.text_tag);
        //回答数
        TextView text_lefttag = holder.getView(R.id.text_lefttag);
        //标题
        TextView text_question_title = holder.getView(R.id.text_question_title);

        // 处理头部
        if (cBean.isFirst) {
            // Holders are recycled, so both branches set visibility explicitly; otherwise a reused
            // first-row view would keep its header on a later row.
            holder.getView(R.id.header_layout).setVisibility(View.VISIBLE);
            keyword.setText(cBean.keyword);
            header.setText("_大家都在问");
            more.setOnClickListener(v -> AdClickHandler.openUrl(context, cBean.more_url));
        } else {
            holder.getView(R.id.header_layout).setVisibility(View.GONE);
        }

        // 处理底部
        if (cBean.isLast) {
            holder.getView(R.id.footer_layout).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.footer_layout).setVisibility(View.GONE);
        }

        // 问题
        SpannableStringBuilder spanParams = new SpannableStringBuilder();
        // Cleared first so a recycled row whose title is empty does not keep the previous
        // question's text.
        text_question_title.setText("");
        if (!TextUtils.isEmpty(data.getTitle())) {
            spanParams.clear();
            spanParams.append(data.getTitle());
            if (!TextUtils.isEmpty(cBean.keyword)) {
                // Tints the characters that match the keyword; the result is null-checked below,
                // and on null the title stays empty.
                spanParams = SpannableUtil.colorMatchingChars(spanParams,
                        cBean.keyword,
                        context.getResources().getColor(R.color.color_848ead));
            }
            if(spanParams != null){
                text_question_title.setText(spanParams);
            }
        }
        // 回答数
        if (data.getAnswer_num() > 1000) {
            text_lefttag.setText("1000+ 问答");
        } else {
            text_lefttag.setText(String.format("%s 问答", data.getAnswer_num()));
        }
        text_tag.setText(data.getLuke_tag());

        holder.getItemView().setOnClickListener(v -> {
            openLink(data.getLink(), data.getClick_code());
        });
    }

    /**
     * Fires the monitor tracking URLs tagged with the stored user's uid, then opens the link; both
     * run on every click.
     */
    protected void openLink(String link, List<String> monitor) {
        AdTracker.trackUrlsWithType(context, monitor, UserInfoUtil.getUserInfo(context).getUid());
        AdClickHandler.openUrl(context, link);
    }
}
