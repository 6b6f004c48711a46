/*
 * Turns a payment link into a WeChat SDK PayReq. buildPayReq has LinkRouter parse the URL into a
 * string map. mapToVo then copies each map value by reflection into the WechatPayInfoVO field of
 * the same name. toPayReq copies that object's values into the request and, as a side effect,
 * stores the object's return URL in the static returnUrl, which every instance shares.
 */
package cn.albevex.activity.wxapi.pay;

import cn.albevex.util.LinkRouter;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.util.HashMap;

public class WechatPayHelper {
	/**
	 * Overwritten by each toPayReq call that gets a non-null object; a null object leaves the
	 * earlier value in place.
	 */
	public static String returnUrl = "";
	public static String callbackScheme = "appscheme://pay.example/weixinpay";
	
	/**
	 * 获取payRequest 对象，（向微信服务器发起支付请求的数据类）
	 */
	private PayReq toPayReq(WechatPayInfoVO info) {
		if (info == null)
			return null;

		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = info.getPartnerid();
		req.prepayId = info.getPrepayid();
		req.nonceStr = info.getNoncestr();
		req.timeStamp = info.getTimestamp();
		// The object's package string gets a "Sign=" prefix, so "X" becomes "Sign=X".
		req.packageValue = "Sign=" + info.getPackageStr();
		req.sign = info.getSign();
		
		returnUrl = info.getReturn_url();
		return req;

	}

	public PayReq buildPayReq(String strUrl) {

		return toPayReq(parseVo(strUrl));
	}

	private WechatPayInfoVO parseVo(String strUrl) {
		HashMap<String, String> params = LinkRouter.parseUrl(strUrl);
		// A null map gives a null object, which toPayReq turns into a null request.
		if (params == null)
			return null;
		return mapToVo(params);

	}

	private WechatPayInfoVO mapToVo(HashMap<String, String> mMap) {

		WechatPayInfoVO vo = null;
		try {
			vo = WechatPayInfoVO.class.newInstance();
			Field[] fields = WechatPayInfoVO.class.getDeclaredFields();

			for (int i = 0; i < fields.length; i++) {

				String strField = fields[i].getName();
				// Map keys must match the declared field names exactly; a field with no matching
				// key keeps its default.
				String strFieldValue = mMap.get(strField);

				if (strFieldValue == null)
					continue;

				fields[i].setAccessible(true);
				fields[i].set(vo, strFieldValue);

			}

		} catch (Exception e) {

			// Any exception ends the loop, so the result is null if instantiation failed, or an
			// object filled only up to the failing field.
			e.printStackTrace();

		}
		return vo;
	}

}
