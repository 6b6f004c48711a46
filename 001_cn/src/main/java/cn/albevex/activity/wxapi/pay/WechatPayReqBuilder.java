/*
 * Turns the query parameters of a deep-link URL into a WeChat PayReq. createPayReq parses the URL
 * with DeepLinkRouter.parseUrlParams and copies matching entries into a WechatPayInfoVO by
 * reflection. It then fills a PayReq from that object's getters. If parsing yields a null map, or
 * construction yields a null info object, the result is null. Building also overwrites the static
 * returnUrl, which every instance shares.
 */
package cn.albevex.activity.wxapi.pay;

import cn.albevex.activity.R;
import cn.albevex.util.DeepLinkRouter;
import cn.albevex.util.MMApplication;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.util.HashMap;

public class WechatPayReqBuilder {

    /**
     * Empty until the first buildPayReq that gets non-null info, then replaced on each later call.
     */
    public static String returnUrl = "";

    public static String callbackUrl = "mmqjs://xiaoshuxiong/weixinpay";


    /**
     * Each declared field whose name equals a map key receives that string value, and fields with
     * no matching key keep their defaults. If setting a field throws, the loop stops and the
     * partly filled object is returned. If construction itself fails, null is returned.
     */
    private WechatPayInfoVO mapToPayInfo(HashMap<String, String> map) {
        WechatPayInfoVO wpinfovo = null;
        try {
            //通过反射创建对象
            wpinfovo = WechatPayInfoVO.class.newInstance();
            //通过反射获取到对象的属性
            Field[] fields = WechatPayInfoVO.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                //获取当前属性名
                String fieldName = fields[i].getName();
                //属性名和Map的Key一致就填充
                String fieldValue = map.get(fieldName);

                if (fieldValue != null) {
                    //允许访问私有字段
                    fields[i].setAccessible(true);
                    fields[i].set(wpinfovo, fieldValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wpinfovo;
    }

    /**
     * This parameter shadows the static callbackUrl, so the URL passed in is what gets parsed.
     */
    private WechatPayInfoVO parsePayInfo(String callbackUrl) {
        HashMap<String, String> map = DeepLinkRouter.parseUrlParams(callbackUrl);
        if (map == null) {
            return null;
        }
        return mapToPayInfo(map);
    }

    private PayReq buildPayReq(WechatPayInfoVO payInfo) {
        if (payInfo == null) {
            return null;
        }
        PayReq payRequest = new PayReq();
        payRequest.appId = MMApplication.getAppContext().getResources().getString(R.string.wxapp_id);
        payRequest.partnerId = payInfo.getPartnerid();
        payRequest.prepayId = payInfo.getPrepayid();
        payRequest.nonceStr = payInfo.getNoncestr();
        payRequest.timeStamp = payInfo.getTimestamp();
        // The stored packageStr gets a fixed prefix; for example, "WXPay" becomes "Sign=WXPay".
        payRequest.packageValue = "Sign=" + payInfo.getPackageStr();
        payRequest.sign = payInfo.getSign();
        returnUrl = payInfo.getReturn_url();
        return payRequest;
    }


    /**
     * Returns null whenever parsing yields no map or no info object.
     */
    public PayReq createPayReq(String callbackUrl) {
        WechatPayInfoVO payInfo = parsePayInfo(callbackUrl);
        return buildPayReq(payInfo);
    }


}
