/*
 * Opens a must-buy item from a list or detail bean, choosing between a trade flow for certain
 * source types, a web page at the buy URL, or the MustBuyDetail screen. Goods ids arrive encrypted
 * and are decrypted with DES, keyed by SUT.value(), before the trade flow gets them.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.MustBuyDetail;
import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyDetailBean;
import cn.albevex.bean.MustBuyListBean;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MustBuyHelper
{

	/**
	 * Returns null when the key is empty or when any step throws, since every Throwable is caught
	 * and only printed; the input is Base64-decoded first, and the plaintext becomes a String in
	 * the platform default charset.
	 */
	public static String decrypt(String encrypted) {
		String ret = null;
		SecureRandom sr = new SecureRandom();
		String key = SUT.value();
		if (!StringUtils.isEmpty(key)) {
			try {
				// 从原始密钥数据创建DESKeySpec对象
				DESKeySpec dks = new DESKeySpec(key.getBytes());

				// 创建一个密钥工厂，然后用它把DESKeySpec转换成
				// 一个SecretKey对象
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey securekey = keyFactory.generateSecret(dks);

				// Cipher对象实际完成解密操作
				Cipher cipher = Cipher.getInstance("DES");

				// 用密钥初始化Cipher对象
				cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

				// 正式执行解密操作
				Base64 base64 = new Base64();

				byte[] b = base64.decode(encrypted);
				ret = new String(cipher.doFinal(b));

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Does nothing for a null bean. A code of -1 starts the detail screen plainly; any other value
	 * starts it for a result with that request code.
	 */
	public static void openMustBuy(Context context, MustBuyListBean bean, int code) {
		String rid;
		String title;
		if (bean != null) {
			String buyPathWay = bean.getBuy_path_way();
			// Only a buy_path_way of exactly "1" takes the purchase path; anything else, including
			// null, opens the detail screen.
			if (buyPathWay != null && "1".trim().equals(buyPathWay)) {
				String sourceId = bean.getSource_type_id();
				String sourceGoodId = bean.getSource_goods_id();
				String ignoreGoodTradeId = bean.getCommision_type();
				String buyUrl = bean.getBuy_url();
				if (sourceGoodId != null)
					sourceGoodId = decrypt(sourceGoodId);
					
				// The trade flow needs commission type "0" and source type "1" or "2", and opens
				// nothing if the decrypted id is empty; every other combination opens the buy URL
				// as a web page titled mustbuy_text.
				if ("0".equals(ignoreGoodTradeId) && ("1".equals(sourceId) || "2".equals(sourceId))) {
					if (!StringUtils.isEmpty(sourceGoodId))
						TaobaoTradeUtil.openMustBuyItem(sourceGoodId, ((Activity)context), buyUrl, bean.getRid());
				} else {
					Intent intent = new Intent();
					intent.putExtra("urlpath",
							bean.getBuy_url());
					intent.putExtra("title",
							context.getString(R.string.mustbuy_text));
					ActivityNavigator.getInstance().openWebPage(((Activity) context), intent);
				}

			} else {
				Intent intent = new Intent(context, MustBuyDetail.class);
				rid = bean.getRid();
				title = bean.getTitle();
				intent.putExtra("rid", rid);
				intent.putExtra("title", title);
				intent.putExtra("intro", bean.getIntro());
				if (code != -1) {
					ActivityNavigator.getInstance().startActivityForResultWithCode(
							((Activity) context), intent, code);
				} else {
					ActivityNavigator.getInstance().startActivityWithIntent(((Activity) context),
							intent);
				}

			}

		}
	}
	
	/**
	 * Same choice as the purchase path of openMustBuy, but decryption runs only on a non-empty id
	 * and its result is checked again, so a failed decrypt opens nothing.
	 */
	public static void openMustBuyDetail(Activity context, MustBuyDetailBean bean) {
		if (bean != null) {
			String ignoreGoodTradeId = bean.getCommision_type();
			String sourceGoodId = bean.getSource_goods_id();
			String sourceId = bean.getSource_type_id();
			if ("0".equals(ignoreGoodTradeId) && ("1".equals(sourceId) || "2".equals(sourceId))) {
				if (!StringUtils.isEmpty(sourceGoodId)) {
					sourceGoodId = decrypt(sourceGoodId);
					if (!StringUtils.isEmpty(sourceGoodId)) {
						TaobaoTradeUtil.openMustBuyItem(sourceGoodId, context, bean.getBuy_url(), bean.getRid());
					}
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("urlpath", bean.getBuy_url());
				intent.putExtra("title", context.getString(R.string.mustbuy_text));
				ActivityNavigator.getInstance().openWebPage(context, intent);
			}
		}
	}
}
