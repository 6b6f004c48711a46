/*
 * A card view that shows one vote record: the voter's avatar, name, group badge, a
 * city-or-birthday line, the vote time and the message. The layout is inflated into this view once
 * in the constructor, and bind then fills it from a VoteBean.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.post.bean.VoteBean;
import cn.albevex.util.DateUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.CircleImageView;

public class VoteInfoView extends SimpleCardView {
    TextView timeText;
    TextView username;
    ImageView groupIcon;
    CircleImageView avatar;
    TextView cityInfo;
    TextView messageText;
    VoteBean voteBean;

    public VoteInfoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the lookups below search its own children; the ids
        // binner, nick, info and binner_info hold the avatar, name, badge and city line.
        inflate(context, R.layout.item_vote_info, this);
        this.avatar = findViewById(R.id.binner);
        this.username = findViewById(R.id.nick);
        this.groupIcon = findViewById(R.id.info);
        this.cityInfo = findViewById(R.id.binner_info);
        this.timeText = findViewById(R.id.time);
        this.messageText = findViewById(R.id.message);
    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        // The cast throws ClassCastException if bind receives anything other than a VoteBean.
        this.voteBean = (VoteBean) item;
        timeText.setText(DateUtil.formatTodayYesterday(voteBean.dateline));
        UserInfoBean userinfo = voteBean.userinfo;
        if (userinfo != null) {
            ImageLoader.loadCircle(context, avatar, userinfo.getFigurl());
            username.setText(userinfo.getUsername());
            if (!StringUtil.isBlank(userinfo.getGroup_pic())) {
                ImageLoader.loadNoPlaceholder(context, groupIcon, userinfo.getGroup_pic());
                groupIcon.setVisibility(VISIBLE);
            } else {
                groupIcon.setVisibility(GONE);
            }
            String city = userinfo.getCityname();
            String format = this.context.getResources().getString(R.string.post_city_birthday);
            // With no birthday the line is just the city, with null turned into empty; otherwise
            // post_city_birthday is formatted with the birthday first and the city second.
            String formatCity = TextUtils.isEmpty(userinfo.getBb_birthday()) ? StringUtil
                    .nullToEmpty(city) : String.format(format,
                    StringUtil.nullToEmpty(userinfo.getBb_birthday()),
                    StringUtil.nullToEmpty(city));
            cityInfo.setText(formatCity);

        }
        // Set even when userinfo is null, so the message always comes from this VoteBean.
        messageText.setText(voteBean.message);
    }
}
