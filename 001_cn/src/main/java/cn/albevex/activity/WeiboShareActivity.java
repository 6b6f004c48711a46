/*
 * Receives a ShareContent through the intent extra "shareContent", sets up the Weibo share API and
 * sends the title and an optional picture to the Weibo client, then reports the outcome. Control
 * runs from share, which picks the picture source, to dispatchShare, which picks a multi or single
 * message by the client's supported API level, and then to sendRequest. When the Weibo client
 * returns, handleWeiboResponse routes the result to onResponse. The weiboApi and shareContent
 * fields are set in onCreate and read by every later step, so share and onResponse depend on
 * onCreate having found a ShareContent.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.albevex.bean.ShareContent;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.Serializable;

import org.simple.eventbus.EventBus;

/**
 * 新浪微博分享
 */
@Instrumented
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {

	/**
	 * Created in onCreate only when a ShareContent extra is present; it stays null otherwise.
	 */
	private IWeiboShareAPI weiboApi = null;
    private ShareContent shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
        Serializable serializableExra = getIntent().getSerializableExtra("shareContent");
        if (serializableExra != null) {
            shareContent = (ShareContent) serializableExra;
            if(shareContent != null){
                weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
                // Registration here happens only when the client is installed and supports the
                // API; share checks both again and tells the user when either check fails.
                if(weiboApi.isWeiboAppInstalled() && weiboApi.isWeiboAppSupportAPI()){
                    weiboApi.registerApp();
                }
                share(shareContent);
            }
        }
		// When the activity is recreated after the Weibo client returns, the intent holding the
		// result is passed to the SDK so that onResponse can run.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this); // 处理微博SDK返回的数据
		}
        ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents with the SDK's request action carry a share result; all other intents are
		// ignored.
		if (intent.getAction().equalsIgnoreCase("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")) {
			weiboApi.handleWeiboResponse(intent, this);
		}
		
	}

	/**
	 * Picks the picture source from picResource: a positive value is a drawable resource decoded
	 * here, -1 together with a non-empty picUrl loads the image through Glide at 200x200, and any
	 * other case sends text only. For example, picResource 0 with a picUrl set still shares
	 * without a picture, because the URL branch needs exactly -1. If the client is missing or the
	 * API is unsupported, a toast is shown and the activity closes; a failed registerApp only
	 * shows a toast.
	 */
	public void share(ShareContent shareContent){
		if (!weiboApi.isWeiboAppInstalled()) {
			ToastUtil.show("没有安装新浪微博客户端");
			finish();
		} else {
			if (weiboApi.isWeiboAppSupportAPI()) {
				if (!weiboApi.registerApp()) {
					ToastUtil.show(R.string.share_fail);
				} else {
					if (shareContent.getPicResource() > 0) {
						// 获取图片资源
						dispatchShare(shareContent, BitmapFactoryInstrumentation.decodeResource(getResources(), shareContent.getPicResource()));
					} else if (shareContent.getPicResource() == -1 && !StringUtils.isEmpty(shareContent.getPicUrl())) {
						// The load is asynchronous, so share returns before the bitmap exists and
						// no request is sent from this method in this branch.
						Glide.with(this)
								.load(shareContent.getPicUrl())
								.asBitmap()
								.into(new WeiboShareTarget(this, 200, 200, shareContent));
					}else{
						dispatchShare(shareContent, null);
					}
				}
			} else {
				ToastUtil.show("SDK不支持");
				finish();
			}
		}
	}

    /**
     * Clients that report a supported API level of at least 10351 get a multi message, which can
     * carry text and image together; older clients get a single message.
     */
    public void dispatchShare(ShareContent shareContent,Bitmap bitmap){
        // 新版微博客户端支持多消息分享
        if(weiboApi.getWeiboAppSupportAPI()>= 10351){
            sendMultiMessage(shareContent,bitmap);
        }else{
            sendSingleMessage(shareContent,bitmap);
        }
    }

    private String getShareTitle(ShareContent shareContent){
       return shareContent.getTitle();
    }

	/**
	 * 多图文分享
	 * 
	 * @param mBitmap
	 */
	public void sendMultiMessage(ShareContent shareContent, Bitmap mBitmap) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (!StringUtils.isEmpty(shareContent.getTitle())) {
			weiboMessage.textObject = buildTextObject(getShareTitle(shareContent));
		}
		if (mBitmap != null) {
			// The bitmap is scaled to 150x150 with filtering before it is attached; a null bitmap
			// sends text only.
			weiboMessage.imageObject = buildImageObject(Bitmap.createScaledBitmap(mBitmap, 150, 150, true));
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(this, request);
    }


	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject buildImageObject(Bitmap mBitmap) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(mBitmap);
		return imageObject;
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject buildTextObject(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

    /**
     * A single message holds only one mediaObject, so when both a title and a bitmap are present
     * the image assignment replaces the text.
     */
    private void sendSingleMessage(ShareContent shareContent,Bitmap mBitmap){
        WeiboMessage weiboMessage = new WeiboMessage();
        if (!StringUtils.isEmpty(shareContent.getTitle())) {
            weiboMessage.mediaObject = buildTextObject(getShareTitle(shareContent));
        }
        if (mBitmap != null) {
            weiboMessage.mediaObject = buildImageObject(Bitmap.createScaledBitmap(mBitmap, 150, 150, true));
        }
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        weiboApi.sendRequest(this, request);
    }

	/**
	 * 当前应用的回调方法。
	 */
	@Override
	public void onResponse(BaseResponse response) {
		// In the Weibo SDK, errCode 0 means success, 1 means cancel and 2 means failure; every
		// code, including any that is not listed, ends with finish.
		switch (response.errCode) {
            case 0:
                ToastUtil.show(R.string.share_success);
                Intent intent = new Intent();
                // The "appshare" extra is false for stype "1", true for stype "2" and left out for
                // any other stype; the result is RESULT_OK in every case.
                if("1".equals(shareContent.stype())){
                    intent.putExtra("appshare", false);
                } else if ("2".equals(shareContent.stype())) {
                    intent.putExtra("appshare", true);
                }
                setResult(Activity.RESULT_OK, intent);
                // Success and failure both post a ShareStatusBean under the "share_back" tag, with
                // 1 as the second argument on success and 0 on failure; a cancel posts nothing.
                EventBus.getDefault().post(new ShareStatusBean(3, 1), "share_back");
                break;
            case 1:
                ToastUtil.show("取消分享");
                break;
            case 2:
                ToastUtil.show(R.string.share_fail);
                EventBus.getDefault().post(new ShareStatusBean(3, 0), "share_back");
                break;
        }
        finish();

	}

	@Override
	public void finish() {
		super.finish();
		// The agent's finish hook runs after the platform finish, and every exit path in this
		// activity goes through it.
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
        // The tracing hooks wrap the platform lifecycle calls: pause is reported before super and
        // stop after it, while resume and start are traced on both sides.
        ActivityInfo.pauseActivity(WeiboShareActivity.this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
        ActivityInfo.resumeActivity(WeiboShareActivity.this.getClass().getName(), WeiboShareActivity.this.getClass().getName());
		super.onResume();
        ActivityInfo.endResumeTrace(WeiboShareActivity.this.getClass().getName());
	}

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
