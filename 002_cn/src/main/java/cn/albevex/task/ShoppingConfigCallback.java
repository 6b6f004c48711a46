/*
 * Handles the config response. It stores the upload city list and decides whether to download a
 * new shopping tab icon. A download starts only when the stored count is 0 and the icon URL
 * differs from the stored one; ShoppingIconLoadTarget then saves that URL. A response with no icon
 * URL clears the stored icon and count and posts a "get" event with the tag "shopping_cion". A
 * null response skips everything, including the base success handling.
 */
package cn.albevex.task;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.preference.BasePrefs;
import cn.albevex.util.StringUtils;

import com.bumptech.glide.Glide;

import org.simple.eventbus.EventBus;

class ShoppingConfigCallback extends HttpCallback {

    final ShoppingUtil util;

    ShoppingConfigCallback(ShoppingUtil util, Context context) {
        super(context);
        this.util = util;
    }

    protected void onPtSucc(String url, Object entry) {
        ShoppingUtil.Init3 response = (ShoppingUtil.Init3)entry;
        if (response != null) {
            ShoppingUtil.Init3.AppIcon icon = response.getApp_icons();
            BasePrefs preferences = BasePrefs.getInstance(this.util.context);
            // When the joined list is empty, the previously stored value is left in place.
            String s = StringUtils.join(response.getQiniu_city_upload(), ",");
            if (!TextUtils.isEmpty(s)) {
                preferences.putString("qiniu_city_upload", s);
            }
            if (icon != null && !StringUtils.isEmpty(icon.getMenu_icon4())) {
                String storedUrl = preferences.getString("icon_shopping");
                int count = preferences.getInt("icon_shopping_count");
                // Trace: stored URL "a", count 2, new URL "b" means no download, because a nonzero
                // count blocks it until the check listener resets the count to 0.
                if (count == 0 && !icon.getMenu_icon4().equals(storedUrl)) {
                    // The image is fetched at 400x400 only to confirm it loads; the prefs are
                    // written when it arrives.
                    Glide.with(this.util.context).load(icon.getMenu_icon4()).into(new ShoppingIconLoadTarget(this,400, 400, preferences, icon));
                }
            } else {
                preferences.putString("icon_shopping", "");
                // Resetting the count stops bindShoppingButton from applying the old URL.
                preferences.putInt("icon_shopping_count", 0);
                EventBus.getDefault().post("get","shopping_cion");
            }
            super.onPtSucc(url, entry);
        }
    }

    /**
     * These three overrides only forward to the base class.
     */
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }

    protected void onFail(int code, String msg) {
        super.onFail(code, msg);
    }

    protected void onPtError(String url, Result.ErrorMsg err) {
        super.onPtError(url, err);
    }

}
