/*
 * Checks for a new app version and for a hotfix patch. checkUpdate sends a signed version request
 * with platform, channel and version name, then requests the hotfix JSON. checkUpdateManually
 * sends the same version request behind a loading dialog and hands that dialog to its callback.
 * The two static helpers build the update dialog view and start UpdateService with the package URL
 * and version, for use by callbacks and listeners in this package.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.bean.VersionBean;
import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.service.UpdateService;

import java.util.Date;
import java.util.HashMap;

public class UpdateChecker {

    private static String hotfixJsonPath = "/hotfix.json?t=";

    public static void checkUpdate(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        params.put("c_source", MMApplication.getInstance().getChannel());
        params.put("v", AppInfoHelper.getInstance(context).getVersionName() + "");
        String url = UrlSigner.signUrl("https://api.example/updateversion.php", params);
        VersionCheckCallback callback = new VersionCheckCallback(context, context);
        // With caching off, each check goes to the server. The request shares the tag "update"
        // with the manual check.
        ApiRequest request = new ApiRequest(url, VersionBean.class, callback).setCacheEnabled(false);
        RequestManager2.getInstance(context).addWithTag(request, "update");
        checkHotfix(context);
    }

    private static void checkHotfix(Context context) {
        // The callback and the request keep the application context, so an activity passed in is
        // not held by them.
        context = context.getApplicationContext();
        long l = new Date().getTime();
        // changes every half hour
        l = l / (30 * 60 * 1000);
        // l counts 1,800,000 ms periods since the epoch, so two calls 10 minutes apart within the
        // same period build the same URL.
        String url = "https://hotfix.example/android/app/" + AppInfoHelper.getInstance(context).getVersionName() + hotfixJsonPath + l;
        DexUpdateCallback callback = new DexUpdateCallback(context, context);

        ApiRequest request = new ApiRequest(url, NewUpdateDexBean.class, callback).setCacheEnabled(false);
        // The tag is the current time in milliseconds, so each hotfix request gets its own tag.
        RequestManager2.getInstance(context).addWithTag(request, System.currentTimeMillis());
    }

    public static void checkUpdateManually(Context context) {
        // The dialog is shown before the request and passed to VersionCheckCallback2; this method
        // never closes it.
        final LoadingDialog mloadingDialog = new LoadingDialog(context);
        mloadingDialog.show();
        mloadingDialog.hideSoftInput("检查中...");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        params.put("c_source", MMApplication.getInstance().getChannel());
        params.put("v", AppInfoHelper.getInstance(context).getVersionName() + "");
        String url = UrlSigner.signUrl("https://api.example/updateversion.php", params);
        VersionCheckCallback2 callback = new VersionCheckCallback2(context, context, mloadingDialog);
        // Unlike checkUpdate, this leaves caching at the ApiRequest default and does not follow
        // with a hotfix check.
        ApiRequest request = new ApiRequest(url, VersionBean.class, callback);
        RequestManager2.getInstance(context).addWithTag(request, "update");
    }

    /**
     * Inflates the update dialog with the application instance and puts the version title in it. A
     * force_update value of "1" hides the cancel button, leaving only the update button.
     */
    static View buildUpdateDialog(Context context, final VersionBean versionBean) {
        View updateDialog = View.inflate(MMApplication.getInstance(), R.layout.update_dialog, null);
        ImageView mCancel = (ImageView) updateDialog.findViewById(R.id.mCancel);
        TextView mContent = (TextView) updateDialog.findViewById(R.id.mContent);
        ImageView mUpdateNow = (ImageView) updateDialog.findViewById(R.id.mUpdateNow);
        mContent.setText(versionBean.getTitle());
        mUpdateNow.setOnClickListener(new UpdateConfirmListener(context, versionBean));
        mCancel.setOnClickListener(new DialogDismissListener2());
        if (versionBean.getForce_update().equals("1")) {
            mCancel.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
        }
        return updateDialog;
    }

    /**
     * Starts UpdateService with the action cn.albevex.UPDATE_SERVICE and three extras: the app
     * name from resources, the package URL and its version.
     */
    static void startUpdateService(Context context, final VersionBean versionBean) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("cn.albevex.UPDATE_SERVICE");
        intent.putExtra("apkname", context.getResources().getString(R.string.mama_name));
        intent.putExtra("apkpath", versionBean.getUrl());
        intent.putExtra("apkversion", versionBean.getVersion());
        context.startService(intent);
    }
}
