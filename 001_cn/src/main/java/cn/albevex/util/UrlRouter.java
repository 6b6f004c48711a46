/*
 * Routes links either to an in-app web page or to handlers for baichuanScheme addresses. openLink
 * chooses by linkType, and openUrl reads url, rid and goods_id from the address; the static
 * useAliSdk flag then picks between the private handlers and startAliBc.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.jssdk.bean.AliBCBean;

public class UrlRouter {
    public static boolean useAliSdk = false;

    /**
     * Any url without ApiUrls.baichuanScheme is ignored; url must not be null, and ctx must be an
     * Activity, because both paths cast it.
     */
    public static void openUrl(Context ctx, String url) {
        if (url.contains(ApiUrls.baichuanScheme)) {
            Uri uri = Uri.parse(url);
            String targetUrl = uri.getQueryParameter("url");
            String rid = uri.getQueryParameter("rid");
            String goodsId = uri.getQueryParameter("goods_id");
            if (useAliSdk) {
                if (StringUtil.isEmpty(goodsId)) {
                    openWebPage((Activity) ctx, targetUrl, rid);
                } else {
                    openGoodsDetail((Activity) ctx, goodsId, rid);
                }
            }else {
                AliBCBean aliBCBean=new AliBCBean();
                aliBCBean.goods_id=goodsId;
                aliBCBean.rid=rid;
                aliBCBean.url=targetUrl;
                // startAliBc receives info type 5 when goods_id is missing or empty and 1 when it
                // is present, with the same filled bean either way.
                if (StringUtil.isEmpty(goodsId)){
                    startAliBc((Activity) ctx,aliBCBean,5);
                }else {
                    startAliBc((Activity) ctx,aliBCBean,1);
                }
            }
        }
    }

    public static void openLink(Context ctx, String webUrl, String aliUrl, String linkType) {
        // Any other linkType, including null, does nothing; the wap case also casts ctx to
        // Activity.
        if ("wap".equals(linkType)) {
            // 处理内部跳转：在当前应用内打开网页
            MMWebActivity.toStartActivity((Activity) ctx, "", webUrl);
        } else if ("alibaichuan".equals(linkType)) {
            // 打开阿里百川链接
            openUrl(ctx, aliUrl);
        }
    }

    private static void openGoodsDetail(Activity ctx, String goodsId, String rid) {
    }

    private static void openWebPage(Activity ctx, String url, String rid) {
    }
    public static void startAliBc(Activity ctx, AliBCBean aliBc, int infoType){
    }
}
