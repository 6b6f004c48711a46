package cn.albevex.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The shop's web pages (best-buy store and shop links): the web screen with its bridge, opened for
 * a result like the other web screens.
 */
public class BuyWapActivity extends MMWebActivity {

    public static void toStartActivity(Activity context, String title, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BuyWapActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urlpath", url);
        context.startActivityForResult(intent, requestCode);
    }
}
