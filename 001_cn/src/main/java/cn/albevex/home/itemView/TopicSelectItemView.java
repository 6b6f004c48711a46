/*
 * A card view that shows either a recommended topic or a recommended user, with an avatar, a name
 * and a selected mark. bind stores the item and fills the views according to its runtime type. The
 * getters read the stored item back for the caller.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.TopicRecommendListBean;
import cn.albevex.http.ImageLoader;

import app.callback.SimpleCardView;

public class TopicSelectItemView extends SimpleCardView {

    private ImageView avatarView;
    private ImageView selectedMark;
    private TextView nameText, usernameText;

    private BaseSortBean itemBean;

    /**
     * Builds the views without data; bind must be called later to fill them.
     */
    public TopicSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Builds the views and binds data at once, so the card is filled as soon as it is constructed.
     */
    public TopicSelectItemView(Context context, Object data) {
        super(context);
        initViews(context);
        bind(data);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.list_item_topic_user_select, this);
        avatarView = findViewById(R.id.iv_avatar);
        selectedMark = findViewById(R.id.iv_selected_mark);
        nameText = findViewById(R.id.tv_name);
        usernameText = findViewById(R.id.tv_username);
    }

    @Override
    public void bind(Object data) {
        // Calls the parent's bind first, then fills this card.
        super.bind(data);
        boolean selected = false;

        // Any data that is not a TopicRecommend is cast to UsersRecommend, so callers must pass
        // one of the two.
        itemBean = (BaseSortBean) data;
        if (data instanceof TopicRecommendListBean.TopicRecommend) {
            TopicRecommendListBean.TopicRecommend topic = (TopicRecommendListBean.TopicRecommend) data;
            ImageLoader.loadBlurred(context, topic.icon, avatarView);
            nameText.setText(topic.name);
            nameText.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.GONE);
            // Topics store selected as an int and users as a string; a value of 1 or "1" marks the
            // item as selected.
            selected = topic.selected == 1;
        } else {
            TopicRecommendListBean.UsersRecommend user = (TopicRecommendListBean.UsersRecommend) data;
            ImageLoader.loadBlurred(context, user.avatar, avatarView);
            usernameText.setText(user.username);
            usernameText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            selected = "1".equals(user.selected);
        }
        setSelectedState(selected);
    }

    public void setSelectedState(boolean state) {
        selectedMark.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    public BaseSortBean getItemBean() {
        return itemBean;
    }

    public int getTopicId() {
        // Returns -1 before any bind. After a bind it reads fid, treating itemBean as a topic.
        if (itemBean == null) return -1;
        return ((TopicRecommendListBean.TopicRecommend) itemBean).fid;
    }

    public String getUserId() {
        // Returns "" before any bind. After a bind it reads uid, treating itemBean as a user.
        if (itemBean == null) return "";
        return ((TopicRecommendListBean.UsersRecommend) itemBean).uid;
    }
}
