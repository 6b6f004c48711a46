/*
 * Renders hot-topic cards for a looping banner: createView inflates an empty card and bindView
 * fills it from the list item at the given position. A card shows the title and introduction, then
 * either the two vote choices when has_voted is not "1", or the result split with a progress bar
 * when it is "1". Vote data with other than exactly two entries, or that throws while being read,
 * hides whichever vote area would have been shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.HotTopicVoteBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.banner.LoopPagerAdapter;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 热门话题的pager adapter
 */
public class HotTopicBannerAdapter extends LoopPagerAdapter<HotTopicBean.HotTopicBeanListItem> {


    private Context context;

    public HotTopicBannerAdapter(Context context) {
        this.context=context;
    }

    @Override
    public View createView(ViewGroup container, int position) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View item = LayoutInflater.from(context).inflate(R.layout.item_hot_topic_page, null);
        return item;
    }

    @Override
    public void bindView(View view, int listPosition) {

        Context context = view.getContext();
        HotTopicBean.HotTopicBeanListItem info = getItem(listPosition);
        // Binding stops early when the view has no context or no item exists at that position,
        // leaving the card's views unchanged.
        if (context == null || info == null) {
            return;
        }
        TextView txt_hot_topic_name = (TextView) view.findViewById(R.id.txt_hot_topic_name);
        // The cast requires the layout to hold an EmojiconTextView here and an AutoRelativeLayout
        // below, or a ClassCastException is thrown.
        TextView txt_hot_topic_desc = (EmojiconTextView) view.findViewById(R.id.txt_hot_topic_desc);
        TextView voteItem1Txt = (TextView) view.findViewById(R.id.txt_left_vote);//投票的文字1
        TextView voteItem2Txt = (TextView) view.findViewById(R.id.txt_right_vote);//投票的文字2
        RelativeLayout llUnvoteLayout = (AutoRelativeLayout) view.findViewById(R.id.ll_unvote_layout);//未投票布局
        LinearLayout llAlreadyVoteLayout = (LinearLayout) view.findViewById(R.id.ll_already_vote_layout);//已经投票布局
        TextView voteAlreadyItem1Txt = (TextView) view.findViewById(R.id.txt_already_left_vote);//已投票的文字1
        TextView voteAlreadyItem1RightTxt = (TextView) view.findViewById(R.id.txt_already_right_vote);//已投票的文字1右边
        ProgressBar voteProgressBar = (ProgressBar) view.findViewById(R.id.vote_progressbar);
        txt_hot_topic_name.setText(info.title);//标题
        txt_hot_topic_desc.setText(info.introduction);
        if("1".equals(info.has_voted)){
            //已经投票
            llUnvoteLayout.setVisibility(View.GONE);
            llAlreadyVoteLayout.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(info.vote_info) && info.vote_info.size() == 2) {
                try {
                    HotTopicVoteBean votetemp1 = info.vote_info.get(0);
                    HotTopicVoteBean votetemp2 = info.vote_info.get(1);
                    // Turnouts are strings parsed as floats; a non-numeric or null value throws,
                    // and the catch below hides the result layout.
                    float percent1 = Float.valueOf(votetemp1.turnout);
                    float percent2 = Float.valueOf(votetemp2.turnout);
                    // When both turnouts are zero the result is hidden, which also avoids dividing
                    // zero by zero below.
                    if(percent1==0 && percent2==0){
                        //如果没有投票，隐藏投票
                        llAlreadyVoteLayout.setVisibility(View.GONE);
                    }else{
                        llAlreadyVoteLayout.setVisibility(View.VISIBLE);
                        voteAlreadyItem1Txt.setText(votetemp1.turnout+"%投给"+votetemp1.description);
                        voteAlreadyItem1RightTxt.setText(votetemp2.turnout+"%投给"+votetemp2.description);
                        // Gives the first choice's share as a whole percentage, truncated:
                        // turnouts 30 and 70 give 30, and 1 and 2 give 33.
                        int pbValue = (int)((percent1/(percent1+percent2))*100);
                        voteProgressBar.setProgress(pbValue);
                    }
                }catch (Exception e){
                    llAlreadyVoteLayout.setVisibility(View.GONE);
                }
            }else {
                llAlreadyVoteLayout.setVisibility(View.GONE);
            }
        }else{
            //未投票
            llUnvoteLayout.setVisibility(View.VISIBLE);
            llAlreadyVoteLayout.setVisibility(View.GONE);
            // Before voting, the two choice labels come from the two entries' descriptions.
            if (StringUtil.isNotEmpty(info.vote_info) && info.vote_info.size() == 2) {
                try {
                    HotTopicVoteBean votetemp1 = info.vote_info.get(0);
                    HotTopicVoteBean votetemp2 = info.vote_info.get(1);
                    voteItem1Txt.setText(votetemp1.description);
                    voteItem2Txt.setText(votetemp2.description);
                }catch (Exception e){
                    llUnvoteLayout.setVisibility(View.GONE);
                }
            }else {
                llUnvoteLayout.setVisibility(View.GONE);
            }
        }

    }

}
