/*
 * Binds one ranked master row: follow button, rank, name, introduction, subject, avatar and badge
 * icon. bindData reads the current user's uid and state, installs a FollowClickListener carrying
 * this view, the bean and the position, and picks the follow icon from is_attention. After a
 * follow toggle, FollowToggleCallback calls bindData again with the same bean, which is why it is
 * package-visible.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.bean.MasterBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

public class MasterItemView extends SimpleCardView {
    ImageView iconView;
    TextView followView;
    TextView rankView;
    TextView nameView;
    CircleImageView avatarView;
    TextView introView;
    TextView subjectView;

    public MasterItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, 2131427834, this);
        iconView = (ImageView) findViewById(2131296981);
        followView = (TextView) findViewById(2131298385);
        rankView = (TextView) findViewById(2131298438);
        nameView = (TextView) findViewById(2131296562);
        avatarView = (CircleImageView) findViewById(2131296925);
        introView = (TextView) findViewById(2131296936);
        subjectView = (TextView) findViewById(2131297097);
    }


    final void bindData(final MasterBean item, int position) {

        // User info is read on every bind, so the uid and IsRand the listener checks are those at
        // bind time.
        final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);// 用户信息
        final String uid = userInfo.getUid();
        followView.setOnClickListener(new FollowClickListener(this,uid,userInfo,item,position));
        // "0" shows the not-following icon; any other value shows the following one.
        if ("0".equals(item.getIs_attention())) {// 状态标记
            followView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(2131230832), null);
        } else {
            followView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(2131233192), null);
        }
        String rank = item.getRank();// 排名
        rankView.setText(rank);
        // Ranks "1" to "3" get their own color; any other rank, including null or "10", gets the
        // common one.
        if ("1".equals(rank) || "2".equals(rank) || "3".equals(rank)) {
            rankView.setTextColor(this.getResources().getColor(2131099874));
        } else {
            rankView.setTextColor(this.getResources().getColor(2131099832));
        }

        nameView.setText(item.getUsername());// 名字
        String introduction = item.getIntroduction();// 简介
        String subject = item.getSubject();// 主题
        // Hidden first and only shown for a non-empty introduction, so recycled rows don't keep an
        // old one.
        introView.setVisibility(View.GONE);
        if (introduction != null && !"".equals(introduction)) {
            introView.setText(introduction);
            introView.setVisibility(View.VISIBLE);
        }
        // A null or empty subject is cleared rather than left from the previous row.
        if (subject != null && !"".equals(subject)) {
            subjectView.setText(subject);
        } else {
            subjectView.setText("");
        }
        ImageLoader.loadCircle(getContext(),avatarView,item.getAvatar());
        ImageLoader.loadNoPlaceholder(getContext(),iconView,item.getIcon());
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        // Calls the base positional bind before binding the master at this position.
        super.bindWithPosition(data, position);
        MasterBean item = (MasterBean) data;
        bindData(item, position);
    }
}
