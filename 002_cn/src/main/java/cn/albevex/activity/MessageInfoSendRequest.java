/*
 * HTTP callback for sending one chat message, either text tied to a temp bean or an image known by
 * its path; success passes the returned list to handleSendResult, and errors or failures reset the
 * matching pending message.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;

import cn.albevex.bean.MessageInfoBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.ActivityNavigator;

import java.util.List;

class MessageInfoSendRequest extends HttpCallback {
	final MessageInfo info;
	final String path;
	final MessageInfoBean bean;
	MessageInfoSendRequest(MessageInfo info,Context context,String path,MessageInfoBean bean){
		super(context);
		this.info = info;
		this.path = path;
		this.bean = bean;
	}
	@Override
	protected void onPtSucc(String ps, Object o) {
		handleSendResult(ps, (List<MessageInfoBean>) o);
	}
	protected void handleSendResult(String ps,List<MessageInfoBean> list){
		// The activity handles the result before the base success hook.
		info.handleSendResult(list,path,bean);
		super.onPtSucc(ps, list);
	}
	@Override
	protected void onPtError(String ps, Result.ErrorMsg em) {
		// Error number -1001 opens PhoneVerify and returns early, leaving the pending message as
		// it is and adding no error text.
		if (-1001==em.getErrno()) {
			ActivityNavigator.getInstance().startActivityWithIntent(info,new Intent(info,PhoneVerify.class));
			return;
		}
		// With a bean, the temp message is updated; with no bean, the image message found by path
		// is updated instead.
		if(bean != null){
			info.updateTempMessage(bean, null, 0);
		}else{
			info.updateImageMessage(path, null, 0);
		}
		String message = em.getMsg();
		info.addErrorMessage(message);
	}
	@Override
	protected void onFail(int failType, String errmsg) {
		super.onFail(failType, errmsg);
		if(bean != null){
			info.updateTempMessage(bean, null, 0);
		}else{
			info.updateImageMessage(path, null, 0);
		}
	}
	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
	}
	
}
