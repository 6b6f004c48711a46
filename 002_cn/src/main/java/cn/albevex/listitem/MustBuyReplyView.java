/*
 * List row view for one reply on a must-buy item. bindItemAt casts the bound object to
 * MustBuyReplyBean and keeps it in replyBean. It fills the avatar, texts and like count, then
 * attaches click listeners to the avatar, name, reply count and like count. openUserInfo opens
 * another user's profile through the navigator's expert check. requestDeleteReply sends a signed
 * request built from replyBean, rid and the current uid, so it depends on bindItemAt and setRid
 * having run first.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MustBuyReplyBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class MustBuyReplyView extends CustomLinearLayout {
    ImageView iv_img; //头像
    TextView tv_name; //用户名
    TextView tv_time; //回复时间
    TextView tv_content; //回复内容
    TextView tv_reply; //回复名字
    LinearLayout mLlReply;
    TextView mReplay;//回复
    TextView mZan;//赞
    MustBuyReplyBean replyBean;//必买回复对象
    /**
     * Loaded once in init and reused on every bind of this row.
     */
    Animation animation;
    /**
     * Both icons are loaded once in init, and setData picks one of them on each bind.
     */
    Drawable usefulIcon;
    Drawable defaultIcon;
    /**
     * Set through setRid and sent as rbid by requestDeleteReply; it stays null until setRid is
     * called.
     */
    String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public MustBuyReplyView(Context context) {
        super(context);
        // init has to run here because the later bind calls use the views it looks up.
        init();

    }

    private void init() {
        // Inflates into this layout, so the findViewById calls below search the inflated children.
        inflate(context, R.layout.must_buy_reply_item, this);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        mLlReply = (LinearLayout) findViewById(R.id.ll_reply);
        mReplay = (TextView) findViewById(R.id.mustbuy_replay);
        mZan = (TextView) findViewById(R.id.mustbuy_zan);
        animation = AnimationUtils.loadAnimation(context, R.anim.qzone_praise_wave);
        usefulIcon = context.getResources().getDrawable(R.drawable.buy_commentzon);
        defaultIcon = context.getResources().getDrawable(R.drawable.buy_commentz);
    }

    @Override
    public void bindItemAt(Object object, int position) {
        // The object must be a MustBuyReplyBean. It is kept in replyBean because
        // requestDeleteReply reads its id later.
        replyBean = (MustBuyReplyBean) object;
        setData(replyBean);
        setListener(replyBean, position);
        super.bindItem(object);
    }

    final void setData(MustBuyReplyBean item) {
        ImageLoader.loadImage(getContext(), iv_img, item.getAvatar(), R.drawable.default_pic);
        tv_name.setText(item.getUsername());
        tv_time.setText(item.getDateline());
        tv_content.setText(item.getContent());
        mReplay.setText(item.getReply_num());
        // Reset to visible on every bind, so a row hidden by an earlier bean with a null count
        // shows again.
        mZan.setVisibility(View.VISIBLE);
        if(item.getUseful_num()!=null)
            mZan.setText(item.getUseful_num());
        else
            mZan.setVisibility(View.GONE);//动态隐藏赞数量
        Drawable drawable = defaultIcon;
        // "1" means this reply is marked useful and gets usefulIcon. Any other value, including
        // null, gets defaultIcon. The wave animation is attached only when isZan() is also true.
        if ("1".equals(item.getIs_useful())) {
            drawable = usefulIcon;
            if (item.isZan()) //是否赞了
                mZan.setAnimation(animation);
        }
        //画赞图片
        mZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * New listeners are made on each bind so they capture this bean and position. They replace the
     * listeners of any earlier bind.
     */
    private void setListener(MustBuyReplyBean bean, int position) {

        iv_img.setOnClickListener(new MustBuyUserClickListener(this,bean));
        tv_name.setOnClickListener(new MustBuyUserTapListener(this,bean));
        mReplay.setOnClickListener(new ReplyClickListener(this,position));
        // The like count's listener receives only this view, not the bean or the position.
        mZan.setOnClickListener(new ReplyPanelClickListener(this));
    }





    /**
     * userid must not be null because equals is called on it. When it matches the stored uid,
     * nothing happens. The context is cast to Activity, and the start is deferred to a
     * StartActivityTask that wraps the intent.
     */
    void openUserInfo(String userid, String username) {
        String myuid = UserManager.getInstance(getContext()).getUid();
        if (!userid.equals(myuid)) {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra("onesuid", userid);
            intent.putExtra("onesname", username);
            ActivityNavigator.getInstance().checkExpertThenStart((Activity) getContext(), intent, null, new StartActivityTask(this,intent));
        }
    }


    /**
     * comment_id comes from replyBean and rbid from rid. The parameters are signed into
     * MUST_BUY_COMMENT_URL, and the response is read as a String and passed to
     * ReplyVoteResponseHandler.
     */
    final void requestDeleteReply() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("comment_id", replyBean.getId());
        param.put("rbid", rid);
        param.put("uid", UserManager.getInstance(context).getUid());
        String url = UrlSigner.signUrlWithAppInfo(ApiConstants.MUST_BUY_COMMENT_URL, param);
        ApiRequest request = new ApiRequest<String>(url, String.class,
                new ReplyVoteResponseHandler(this, context));
        // The request is queued under the default tag of the shared request manager.
        RequestManager2.getInstance(context).addWithDefaultTag(request);
    }
}
