/*
 * Renders one ranking row for an ActiveBean: rank, name, activity counts, icon, avatar, a
 * vote-state image and a follow button. bindWithPosition hands the bean to setData, which redraws
 * the whole row from the bean alone. AttentionSuccessCallback calls setData again after a follow
 * succeeds, so setData must not depend on any earlier state. Clicks on the follow button go to
 * AttentionClickListener, which holds this view, the user's uid, the user info and the bean.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.bean.ActiveBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

public class ActiveBeanView extends SimpleCardView {
    TextView rankView;
    TextView nameView;
    TextView creditView;
    TextView replyView;
    TextView checkinView;
    TextView digestView;
    TextView threadView;
    TextView attentionButton;
    CircleImageView avatarView;
    ImageView iconView;
    ImageView upView;

    public ActiveBeanView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // Inflates with this card as the root, so the ids looked up below are its children; every
        // field stays null until this runs.
        LinearLayout.inflate(context, R.layout.adapteritem_active_bean_view, this);

        rankView = (TextView) findViewById(R.id.tv_rank);
        nameView = (TextView) findViewById(R.id.tv_name);
        creditView = (TextView) findViewById(R.id.tv_credits);
        replyView = (TextView) findViewById(R.id.tv_reply);
        checkinView = (TextView) findViewById(R.id.tv_checkin);
        digestView = (TextView) findViewById(R.id.tv_digest);
        threadView = (TextView) findViewById(R.id.tv_thread);
        attentionButton = (TextView) findViewById(R.id.tv_attention);
        avatarView = (CircleImageView) findViewById(R.id.iv_active_avatar);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        upView = (ImageView) findViewById(R.id.iv_up);

    }

    /**
     * Package-private and final so the follow callbacks in this package can redraw the row. It
     * fetches the user info and uid again on every call.
     */
    final void setData(final ActiveBean data) {
        final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
        final String uid = userInfo.getUid();
        // Only an is_attention of exactly "0" shows the follow drawable and sets a click handler.
        // Any other value, null included, counts as already followed and clears the listener, so a
        // reused view cannot send a second follow.
        if ("0".equals(data.getIs_attention())) {
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.attention_bj), null);
            attentionButton.setOnClickListener(new AttentionClickListener(this, uid, userInfo, data));
        } else {
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.active_alerady_attentin), null);
            attentionButton.setOnClickListener(null);
        }

        String name = data.getRank();
        rankView.setText(name);
        // Matching is on exact text, so only "1", "2" and "3" get the highlight colour. For
        // example, "01" or "4" falls to grey.
        if("1".equals(name)||"2".equals(name)||"3".equals(name)){
            rankView.setTextColor(getResources().getColor(R.color.pink_DE6A80_5));
        }else{
            rankView.setTextColor(getResources().getColor(R.color._8F8F8F));
        }
        nameView.setText(data.getUsername());
        creditView.setText(data.getCredit());
        replyView.setText(data.getReply());
        checkinView.setText(data.getCheckin());
        digestView.setText(data.getDigest());
        threadView.setText(data.getThread());

        ImageLoader.loadNoPlaceholder(getContext(), iconView, data.getIcon());
        ImageLoader.loadCircle(getContext(), avatarView, data.getAvatar());
        //0未赞过  -1反对  1赞过
        String up = data.getUp();
        // If up is none of the three values, no image is set here and the view keeps its current
        // drawable.
        if ("0".equals(up)) {
            upView.setImageResource(R.drawable.action_up);
        } else if ("1".equals(up)) {
            upView.setImageResource(R.drawable.action_alerady_up);
        } else if ("-1".equals(up)) {
            upView.setImageResource(R.drawable.action_down);
        }

    }

    @Override
    public void bindWithPosition(Object item, int position) {
        super.bindWithPosition(item, position);
        // The item must be an ActiveBean; any other type throws ClassCastException at this cast.
        final ActiveBean data = (ActiveBean) item;
        setData(data);
    }

}
