/*
 * Binds article entries of a recommendation feed into one RecyclerView row, choosing a text-only,
 * one-image or three-image layout from how many images the article has. convert unwraps the feed
 * item and hands the ArticleBean to bindArticle, which fills the title, author, reply count and
 * images. It also wires the "more" text and the close button to a FlowListCloseDialog. Either
 * dialog choice reports the row position to the IndexListener. The inherited setThickDivider
 * styles the row divider whether or not an article was present.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.ArticleBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import app.callback.IndexListener;

public class ArticleDelegate extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    /**
     * Used both for the screen width that sizes the thumbnails and as the context for image
     * loading.
     */
    private Activity activity;
    /**
     * May be null; every use is guarded by a null check, so a null listener makes the dialog
     * choices do nothing.
     */
    private IndexListener listener;

    public ArticleDelegate(Activity activity, IndexListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Looks up every view on each bind because holders are recycled. Each branch below sets the
     * visibility of all three layouts, so a reused row never keeps the layout of the article it
     * showed before.
     */
    private void bindArticle(ArticleBean article, RecyclerViewHolder holder, int position) {

        AutoRelativeLayout artInfoNormal = (AutoRelativeLayout) holder.getView(R.id.article_normal_info);

        RelativeLayout artInfoTextOnly = (AutoRelativeLayout) holder.getView(R.id.article_text_only);
        TextView txtTitle = (TextView) holder.getView(R.id.txt_title);

        RelativeLayout artInfoOneImg = (AutoRelativeLayout) holder.getView(R.id.article_one_img);
        TextView txtOneImgTitle = (TextView) holder.getView(R.id.txt_title_one_img);
        ImageView imgOneImg = (ImageView) holder.getView(R.id.img_one_img);

        RelativeLayout artInfoThreeImg = (AutoRelativeLayout) holder.getView(R.id.article_three_img);
        TextView txtThreeImgTitle = (TextView) holder.getView(R.id.txt_title_three_img);
        ImageView imgThreeImg0 = (ImageView) holder.getView(R.id.img_three_img_0);
        ImageView imgThreeImg1 = (ImageView) holder.getView(R.id.img_three_img_1);
        ImageView imgThreeImg2 = (ImageView) holder.getView(R.id.img_three_img_2);
        TextView txtAuthor = (TextView) holder.getView(R.id.txt_author);
        TextView txtNReplies = (TextView) holder.getView(R.id.txt_replies);
        TextView txtOneImgAuthor = (TextView) holder.getView(R.id.txt_one_img_author);
        TextView txtOneImgNReplies = (TextView) holder.getView(R.id.txt_one_img_replies);
        LinearLayout articleNormalBottomInfo = (AutoLinearLayout) holder.getView(R.id.article_normal_bottom_info);
        TextView mCloseTxt = (TextView) holder.getView(R.id.closeTxt);
        mCloseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The close text is always hidden for article rows, whatever it showed in a previous bind.
        mCloseTxt.setVisibility(View.GONE);

        // An open_type of "2" hides the reply count. Any other value, including null, shows " · 评论
        // " followed by the reply count.
        if ("2".equals(article.getOpen_type())) {
            txtNReplies.setVisibility(View.GONE);
        } else {
            txtNReplies.setVisibility(View.VISIBLE);
            txtNReplies.setText(" · 评论 " + article.getReplies());
        }
        txtAuthor.setText(article.getAuthor());

        // nImage stays 0 unless StringUtil.isNotEmpty accepts the image list, so the layout choice
        // below never reads the size of a list it rejected.
        int nImage;
        if (StringUtil.isNotEmpty(article.getImages())) {
            nImage = article.getImages().size();
        } else {
            nImage = 0;
        }

        // The title is written only into the layout that will be shown. For example, 5 images use
        // the three-image title, 2 images use the one-image title, and 0 images use the plain
        // title. Images past the third are never displayed.
        if (nImage >= 3) {
            txtThreeImgTitle.setText(article.getSubject());

        } else if (nImage >= 1) {
            txtOneImgTitle.setText(article.getSubject());
        } else {
            txtTitle.setText(article.getSubject());
        }

        // One listener serves both the "more" text and the close button, and it captures the
        // position passed to this bind.
        View.OnClickListener onClickListener = v -> {
            showCloseDialog(v, position);
        };
        View articleMoreTxt = holder.getView(R.id.articleMoreTxt);
        View articleCloseBtn = holder.getView(R.id.articleCloseBtn);
        TouchAreaExpander.INSTANCE.expandTouchArea(articleMoreTxt);
        TouchAreaExpander.INSTANCE.expandTouchArea(articleCloseBtn);
        articleMoreTxt.setOnClickListener(onClickListener);
        articleCloseBtn.setOnClickListener(onClickListener);

        // Each of the three thumbnails is a quarter of the screen width tall. For example, a 1080
        // px wide screen gives 270 px.
        int threeImgHeight = CommonUtil.getScreenWidth(activity) / 4;

        if (StringUtil.isNotEmpty(article.getImages())) {
            if (nImage >= 3) {

                artInfoTextOnly.setVisibility(View.GONE);
                artInfoOneImg.setVisibility(View.GONE);
                artInfoThreeImg.setVisibility(View.VISIBLE);
                articleNormalBottomInfo.setVisibility(View.VISIBLE);

                // Writes the height into the existing layout params of each thumbnail rather than
                // replacing the params.
                ViewGroup.LayoutParams lp0 = imgThreeImg0.getLayoutParams();
                lp0.height = threeImgHeight;
                ViewGroup.LayoutParams lp1 = imgThreeImg1.getLayoutParams();
                lp1.height = threeImgHeight;
                ViewGroup.LayoutParams lp2 = imgThreeImg2.getLayoutParams();
                lp2.height = threeImgHeight;

                // Only indices 0 to 2 are read, which is safe here because this branch requires at
                // least three images.
                ImageLoader.loadSimple(activity, imgThreeImg0, article.getImages().get(0));
                ImageLoader.loadSimple(activity, imgThreeImg1, article.getImages().get(1));
                ImageLoader.loadSimple(activity, imgThreeImg2, article.getImages().get(2));

            } else if (nImage >= 1) {

                artInfoTextOnly.setVisibility(View.GONE);
                artInfoOneImg.setVisibility(View.VISIBLE);
                artInfoThreeImg.setVisibility(View.GONE);
                // The one-image layout carries its own author and reply views, so the shared
                // bottom info row is hidden. The same open_type "2" rule is applied to the
                // one-image reply view.
                articleNormalBottomInfo.setVisibility(View.GONE);

                if ("2".equals(article.getOpen_type())) {
                    txtOneImgNReplies.setVisibility(View.GONE);
                } else {
                    txtOneImgNReplies.setVisibility(View.VISIBLE);
                    txtOneImgNReplies.setText(" · 评论 " + article.getReplies());
                }
                txtOneImgAuthor.setText(article.getAuthor());

                ImageLoader.loadSimple(activity, imgOneImg, article.getImages().get(0));
            } else {
                artInfoTextOnly.setVisibility(View.VISIBLE);
                artInfoOneImg.setVisibility(View.GONE);
                artInfoThreeImg.setVisibility(View.GONE);
                articleNormalBottomInfo.setVisibility(View.VISIBLE);
            }
        } else {
            artInfoTextOnly.setVisibility(View.VISIBLE);
            artInfoOneImg.setVisibility(View.GONE);
            artInfoThreeImg.setVisibility(View.GONE);
            articleNormalBottomInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both dialog callbacks report the same position and ignore the Comment argument. The
     * callbacks are passed through ClickCallBackProxy.build before being set on a new dialog,
     * which is shown anchored to the clicked view.
     */
    private void showCloseDialog(View v, int position) {
        Context context = v.getContext();
        FlowListCloseDialog.OnCommentSelectListener dialogListener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment menu) {
                if (listener != null) listener.onIndexSelected(position);
            }

            @Override
            public void onReduceClick(@NonNull Comment menu) {
                if (listener != null) listener.onIndexSelected(position);
            }
        });
        FlowListCloseDialog popDialog = new FlowListCloseDialog(context);
        popDialog.setListener(dialogListener);
        popDialog.showRelativeTo(v, 4, 8);
    }


    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean articleItem, int position) {

        // A null item leaves the holder exactly as it was, divider included.
        if (articleItem == null) return;

        ArticleBean article = articleItem.article;
        // A null article skips all content binding, but the divider below is still applied.
        if (article != null) bindArticle(article, holder, position);
        setThickDivider(articleItem.isthick, holder.getView(R.id.home_nonattention_layout));
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
       // Claims an item only when its type is exactly "article" and getObject_type() is 0. The
       // item itself must be non-null, because its fields are read directly.
       return !StringUtil.isEmpty(item.type) && "article".equals(item.type) && item.getObject_type() == 0;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_article;
    }
}
