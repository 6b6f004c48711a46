/*
 * Bridges MessageAdapter actions to MessageInfo: an image tap opens its URL through openImage, and
 * a retry passes the message bean to retryMessage.
 */
package cn.albevex.activity;

import cn.albevex.adapter.MessageAdapter;
import cn.albevex.bean.MessageInfoBean;

class MessageInfoAdapterListener implements MessageAdapter.MessageActionListener {
	final MessageInfo info;
	MessageInfoAdapterListener(MessageInfo info){
		this.info = info;
	}
	@Override
	public void onImageClick(String url) {
		MessageInfo.openImage(info, url);
	}
	@Override
	public void onRetry(MessageInfoBean bean) {
		MessageInfo.retryMessage(info, bean);
	}
}
