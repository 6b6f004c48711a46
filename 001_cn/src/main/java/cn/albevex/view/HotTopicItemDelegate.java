/*
 * Binds one hot-topic row in a RecyclerView: the author's avatar, name, title, introduction and
 * reply count, plus a vote block. When the user has already voted, it shows each option's turnout
 * with a progress bar; otherwise it shows the two option labels. Either vote block is hidden
 * unless vote_info has exactly two entries that can be read.
 */
package cn.albevex.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.bean.HotTopicListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.zhy.autolayout.AutoRelativeLayout;

public class HotTopicItemDelegate implements ItemViewDelegate<HotTopicListBean.HotTopicBean>{

    private Activity activity;

    public HotTopicItemDelegate(Activity activity){
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(HotTopicListBean.HotTopicBean item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_hot_topic_item_delegate;
    }

    @Override
    public void convert(RecyclerViewHolder holder, HotTopicListBean.HotTopicBean hotTopicBean, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.iv_header_icon);
        ImageLoader.loadRoundedRect(activity, hotTopicBean.avatar, imageView);

        TextView tvTopicTitle = (TextView) holder.getView(R.id.tv_topic_title);
        TextView tvContent = (EmojiconTextView) holder.getView(R.id.tv_content);
        TextView tvVoteTop = (TextView) holder.getView(R.id.tv_vote1);
        TextView tvVoteBottom = (TextView) holder.getView(R.id.tv_vote2);
        RelativeLayout altTopicNotVoted = (AutoRelativeLayout) holder.getView(R.id.alt_topic_not_voted);
        LinearLayout altTopicVoted = (LinearLayout) holder.getView(R.id.alt_topic_voted);
        TextView tvVetop = (TextView) holder.getView(R.id.tv_vetop);
        TextView tvVebtm = (TextView) holder.getView(R.id.tv_vebtm);
        ProgressBar votedProgress = (ProgressBar) holder.getView(R.id.voted_progress);
        ImageView ivHeaderIcon = (ImageView) holder.getView(R.id.iv_header_icon);
        TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
        TextView tv_preview = (TextView) holder.getView(R.id.tv_preview);

        tvTopicTitle.setText(hotTopicBean.title);
        tvContent.setText(hotTopicBean.introduction);
        tvUserName.setText(hotTopicBean.author);
        tv_preview.setText(hotTopicBean.replies);

        ImageLoader.loadCircle(activity ,ivHeaderIcon, hotTopicBean.avatar);

        // has_voted must be exactly the string "1" to count as voted; any other value, including
        // null, shows the not-voted layout.
        if("1".equals(hotTopicBean.has_voted)){
            altTopicNotVoted.setVisibility(View.GONE);
            altTopicVoted.setVisibility(View.VISIBLE);

            if(StringUtil.isNotEmpty(hotTopicBean.vote_info) && hotTopicBean.vote_info.size() == 2){
                try {
                    HotTopicListBean.HotTopicBean.VoteInfoBean voteInfoBean1 = hotTopicBean.vote_info.get(0);
                    HotTopicListBean.HotTopicBean.VoteInfoBean voteInfoBean2 = hotTopicBean.vote_info.get(1);
                    // Turnout values are strings parsed as floats. A non-numeric value throws, and
                    // the catch below then hides the results block.
                    float ptop = Float.valueOf(voteInfoBean1.turnout);
                    float pbtm = Float.valueOf(voteInfoBean2.turnout);
                    // When both turnouts are zero, the block is hidden instead of dividing 0 by 0.
                    if(ptop == 0 && pbtm == 0){
                        altTopicVoted.setVisibility(View.GONE);
                    }else {
                        altTopicVoted.setVisibility(View.VISIBLE);
                        tvVetop.setText(voteInfoBean1.turnout+"%投给"+voteInfoBean1.description);
                        tvVebtm.setText(voteInfoBean2.turnout+"%投给"+voteInfoBean2.description);
                        // The bar shows the first option's share of the two turnouts. For example,
                        // turnouts 30 and 70 give (int) (30 / 100 * 100) = 30.
                        int s = (int) (ptop/(pbtm+ptop)*100);
                        votedProgress.setProgress(s);
                    }
                }catch (Exception e){
                    altTopicVoted.setVisibility(View.GONE);
                }
            }else{
                altTopicVoted.setVisibility(View.GONE);
            }

        }else {
            altTopicNotVoted.setVisibility(View.VISIBLE);
            altTopicVoted.setVisibility(View.GONE);
            // The option labels are shown only when there are exactly two options; otherwise the
            // whole not-voted block is hidden.
            if(StringUtil.isNotEmpty(hotTopicBean.vote_info) && hotTopicBean.vote_info.size() == 2){
                try {
                    HotTopicListBean.HotTopicBean.VoteInfoBean voteInfoBean1 = hotTopicBean.vote_info.get(0);
                    HotTopicListBean.HotTopicBean.VoteInfoBean voteInfoBean2 = hotTopicBean.vote_info.get(1);
                    tvVoteTop.setText(voteInfoBean1.description);
                    tvVoteBottom.setText(voteInfoBean2.description);
                }catch (Exception e){
                    altTopicNotVoted.setVisibility(View.GONE);
                }
            }else {
                altTopicNotVoted.setVisibility(View.GONE);
            }
        }

    }
}
