/*
 * Binds the hidden-content tip row: when the row's custom object is a PostDetailHideBean, its tip
 * HTML is parsed, image tags are resolved through HtmlImageGetter, and the styled text is shown in
 * an orange, horizontally centred text view. The context comes from the TextItem parent.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;

import cn.albevex.activity.R;
import cn.albevex.bean.PostDetailHideBean;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostHideTipItem extends TextItem {

    public PostHideTipItem(Context context, PostDetailPresenter presenter) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_hide_tip;
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_HIDE;
    }


    @Override
    public void convert(RecyclerViewHolder holder, NewPostDetailBean t, int position) {


        XiGuaMaMaTextView tcvHTip = (XiGuaMaMaTextView) holder.findViewById(R.id.tcv_hide_tip);

        Object customObject = t.getCustomObject();

        // A null object or any other type returns early and leaves the recycled view untouched.
        if (customObject == null || !(customObject instanceof PostDetailHideBean))
            return;

        PostDetailHideBean postDetailHideBean = (PostDetailHideBean) customObject;

        if (postDetailHideBean != null) {

            String hideTip = postDetailHideBean.getHideTip();

            // Colour and gravity are set before the null check, so a bean with no tip still gets
            // the styling but keeps its old text.
            tcvHTip.setTextColor(context.getResources().getColor(R.color.orange_ff9900));
            tcvHTip.setGravity(Gravity.CENTER_HORIZONTAL);

            if (hideTip == null)
                return;

            Spanned spanned = Html.fromHtml(hideTip, new HtmlImageGetter(tcvHTip, context), null);

            // replaceImageSpans runs only when fromHtml returns a SpannableStringBuilder; any
            // other Spanned is shown as it is.
            if (spanned instanceof SpannableStringBuilder)
                tcvHTip.replaceImageSpans((SpannableStringBuilder) spanned);

            tcvHTip.setText(spanned);


        }
    }
}
