/*
 * Opens the share popup for a page-supplied Ext and does nothing when ext is null. The helper is
 * built on the calling thread. Recording openSharePlatform in ShareStatusBean, setting the content
 * and showing the popup run on the UI thread.
 */
package cn.albevex.activity.web.jsdk;

import android.app.Activity;
import android.view.View;

import cn.albevex.bean.ShareStatusBean;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.util.ShareHelper;

public class WebViewOtherShareButtonUtil {
	public static void openSharePlatform(final Activity activity,View view,final Ext ext) {
		if (ext == null)
			return;
		final ShareHelper shareUtil = new ShareHelper(activity, view, "", ext);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ShareStatusBean.open_methodName = "openSharePlatform";
				shareUtil.setShareContent(ext.mshareTitle, ext.mshareDesc, ext.mshareUrl, "", "3", ext.mshareImage);
				shareUtil.setStatisticsKey(ext.source);
				shareUtil.showPopup();
			}
		});
	}
}
