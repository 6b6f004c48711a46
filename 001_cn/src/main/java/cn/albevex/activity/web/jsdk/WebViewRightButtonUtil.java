/*
 * Acts on a right-side web button described by ButtonInfor. Type 3 only records a collect
 * statistic, and only when ext is present. Type 4 goes to toShare. A null infor or any other type
 * does nothing.
 */
package cn.albevex.activity.web.jsdk;

import android.app.Activity;
import android.view.View;

import cn.albevex.activity.web.utils.ShareUmengUtil;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.util.ShareHelper;

public class WebViewRightButtonUtil {

    /**
     * Passed as the fifth argument of setShareContent; the other share utilities here pass the
     * same "3" literally.
     */
    private static String shareType = "3";
    public static void showButton(final Activity activity, View view, final ButtonInfor infor) {
        if (infor == null)
            return;
        switch (infor.type) {
            case 3://收藏
                if (infor.ext != null) {
                    ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.COLLOCT, infor.ext.source);
                }
                break;

            case 4:
                toShare(activity, view, infor);
                break;
        }
    }

    /**
     * A type-4 button without ext does nothing.
     */
    private static void toShare(final Activity activity, View view, final ButtonInfor bean) {
        if (bean.ext == null)
            return;
        // The statistic is recorded on the calling thread before the popup work is posted to the
        // UI thread.
        ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.SHARE_CLICK, bean.ext.source);
        final ShareHelper shareUtil = new ShareHelper(activity, view, "", bean.ext);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                shareUtil.setShareContent(bean.ext.mshareTitle, bean.ext.mshareDesc,
                        bean.ext.mshareUrl, "", shareType, bean.ext.mshareImage);

                shareUtil.setStatisticsKey(bean.ext.source);
                shareUtil.showPopup();
            }
        });
    }

}
