package cn.albevex.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.friends.photoupload.CoverImageLoader;
import cn.albevex.headerItem.UserInfoHeaderView;
import cn.albevex.util.preference.UserInfoUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.simple.eventbus.EventBus;

/**
 * Profile header with the user's cover picture on top: the cover and its mask are the list's
 * parallax views, the profile part below is the one of UserInfoHeaderView.
 */
public class CoverHeaderView extends UserInfoHeaderView {

    private CoverImageLoader coverPagerHelper;
    private String onesUid;

    public CoverHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View cover = inflate(context, R.layout.cover_header, null);
        addView(cover, 0);
        coverPagerHelper = new CoverImageLoader(context);
        coverPagerHelper.setViews((ImageView) cover.findViewById(R.id.rl_head_background),
                (ImageView) cover.findViewById(R.id.iv_mask));
    }

    public CoverImageLoader getCoverPagerHelper() {
        return coverPagerHelper;
    }

    /**
     * On one's own profile a click on the cover asks the page for an upload token ("get_token"),
     * which starts the cover change.
     */
    public void init() {
        coverPagerHelper.getMainImage().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getUserInfo(getContext()).getUid().equals(onesUid)) {
                    EventBus.getDefault().post("", "get_token");
                }
            }
        });
    }

    @Override
    public void setOnesuid(String uid) {
        super.setOnesuid(uid);
        onesUid = uid;
    }

    public void bindInfo(OnesInfoBean info) {
        bind(info);
    }

    public void setCover(GlideDrawable cover) {
        coverPagerHelper.showDrawable(cover);
    }
}
