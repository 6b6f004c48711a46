/*
 * Click handler for one must-buy label. It sends the label's click_code request, if any, then
 * navigates by is_alone: "0" opens MustBuyDetail with link as rid; "1" opens MyMustBuy in mode 1
 * with the title and link as id; "2" opens link as a web page. Any other value only sends the
 * request.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.activity.MustBuyDetail;
import cn.albevex.activity.MyMustBuy;
import cn.albevex.bean.MustBuyLabelBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyLabelClickListener implements View.OnClickListener {
    private final MustBuyLabelView owner;
    private final MustBuyLabelBean label;
    /**
     * Captured when MustBuyLabelView binds the label, from that view's Activity context.
     */
    private final Activity activity;

    MustBuyLabelClickListener(MustBuyLabelView owner, MustBuyLabelBean label, Activity activity) {
        this.owner = owner;
        this.label = label;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(!TextUtils.isEmpty(label.getClick_code())) {
            HttpRequest request = new HttpRequest(label.getClick_code(), String.class);
            // Unlike the banner view, this request keeps the default toast behaviour and goes
            // through the no-argument RequestManager2 instance under the default tag.
            RequestManager2.getInstance().addWithDefaultTag(request);
        }

        // Putting the constant first keeps a null is_alone from throwing; a null value just skips
        // navigation.
        if ("0".equals(label.getIs_alone())) {
            //商品
            Intent intent = new Intent(activity, MustBuyDetail.class);
            intent.putExtra("rid", label.getLink());
            ActivityNavigator.getInstance()
                    .startActivityWithIntent(activity, intent);
        } else if ("1".equals(label.getIs_alone())) {
            //列表
            Intent intent = new Intent(activity, MyMustBuy.class);
            intent.putExtra("mode", 1);
            intent.putExtra("title", label.getTitle());
            intent.putExtra("id", label.getLink());
            ActivityNavigator.getInstance()
                    .startActivityWithIntent(activity, intent);
        } else if ("2".equals(label.getIs_alone())) {
            //链接
            Intent intent = new Intent();
            intent.putExtra("urlpath", label.getLink());
            ActivityNavigator.getInstance()
                    .openWebPage(activity, intent);

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
