/*
 * Lists users from PraisePostBean items, each row showing avatar, name and a follow icon chosen
 * from is_attention. Tapping the icon sends a user with an empty uid to the Login screen with
 * request code 500; otherwise it asks AttentionHelper to follow or unfollow that user. The
 * helper's onRefresh callback flips the bean's is_attention and redraws the list. The context must
 * be a BaseActivity, since it is cast to one to start the login screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.social.AttentionHelper;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.http.ImageLoader;

import java.util.List;

/**
 * 赞和粉丝
 */
public class PraiseAdapter extends BaseAdapter {

    private List<PraisePostBean> praisePosts;
    private BaseActivity host;
    private Context context;

    public PraiseAdapter(Context context, List<PraisePostBean> praisePosts) {
        super();
        this.context = context;
        this.praisePosts = praisePosts;
        context.getResources();
        // Throws a ClassCastException when the context is not a BaseActivity.
        host = (BaseActivity) context;
    }

    @Override
    public int getCount() {
        return praisePosts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_praise, null);
        } else {
            view = convertView;
        }

        CircleImageView accountImage = ViewFinder.findCachedView(view, R.id.item_head);
        TextView accountName = ViewFinder.findCachedView(view, R.id.item_nickname);
        TextView order_type = ViewFinder.findCachedView(view, R.id.account_oder_number);
        LinearLayout accountContent = ViewFinder.findCachedView(view, R.id.praise_what_content);
        // The content area is hidden on every bind, including on recycled rows.
        accountContent.setVisibility(View.GONE);
        PraisePostBean post = praisePosts.get(position);
        accountName.setText(post.getUname());
        // Only "1" counts as followed; null or any other value shows the unfollowed icon.
        if ("1".equals(post.getIs_attention())) {
            Drawable icon = context.getResources().getDrawable(R.drawable.new_account_focus);
            order_type.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            Drawable icon = context.getResources().getDrawable(R.drawable.new_account_unfocus);
            order_type.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uid counts as logged out; Login gets show_type "3" and the result comes
                // back to the host activity under code 500.
                if (StringUtil.isEmpty(UserInfoUtil.getUserInfo(context).getUid())) {
                    Intent it = new Intent(context, Login.class);
                    it.putExtra("show_type", "3");
                    ActivityStack.getInstance().startActivityForResultWithCode(host, it, 500);
                } else {
                    AttentionHelper attentionHelper = new AttentionHelper(context);
                    // The follow state is read from the bean at tap time, so a second tap acts on
                    // whatever state the last refresh left.
                    if ("1".equals(post.getIs_attention())) {
                        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
                            @Override
                            public void onRefresh() {
                                // The bean and the icon change only inside onRefresh; until the
                                // helper calls it, the row keeps its old state.
                                super.onRefresh();
                                post.setIs_attention("0");
                                notifyDataSetChanged();
                            }
                        });
                        attentionHelper.cancelAttention(post.getUid());
                    } else {
                        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
                            @Override
                            public void onRefresh() {
                                super.onRefresh();
                                post.setIs_attention("1");
                                notifyDataSetChanged();
                            }
                        });
                        attentionHelper.attentionUser(post.getUid(), post.getUname());
                    }
                }

            }
        });

        // The avatar is loaded cropped to a circle into the row's CircleImageView.
        ImageLoader.loadCircle(context, accountImage, post.getAvatar());

        return view;
    }

}
