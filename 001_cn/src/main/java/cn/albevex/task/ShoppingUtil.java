/*
 * Binds the shopping tab icon from cached preferences and requests the INIT3 configuration.
 * bindShoppingIcon reads a count and an icon URL from BasePrefs. It loads the icon through Glide
 * only when both are present, and it installs a ShoppingCheckListener on the button in every case.
 * loadInitConfig builds the INIT3 URL with an empty parameter map and queues a JsonRequest parsed
 * into Init3. The result goes to ShoppingConfigCallback, which receives this instance and its
 * stored context.
 */
package cn.albevex.task;

import android.content.Context;
import android.widget.RadioButton;

import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.preference.BasePrefs;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShoppingUtil {
    Context context;

    public ShoppingUtil(Context context) {
        this.context = context;
    }

    /**
     * 绑定图标
     *
     * @param context
     * @param shopping
     */
    public static void bindShoppingIcon(final Context context, final RadioButton shopping) {

        BasePrefs shoppingCache = BasePrefs.getInstance(context);
        // A stored count of 0 skips the icon load even when a URL is cached, but the check
        // listener below is still installed.
        final int haveNewAct = shoppingCache.getInt("icon_shopping_count");
        String iconShopping = shoppingCache.getString("icon_shopping");
        // 有新活动 且图标不为空
        if (haveNewAct != 0 && !StringUtils.isEmpty(iconShopping)) {
            // The icon is loaded into a ShoppingIconTarget sized 400 by 400, which also receives
            // the button it applies to.
            Glide.with(context).load(iconShopping).into(new ShoppingIconTarget(400, 400, context, shopping));
        }
        shopping.setOnCheckedChangeListener(new ShoppingCheckListener(shoppingCache, shopping));
    }

    /**
     * 加载所有初始化配置信息
     */
    public void loadInitConfig() {
        // The empty HashMap means no extra query parameters are added beyond whatever UrlBuilder
        // adds itself.
        String initUrl3 = UrlBuilder.buildUrl(ApiUrls.INIT3_URL, new HashMap<>());
        JsonRequest<Init3> request = new JsonRequest<ShoppingUtil.Init3>(initUrl3,
                Init3.class, new ShoppingConfigCallback(this,context));
        // The request is queued under the tag "inin3" on the shared RequestManager2 instance.
        RequestManager2.getInstance(context).addWithTag(request, "inin3");
    }

    /**
     * Init3 and its nested AppIcon are non-static inner classes, so creating either one in code
     * needs an enclosing instance.
     */
    public class Init3 implements Serializable {

        private AppIcon app_icons;
        private List<String> qiniu_city_upload;

        public AppIcon getApp_icons() {
            return app_icons;
        }

        public void setApp_icons(AppIcon app_icons) {
            this.app_icons = app_icons;
        }

        public List<String> getQiniu_city_upload() {
            return qiniu_city_upload;
        }

        public void setQiniu_city_upload(List<String> qiniu_city_upload) {
            this.qiniu_city_upload = qiniu_city_upload;
        }

        public class AppIcon implements Serializable {

            private String menu_icon4;

            public String getMenu_icon4() {
                return menu_icon4;
            }

            public void setMenu_icon4(String menu_icon4) {
                this.menu_icon4 = menu_icon4;
            }
        }
    }
}
