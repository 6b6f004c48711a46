/*
 * Renders a course ad card for SearchResultAdBean items whose bean is a Course and whose adtype is
 * "sf_result". convert follows the same header and footer scheme as the question card: the group's
 * first item shows the keyword header and "more" link, and the last shows the footer. It then
 * fills the highlighted title, the expert's avatar, name and optional title, the participant count
 * and a media-type label. A row click goes through openLink with the course detail URL, which
 * sends click tracking first.
 */
package app.search.adapter;
import cn.albevex.activity.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchResultAdBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class CourseAdDelegate implements ItemViewDelegate<BaseSortBean> {

    /**
     * Used for resources, image loading, tracking and opening URLs.
     */
    private Context context;

    public CourseAdDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_result_ad;
    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (item instanceof SearchResultAdBean) {
            SearchResultAdBean cBean = (SearchResultAdBean) item;
            boolean flag = (cBean.bean instanceof SearchAdMode.Content.Course)
                    && "sf_result".equals(cBean.adtype);
            return flag;
        }
        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {
        // Repeats isForViewType's type checks so a mismatched item returns early instead of
        // failing a cast.
        if (!(item instanceof SearchResultAdBean)) {
            return;
        }
        SearchResultAdBean cBean = (SearchResultAdBean) item;
        if (!(cBean.bean instanceof SearchAdMode.Content.Course)) {
            return;
        }
        SearchAdMode.Content.Course data = (SearchAdMode.Content.Course) cBean.bean;
        if (data == null) {
            return;
        }

        //标题
        TextView header = holder.getView(R.id.header);
        //关键字
        TextView keyword = holder.getView(R.id.keyword);
        //更多
        TextView more = holder.getView(R.id.more);
        //课程标题
        TextView course_title = holder.getView(R.id.text_question_title);
        //专家名字
        TextView expert_name = holder.getView(R.id.text_tag);
        //浏览数量
        TextView view_num = holder.getView(R.id.view_num);
        // 类别图标
        ImageView class_label = holder.getView(R.id.class_label);
        // 类别名字
        TextView class_type = holder.getView(R.id.class_type);
        // 头像
        ImageView avatar = holder.getView(R.id.avatar);
        //头衔
        View other_title_layout = holder.getView(R.id.other_title_layout);
        //头衔
        TextView other_title = holder.getView(R.id.other_title);


        // 处理头部
        if (cBean.isFirst) {
            // Only the group's first item shows the header; its "more" link opens more_url
            // directly, without the tracking that openLink performs.
            holder.getView(R.id.header_layout).setVisibility(View.VISIBLE);
            keyword.setText(cBean.keyword);
            header.setText("_大家都在学");
            more.setOnClickListener(v -> AdClickHandler.openUrl(context, cBean.more_url));
        } else {
            holder.getView(R.id.header_layout).setVisibility(View.GONE);
        }

        // 处理底部
        if (cBean.isLast) {
            // Visibility is set in both branches because recycled rows keep whatever state the
            // last bind left.
            holder.getView(R.id.footer_layout).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.footer_layout).setVisibility(View.GONE);
        }

        // 课程标题
        course_title.setText("");
        // The title is cleared above so a recycled row with an empty course title does not show
        // the previous one.
        SpannableStringBuilder spanParams = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(data.getTitle())) {
            spanParams.clear();
            spanParams.append(data.getTitle());
            if (!TextUtils.isEmpty(cBean.keyword)) {
                spanParams = SpannableUtil.colorMatchingChars(spanParams,
                        cBean.keyword,
                        context.getResources().getColor(R.color.color_848ead));
            }
            if(spanParams != null){
                course_title.setText(spanParams);
            }
        }

        // 专家信息
        SearchAdMode.Content.Expert expert = data.getExpert();
        // Glide replaces whatever the recycled ImageView was showing or loading with this expert's
        // avatar.
        Glide.with(context).load(expert.getAvatar()).into(avatar);
        expert_name.setText(expert.getName());

        //头衔
        if(StringUtil.isBlank(expert.getUser_title())){
            // A title that StringUtil.isBlank rejects hides the whole title layout, so no empty
            // badge is drawn.
            other_title_layout.setVisibility(View.GONE);
        }else{
            other_title_layout.setVisibility(View.VISIBLE);
            other_title.setText(expert.getUser_title());
        }

        //浏览数量
        view_num.setText(String.format("%s人参与", data.getView_num_text()));

        // class_type "1" selects the video icon and color and "2" the audio ones; any other value,
        // null included, hides both views, because "1".equals(null) is false.
        if ("1".equals(data.getClass_type())) {
            showTypeLabel(class_label, class_type, R.drawable.icon_video, R.color.color_4380f2, "视频");
        } else if ("2".equals(data.getClass_type())) {
            showTypeLabel(class_label, class_type, R.drawable.icon_audio, R.color.color_0099ff, "音频");
        } else {
            // Both views are hidden explicitly so a recycled row does not keep the previous item's
            // type label.
            class_label.setVisibility(View.GONE);
            class_type.setVisibility(View.GONE);
        }

        holder.getItemView().setOnClickListener(v -> {
            openLink(data.getDetail_url(), data.getClick_code());
        });
    }

    /**
     * Makes both views visible again, since a recycled row may have hidden them, then sets the
     * icon, the color resolved through ContextCompat, and the label text.
     */
    private void showTypeLabel(ImageView icon, TextView title, int iconRes, int color, String type) {
        icon.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        title.setTextColor(ContextCompat.getColor(context, color));
        title.setText(type);
    }

    /**
     * Sends the monitor tracking URLs with the stored user's uid, then opens the course link.
     */
    protected void openLink(String link, List<String> monitor) {
        AdTracker.trackUrlsWithType(context, monitor, UserInfoUtil.getUserInfo(context).getUid());
        AdClickHandler.openUrl(context, link);
    }
}
