/*
 * Header of an activity detail page: it shows title, time, status icon and poster, and lets the
 * user toggle a favourite. A tap on the collect icon runs collect. collect either sends a user
 * with a generated name off to rename first, or sends a signed favourite request once setFavorite
 * has supplied a state. HeaderCollectRequest routes the reply to handleCollectResponse and
 * dismisses the loading dialog. setActivity_id and setCityID should be called before a tap, since
 * their values go into the request.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.ModifyUserName;
import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.bean.ActivityFavAttenBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class ActivityHeaderView extends CustomLinearLayout
    implements android.view.View.OnClickListener
{
    String activityId;
    String cityId;
    ImageView collectIcon;
    /**
     * Each requestCollect creates a new dialog here, and HeaderCollectRequest.onFinish reads this
     * field to dismiss it.
     */
    LoadingDialog dialog;
    /**
     * Current collect state. It is null until setFavorite, and collect does nothing while it, or
     * its is_collect value, is null.
     */
    private ActivityFavAttenBean favorite;
    ImageView posterView;
    ImageView statusIcon;
    TextView timeView;
    TextView titleView;

    public ActivityHeaderView(Context context)
    {
        super(context);
        initViews();
    }

    public void setActivity_id(String id)
    {
        activityId = id;
    }

    public void setCityID(String id)
    {
        cityId = id;
    }

    private void initViews()
    {
        inflate(context, R.layout.activity_layout_head, this);
        titleView = (TextView)findViewById(R.id.tv_activity_title);
        timeView = (TextView)findViewById(R.id.tv_time);
        statusIcon = (ImageView)findViewById(R.id.tv_ac_ing);
        collectIcon = (ImageView)findViewById(R.id.my_colec_icon);
        collectIcon.setOnClickListener(this);
        posterView = (ImageView)findViewById(R.id.my_activity_detail_poster);
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        ActivityDetailBean bean = (ActivityDetailBean)obj;
        titleView.setText(bean.getTitle());
        String time = (new StringBuilder()).append("").append(bean.getTime()).toString();
        timeView.setText(time);
        // Status codes "1" to "4" each pick one of four state drawables. Any other value leaves
        // the icon as it was, which on a reused view is the previous item's icon.
        if ("1".equals(bean.getStatus()))
        {
            statusIcon.setImageResource(R.drawable.active_state_registration);
        } else
        if ("2".equals(bean.getStatus()))
        {
            statusIcon.setImageResource(R.drawable.active_state_full);
        } else
        if ("3".equals(bean.getStatus()))
        {
            statusIcon.setImageResource(R.drawable.active_state_in);
        } else
        if ("4".equals(bean.getStatus()))
        {
            statusIcon.setImageResource(R.drawable.active_state_over);
        }
        ImageLoader.loadImageWithError(context, posterView, bean.getPoster());
    }

    public void collect()
    {
        String s = PrefUtil.getString(context, "is_rand");
        // Only the exact value "1" takes the rename path. Any other value, including a missing
        // one, falls through to the favourite check.
        if ("1".equals(s))
        {
            // a generated user name has to be changed before collecting
            Intent intent = new Intent(context, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityForResultWithCode((Activity)context, intent, 600);
            return;
        } else
        {
            // Without a known state the tap is ignored, since requestCollect needs that state to
            // choose between setting and clearing the favourite.
            if (favorite != null && favorite.getIs_collect() != null)
            {
                requestCollect();
                return;
            }
        }
    }

    void handleCollectResponse(MMResponse mmresponse)
    {
        // Nothing changes when the response carries no errmsg. Otherwise its msg is always shown
        // as a toast and then compared with known texts.
        ErrorMsg errmsg = mmresponse.errmsg;
        if (errmsg != null)
        {
            String msg = errmsg.msg;
            ToastUtil.show(context, msg);
            // Matching depends on the server returning exactly the collect_success resource text.
            // On a match, the icon and state switch to collected and a one-time tip popup keyed
            // "huodong_collect_tip" is shown.
            if (context.getString(R.string.collect_success).equals(msg))
            {
                collectIcon.setImageResource(R.drawable.huo_deloveon);
                favorite.setIs_collect("1");
                DensityUtil.showPopupOnce(context, this, "huodong_collect_tip");
            } else
            {
                // The next two fixed texts both switch to the uncollected icon and state "0", and
                // the third switches to the collected icon and "1". Any other message leaves icon
                // and state unchanged.
                if ("取消收藏".equals(msg))
                {
                    collectIcon.setImageResource(R.drawable.huo_delove);
                    favorite.setIs_collect("0");
                    return;
                }
                if ("已取消收藏".equals(msg))
                {
                    collectIcon.setImageResource(R.drawable.huo_delove);
                    favorite.setIs_collect("0");
                    return;
                }
                if ("已收藏".equals(msg))
                {
                    collectIcon.setImageResource(R.drawable.huo_deloveon);
                    favorite.setIs_collect("1");
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId())
        {
            case R.id.my_colec_icon:
                collect();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setFavorite(ActivityFavAttenBean activityfavattenbean)
    {
        favorite = activityfavattenbean;
        // A null bean is stored but leaves the icon unchanged. Any is_collect other than "1" shows
        // the uncollected icon.
        if (activityfavattenbean != null)
        {
            if ("1".equals(activityfavattenbean.getIs_collect()))
            {
                collectIcon.setImageResource(R.drawable.huo_deloveon);
                return;
            } else
            {
                collectIcon.setImageResource(R.drawable.huo_delove);
                return;
            }
        } else
        {
            return;
        }
    }

    private void requestCollect()
    {
        dialog = new LoadingDialog(context);
        dialog.show();
        dialog.hideSoftInput("\u8BF7\u6C42\u4E2D");
        Map<String, String> map = new HashMap<>();
        // The favourite parameter is the requested action, not the current state. A current "1"
        // sends "2" and a current "0" sends "1", each with a matching analytics event.
        if ("1".equals(favorite.getIs_collect()))
        {
            AnalyticsUtil.onEvent(context, "actUnLike");
            map.put("favorite", "2");
        } else
        if ("0".equals(favorite.getIs_collect()))
        {
            AnalyticsUtil.onEvent(context, "actLike");
            map.put("favorite", "1");
        }
        // aid and cityID come from setActivity_id and setCityID and are null if those were never
        // called.
        map.put("code", PassportUtil.getPassportCode(context));
        map.put("uid", UserSession.getInstance(context).getUid());
        map.put("aid", activityId);
        map.put("cityID", cityId);
        // The map becomes a signed request URL, and the request is queued under the default tag.
        // Its response comes back through HeaderCollectRequest.
        String url = UrlSigner.signUrlWithAppParams(ApiUrls.ACTIVITY_FAVORITE, map);
        HeaderCollectRequest request = new HeaderCollectRequest(this, url, MMResponse.class);
        RequestManager2.getInstance().addWithDefaultTag(request);
    }
}
