package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.activity.R;

/**
 * Opens a must-buy item for buying. The trade SDK of the shop is not part of this build, so the
 * item's buy page opens in the app's web screen, as for items of other shops.
 */
class TaobaoTradeUtil {
	static void openMustBuyItem(String goodsId, Activity activity, String buyUrl, String rid) {
		if (buyUrl == null || buyUrl.length() == 0) return;
		Intent intent = new Intent();
		intent.putExtra("urlpath", buyUrl);
		intent.putExtra("title", activity.getString(R.string.mustbuy_text));
		ActivityNavigator.getInstance().openWebPage(activity, intent);
	}
}
