package cn.albevex.activity.web.jsdk;

import android.app.Activity;
import android.view.View;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.util.ShareHelper;

public class WebViewBottomButtonUtil {

	/**
	 * A null bean, or one without ext, does nothing. Only type 4 is handled: it opens the share
	 * popup.
	 */
	public static void showButton(final Activity activity,View view,final ButtonInfor bean){
		if(bean==null||bean.ext==null)
			return;
		 switch (bean.type) {
		 	case 4:
				final ShareHelper shareUtil = new ShareHelper(activity, view, "", bean.ext);
				// The popup is built on the UI thread, so callers may be on any thread.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
		                shareUtil.setShareContent(bean.ext.mshareTitle, bean.ext.mshareDesc, 
		                		bean.ext.mshareUrl, "", "3", bean.ext.mshareImage);
		                shareUtil.setStatisticsKey(bean.ext.source);
		                shareUtil.showPopup();
					}
				});
		 		break;
		}
	}
}
