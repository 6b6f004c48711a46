/*
 * Binds ordinary forum post results (PostsListBean) to the shared post list item layout. convert
 * builds the title by adding status icons through SpannableUtil.insertIconSpans (digest or hot,
 * vote, help) and then tinting keyword characters. It fills the content preview the same way and
 * hides it when empty. The time field gets either a date plus reply count or the item's label,
 * depending on the item type. isForViewType accepts any PostsListBean with no further checks.
 */
package app.search.adapter;
import cn.albevex.activity.R;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostsListDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity;

    public PostsListDelegate(Activity activity) {
        this.activity = activity;
        int width = DeviceInfo.screenWidth;
        int padding = BitmapUtils2.dpToPx(activity, 12);
    }


    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean t, int position) {
        if (!(t instanceof PostsListBean)) {
            return;
        }
        PostsListBean postsListBean = (PostsListBean) t;

        SpannableStringBuilder spanParams = new SpannableStringBuilder();
        TextView title =  holder.getView(R.id.title);
        TextView tip =  holder.getView(R.id.tip);
        TextView time =  holder.getView(R.id.time);

        if (!TextUtils.isEmpty(postsListBean.getSubject())) {
            spanParams.clear();
            spanParams.append(postsListBean.getSubject());
            String str = postsListBean.getSubject();
            // The title's rendered width, measured with the TextView's paint, is compared with the
            // screen width minus 10dp on each side. On a 1080px screen at density 3, w = 1080 - 60
            // = 1020, so a title measuring 1200px makes isFull false. The flag is passed to
            // insertIconSpans.
            float len = title.getPaint().measureText(str);
            int w = CommonUtil.getScreenWidth(activity) - 2 * CommonUtil.dpToPx(activity, 10);  // 去掉两边的间距
            boolean isFull = w >= len;
            String typeFlag = "1";
            // Digest takes priority: a digest above 0 picks the boutique icon even when hot is
            // "1"; otherwise hot equal to "1" picks the hot icon, and 0 means no icon for this
            // slot.
            int d = StringUtil.toInt(postsListBean.getDigest()) > 0 ? R.drawable.post_boutique : (!StringUtil.isBlank(postsListBean.hot) && !TextUtils.isEmpty(postsListBean.hot) && typeFlag.equals(postsListBean.hot) ? R.drawable.icon_hot : 0);
            // The vote icon depends only on thread_type being "1", and the help icon below only on
            // ishelp being "1"; each is chosen independently of the others.
            int tv = !TextUtils.isEmpty(postsListBean.getThread_type()) && typeFlag.equals(postsListBean.getThread_type()) ? R.drawable.icon_vote : 0;
            int hp = !TextUtils.isEmpty(postsListBean.ishelp) && typeFlag.equals(postsListBean.ishelp) ? R.drawable.icon_help : 0;
            spanParams = SpannableUtil.insertIconSpans(isFull, activity, spanParams, 0, d, tv, hp);
            // Highlighting runs after icon insertion, on the builder that already carries the icon
            // spans.
            if (!TextUtils.isEmpty(postsListBean.keyword)) {
                spanParams = SpannableUtil.colorMatchingChars(spanParams,
                        postsListBean.keyword,
                        activity.getResources().getColor(R.color.color_848ead));
            }
            if(spanParams != null){
                title.setText(spanParams);
            }
        }else{
            title.setText("");
        }

        // The content preview gets the same keyword tinting as the title, but no icons.
        if (!TextUtils.isEmpty(postsListBean.content)){
            SpannableStringBuilder spantip = new SpannableStringBuilder();
            spantip.clear();
            spantip.append(postsListBean.content);
            if (!TextUtils.isEmpty(postsListBean.keyword)) {
                spantip = SpannableUtil.colorMatchingChars(spantip,
                        postsListBean.keyword,
                        activity.getResources().getColor(R.color.color_848ead));
            }

            if(spantip != null){
                tip.setVisibility(View.VISIBLE);
                tip.setText(spantip);
            }
        }else{
            tip.setVisibility(View.GONE);
        }

        // An empty type or "thread" shows the seconds-based dateline, formatted, followed by the
        // reply count (for example "<date>·回帖12" for 12 replies); any other type shows label
        // instead.
        if (TextUtils.isEmpty(postsListBean.type) || postsListBean.type.equals("thread")) {
            time.setText(DateUtil.formatDateFromSeconds(postsListBean.dateline) + "·回帖" + postsListBean.getReplies());
        }else{
            time.setText(postsListBean.label);
        }

    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        // Claims every PostsListBean regardless of its fields.
        return item instanceof PostsListBean;
    }

    private String typeFlag = "1";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.piece_posts_list_item_layout;
    }
}
