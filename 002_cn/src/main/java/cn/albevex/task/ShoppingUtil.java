/*
 * Entry points for the shopping tab icon. loadShoppingConfig sends a signed config request whose
 * response goes to ShoppingConfigCallback, which may download and record a new icon.
 * bindShoppingButton applies the recorded icon to a RadioButton when the stored count is nonzero
 * and the URL is not empty, and always installs the check listener that resets the count. Init3
 * and AppIcon model the config response.
 */
package cn.albevex.task;

import android.content.Context;
import android.widget.RadioButton;

import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.preference.BasePrefs;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.StringUtils;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShoppingUtil {
    /**
     * Used by ShoppingConfigCallback for preferences and Glide, so it must stay valid while the
     * request is in flight.
     */
    Context context;

    public ShoppingUtil(Context context) {
        this.context = context;
    }

    public void loadShoppingConfig() {
        String url = ApiConstants.INIT3_URL;
        // Signed with an empty parameter map.
        String s = UrlSigner.signUrl(url, new HashMap());
        ApiRequest request = new ApiRequest(s, Init3.class, new ShoppingConfigCallback(this, context));
        // Queued under the tag "inin3"; the response is parsed as Init3.
        RequestManager2.getInstance(context).addWithTag(request, "inin3");
    }

    public static void bindShoppingButton(Context context, RadioButton mShopping) {
        BasePrefs preferences = BasePrefs.getInstance(context);
        int shoppingIconCount = preferences.getInt("icon_shopping_count");
        String url = preferences.getString("icon_shopping");
        // A count of 0 or an empty URL leaves the button's built-in drawable in place.
        if (shoppingIconCount != 0 && !StringUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(new ShoppingIconTarget(400, 400, context, mShopping));
        }
        // The listener is set on every bind; the first check change after binding reverts to the
        // built-in icon and resets the count.
        mShopping.setOnCheckedChangeListener(new ShoppingCheckListener(preferences, mShopping));
    }

    /**
     * Response model: app_icons carries the shopping icon URL, and qiniu_city_upload is a list
     * joined with commas before it is stored.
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

        /**
         * menu_icon4 is the URL that the callbacks download and store as "icon_shopping".
         */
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
