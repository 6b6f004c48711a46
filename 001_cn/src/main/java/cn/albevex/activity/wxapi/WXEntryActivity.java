/*
 * Receives WeChat SDK callbacks. Both onCreate and onNewIntent pass the current intent to an
 * IWXAPI, which calls back into onReq or onResp. onResp branches on the error code and on whether
 * the response is a login (COMMAND_SENDAUTH) or something else. Login responses either show a
 * toast or, on success, store a timestamp and pass the auth code to WeChatAuth.login. Other
 * responses post a ShareStatusBean to EventBus under the "share_back" tag on success or in the
 * default branch. A denied or cancelled non-login response posts nothing.
 */
package cn.albevex.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.activity.R;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WeChatAuth;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate, so onNewIntent depends on onCreate having already run on this instance.
	 */
	IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The app id comes from the wxapp_id string resource, which WechatPayReqBuilder also uses
		// for PayReq.appId.
		api = WXAPIFactory.createWXAPI(this, getString(R.string.wxapp_id));
		api.handleIntent(getIntent(), this);
	}
	
	// 要保证onNewIntent中调用了setIntent(intent);
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent is passed straight in, and this activity serves as the handler that
        // receives onReq or onResp.
        api.handleIntent(intent, this);
    }
	
	/**
	 * Requests initiated by WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// A null response returns before any finish() call, so the activity stays open.
		if (null==resp) {
			
			return;
		}
		
		switch (resp.errCode) {
		// For a non-login response that is denied, no toast is shown and no share_back event is
		// posted; the activity only closes.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				ToastUtil.show(this, "您已取消授权");
			}
			this.finish();// 用户拒绝授权
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				ToastUtil.show(this, "您已取消授权");
			}
			// 用户取消
			this.finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				// Milliseconds are divided down to whole seconds; for example, 12345678 ms becomes
				// 12345. The value is stored as a decimal string under "wx_oauth_time".
				long time = System.currentTimeMillis() / 1000;
				// Any exception while storing is swallowed, so the login call below still runs
				// even if the timestamp was not saved.
				try {
					TimeUtil2.putString(this, "wx_oauth_time", time
							+ "");
				} catch (Exception e) {
					
				}
				// The cast relies on the COMMAND_SENDAUTH check above.
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				if (null!=sendAuthResp) {
					WeChatAuth.login(sendAuthResp.code);
				}
			} else {
				
				// ShareHelper.shareType is read from a static at the moment of posting, and status
				// 1 marks success.
				EventBus.getDefault().post(new ShareStatusBean(ShareHelper.shareType, 1), "share_back");
			}
			this.finish();
			break;
		default:
			// Any other error code lands here. Login responses get the cancel toast and post
			// nothing, while other responses post status 0 and a failure toast.
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				ToastUtil.show(this, "您已取消授权");
			} else {
				EventBus.getDefault().post(new ShareStatusBean(ShareHelper.shareType, 0), "share_back");
				ToastUtil.show(this, "分享失败");
			}
			this.finish();
			break;
		}

	}
}
