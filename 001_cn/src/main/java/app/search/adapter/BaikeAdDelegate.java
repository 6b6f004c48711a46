/*
 * Renders an encyclopedia-style ad card for SearchResultAdBean items that wrap a BaiKe bean with
 * adtype "sf_result". convert fills the keyword, the answer text with keyword characters tinted,
 * and a tag line, then builds up to three anchor buttons in code inside anchor_layout. This card
 * has no header or footer handling and no row-wide click. Only the answer text and each anchor
 * open links, and both go through openLink, which sends the tracking URLs before navigating.
 */
package app.search.adapter;
import cn.albevex.activity.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchResultAdBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class BaikeAdDelegate implements ItemViewDelegate<BaseSortBean> {

    private Context context;

    public BaikeAdDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_baike_result_ad;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (item instanceof SearchResultAdBean) {
            SearchResultAdBean cBean = (SearchResultAdBean) item;
            boolean flag = (cBean.bean instanceof SearchAdMode.Content.BaiKe)
                    && "sf_result".equals(cBean.adtype);
            return flag;
        }
        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {
        // Repeats isForViewType's type checks so a wrong item returns early instead of failing a
        // cast.
        if (!(item instanceof SearchResultAdBean)) {
            return;
        }
        SearchResultAdBean cBean = (SearchResultAdBean) item;
        if (!(cBean.bean instanceof SearchAdMode.Content.BaiKe)) {
            return;
        }
        SearchAdMode.Content.BaiKe data = (SearchAdMode.Content.BaiKe) cBean.bean;
        if (data == null) {
            return;
        }

        //关键字
        TextView keyword = holder.getView(R.id.keyword);
        //回答
        TextView text_answer = holder.getView(R.id.text_answer);
        //正确答案
        TextView text_answer_title = holder.getView(R.id.text_answer_title);
        //定位点列表
        LinearLayout anchor_layout = holder.getView(R.id.anchor_layout);

        keyword.setText(cBean.keyword);
        SpannableStringBuilder spanParams = new SpannableStringBuilder();
        // 答案
        if (!TextUtils.isEmpty(data.getContent())) {
            spanParams.clear();
            spanParams.append(data.getContent());
            if (!TextUtils.isEmpty(cBean.keyword)) {
                spanParams = SpannableUtil.colorMatchingChars(spanParams,
                        cBean.keyword,
                        context.getResources().getColor(R.color.color_848ead));
            }
            if(spanParams != null){
                text_answer.setText(spanParams);
            }

            // The answer opens the entry's main link; the else branch removes the listener so a
            // recycled row with no content does not act on stale data.
            text_answer.setOnClickListener(v -> openLink(data.getLink(), data.getClick_code()));
        } else {
            text_answer.setText("");
            text_answer.setOnClickListener(null);
        }
        // 正确答案
        text_answer_title.setText(data.getLuke_tag());

        // Old anchor views are removed on every bind because the holder is reused; without this,
        // anchors would pile up across binds.
        anchor_layout.removeAllViews();
        anchor_layout.setVisibility(View.VISIBLE);
        //回答
        List<SearchAdMode.Content.BaiKe.AnchorPoint> anchors = data.getAnchor_point();
        if (anchors != null && anchors.size() != 0) {
            int anchorsSize = anchors.size();
            // At most three anchors are shown: with five in the list, the loop breaks at i == 3
            // after adding indices 0 to 2.
            for (int i = 0; i < anchorsSize; i++) {
                if (i >= 3) {
                    break;
                }
                TextView answer = new TextView(context);
                int padding = CommonUtil.dpToPx(context, 8);
                answer.setPadding(padding, padding, padding, padding);
                answer.setBackgroundColor(ContextCompat.getColor(context, R.color.color_eceef0));
                answer.setEllipsize(TextUtils.TruncateAt.END);
                answer.setMaxLines(1);
                answer.setGravity(Gravity.CENTER);
                answer.setTextColor(ContextCompat.getColor(context, R.color.color_505667));
                answer.setTextSize(12);
                // A width of 0 with weight 1 splits the row equally among the added anchors, so
                // three anchors each take a third of the space minus their margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.weight = 1;
                // Index 2 is the last anchor the loop can add, so it is the one left without the
                // 10dp right gap.
                if (i != 2) {
                    params.setMargins(0, 0, CommonUtil.dpToPx(context,10f), 0);
                }
                answer.setLayoutParams(params);
                SearchAdMode.Content.BaiKe.AnchorPoint anchor = anchors.get(i);
                answer.setText(anchor.getName());
                // Each anchor opens its own link but reports through the entry-level click_code
                // list, so all anchors share one set of tracking URLs.
                answer.setOnClickListener(v -> openLink(anchor.getLink(), data.getClick_code()));
                anchor_layout.addView(answer);
            }
        }
    }

    /**
     * Tracking fires before the link opens and uses the uid from the stored user info.
     */
    protected void openLink(String link, List<String> monitor) {
        AdTracker.trackUrlsWithType(context, monitor, UserInfoUtil.getUserInfo(context).getUid());
        AdClickHandler.openUrl(context, link);
    }
}
