package cn.albevex.pregnancy.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.albevex.activity.web.utils.SelectPictureInterface;

/**
 * The picture bridge of a pregnancy web page: the page asks through SelectPictureInterface for a
 * picture, and the picked picture comes back through handleResult.
 */
public class WebJsBridge extends SelectPictureInterface {

    public WebJsBridge(Activity activity, WebView webView) {
        super(activity);
        add(webView);
    }

    /**
     * A picture picked for the page; results the page did not ask for (bean is null) are ignored.
     */
    public void handleResult(Uri uri) {
        if (bean != null) {
            fromAlbum(new Intent().setData(uri));
        }
    }
}
