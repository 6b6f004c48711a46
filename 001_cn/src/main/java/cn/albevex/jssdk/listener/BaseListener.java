/*
 * Base set of callbacks the SDK invokes for page requests such as sharing, navigation bar styling,
 * login, shopping pages, image viewing and opening new pages. Apart from the last four, every
 * method has an empty body, so a subclass overrides only what it supports and the rest are
 * silently ignored. Those four device helpers instead delegate to AppInstalledUtil, passing the
 * page's raw string through unchanged.
 */
package cn.albevex.jssdk.listener;

import android.content.Context;
import android.view.View;

import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.util.AppInstalledUtil;

import java.util.List;

/**
 * The class is concrete, so an instance works as-is when no hook needs handling, and the four
 * helpers still act.
 */
public class BaseListener {

    //--------------------------------" 分享的回调"------------------------------------------------------------
    /**
     * 分享给第三方平台
     */
    public void openSharePlatform(Ext ext) {

    }

    //--------------------------------" 关于导航栏设置"------------------------------------------------------------

    /**
     * 刷新网页时的操作
     *
     * @param refres
     */
    public void isOpenDragRefresh(IsRefresWebBean refres) {

    }

    /**
     * 修改导航栏中返回按钮的颜色
     *
     * @param color
     */
    public void changeNavBackButtonColor(String color) {

    }

    /**
     * 修改导航中分享按钮的颜色
     *
     * @param color
     */
    public void changeNavShareButtonColor(String color) {

    }

    /**
     * 修改导航栏文字的颜色
     *
     * @param color
     */
    public void changeNavTitleColor(String color) {

    }

    /**
     * 修改导航栏的背景颜色
     *
     * @param color
     */
    public void onchangeNavBGColor(String color) {

    }

    /**
     * 返回上一个页面
     */
    public void onWebGoBackClick() {

    }

    /**
     * 关闭网页, 直到返回最初的入口方法
     */
    public void onWebFinishClick() {

    }

    /**
     * 导航栏上下的按钮信息
     *
     * @param info
     */
    public void navBottomButtonInfo(ButtonInfor info) {

    }

    /**
     * 右上方的第一个小的按钮信息
     *
     * @param info
     */
    public void navRightButtonInfo(ButtonInfor info) {

    }

    /**
     * 右上方的第二个小的按钮信息
     *
     * @param info
     */
    public void navRightButtonInfo1(ButtonInfor info) {

    }

    //--------------------------------"关于登录回调"------------------------------------------------------------

    /**
     * 打开登录
     */
    public void openMamaLogin(WebLoginMethodBean model) {

    }

    //--------------------------------"关于 阿里的回调"------------------------------------------------------------

    /**
     * 打开阿里万能的url连接去购物
     */
    public void openAliUrlPage(AliBCBean mTaoBaoUrl) {

    }

    /**
     * 打开阿里的详情界面
     */
    public void openAliDetailPage(AliBCBean mTaoBaoUrl) {

    }

    /**
     * 打开阿里的订单界面
     */
    public void openAliOrderPage(AliBCBean mTaoBaoUrl) {

    }

    /**
     * 打开阿里的购物车界面
     */
    public void openAliCartPage() {

    }

    /**
     * 查看阿里店铺的信息
     */
    public void openAliShopPage(AliBCBean mTaoBaoUrl) {

    }

    //--------------------------------"关于 用户什么时候退出的回调"------------------------------------------------------------

    public void onGoBackCallBack(GoBackCallBackBean back) {

    }

    //--------------------------------"关于 图片浏览的回调"------------------------------------------------------------

    /**
     * 图片查看器
     */
    public void onImageClick(List<String> images, int index) {

    }

    //--------------------------------"打开新网页"------------------------------------------------------------

    /**
     * 打开一个新的页面
     *
     * @param mentionId
     */
    public void openNewWeb(OpenNewWebInforModel mentionId) {

    }

    /**
     * 判断应用是否被安装了
     *
     * @param context
     */
    public void isInstalledApp(Context context, String packageName,View mWebView) {
        // Despite the parameter name, AppInstalledUtil parses this string as JSON with packages
        // and jsmethod fields. The installed state goes back to the page by calling jsmethod in
        // mWebView with 1 or 0, and nothing is returned here.
        AppInstalledUtil.isInstalledApp(context,packageName,mWebView);
    }

    /**
     * 判断当前的网络状态
     * @param context
     * @param networkName
     * @param mWebView
     */
    public void networkStatus(Context context, String networkName,View mWebView) {
        // networkName is likewise a JSON string whose jsmethod names the page function that
        // receives the current network type as a quoted string argument.
        AppInstalledUtil.networkStatus(context,networkName,mWebView);
    }


    /**
     * 打开应用
     *
     * @param context
     * @param packageName
     */
    public void openinstalledApp(Context context, String packageName) {
        // packageName must be JSON whose packages field names the app; the app is launched only if
        // installed, and parse or launch failures are swallowed.
        AppInstalledUtil.openinstalledApp(context,packageName);
    }

    /**
     * 震动
     *
     * @param context
     */
    public void vibrate(Context context) {
        // Plays a fixed two-pulse vibration once; AppInstalledUtil.vibrate sets the timing.
        AppInstalledUtil.vibrate(context);
    }
}
