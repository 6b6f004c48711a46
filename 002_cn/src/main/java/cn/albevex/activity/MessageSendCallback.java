/*
 * Forwards upload results to MessageInfo's handler as a Message with the given what code and text,
 * so MessageInfoHandler processes them on the handler's thread.
 */
package cn.albevex.activity;

import android.os.Message;

import cn.albevex.util.FileCacheWriter;

class MessageSendCallback implements FileCacheWriter.ProgressListener {
	final MessageInfo info;
	MessageSendCallback(MessageInfo info){
		this.info = info;
	}
	@Override
	public void onResult(int what, String msg) {
		Message msgTemp = new Message();
		msgTemp.what = what;
		msgTemp.obj = msg;
		info.handler.sendMessage(msgTemp);
		
	}
}
