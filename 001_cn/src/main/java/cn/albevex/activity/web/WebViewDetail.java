package cn.albevex.activity.web;

/**
 * The plain web page screen that links, ads and tools open with "urlpath" and "title": the web
 * screen with its bridge.
 */
public class WebViewDetail extends MMWebActivity {
}
