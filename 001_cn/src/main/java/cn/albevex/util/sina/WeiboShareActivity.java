/*
 * Screen that starts a Weibo share from the ShareContent passed in the "shareContent" intent
 * extra. It turns the SDK's share result into toasts, an activity result and an EventBus event on
 * the "share_back" tag. onCreate builds the helper and starts the share, and the SDK's reply
 * arrives in onActivityResult, which hands it to handleShareResult. onDestroy disposes the
 * helper's image subscription.
 */
package cn.albevex.util.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.R;
import cn.albevex.bean.ShareContent;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.util.ToastUtil;

import java.io.Serializable;

import org.simple.eventbus.EventBus;

/**
 * 分享回调页
 * 发送eventBus到目标页
 *
 */
public class WeiboShareActivity extends Activity {
    private WeiboShareHelper shareHelper;
    private ShareContent shareContent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shareHelper.handleShareResult(data, new WeiboShareHelper.ShareListener() {
            @Override
            public void onCancel() {
                ToastUtil.showResource(R.string.sharecanel);
                finish();
            }

            @Override
            public void onComplete() {
                ToastUtil.showResource(R.string.sahresuc);
                Intent intent = new Intent();
                // The "appshare" extra depends on the content's stype; any other value leaves the
                // result intent without it.
                if ("1".equals(shareContent.stype())) {
                    intent.putExtra("appshare", false);
                } else if ("2".equals(shareContent.stype())) {
                    intent.putExtra("appshare", true);
                }
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new ShareStatusBean(3, 1), "share_back");
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.showResource(R.string.sharefai);
                EventBus.getDefault().post(new ShareStatusBean(3, 0), "share_back");
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareHelper = new WeiboShareHelper(this);

        Serializable o = getIntent().getSerializableExtra("shareContent");
        // Without the Weibo app installed, the user is told so and the screen closes before any
        // share starts.
        if (o != null) {
            if (shareHelper.isWbAppInstalled()) {
                shareContent = (ShareContent) o;
                shareHelper.share(shareContent);
            } else {
                ToastUtil.showText(getString(R.string.not_install_weibo));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a bitmap that arrives after the screen is gone from reaching the message
        // builder.
        shareHelper.dispose();
    }
}
