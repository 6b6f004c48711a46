package cn.albevex.activity.web.utils;

/**
 * 描述:webview参数
 */
public class WebComeContact {

    /**
     *  Goto 传递参数
     */
    public static final String WEBTYPE = "webType";  //进入不同类型的WebView


    /**
     * 上一个页面跳转来源进入WEB页面的代号 ，用与统计
     */
   public static final int KEY_FROM_PREGNANT_CLASS = 1 ;  //来自备孕课堂
    public static final int KEY_FROM_PREGNANT = 2 ;  //来自备孕
    public static final int KEY_FROM_BUY = 3 ;  // 来自购物车
}
