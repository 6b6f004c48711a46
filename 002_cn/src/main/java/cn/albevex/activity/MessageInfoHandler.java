/*
 * Handles image upload results on the Handler's thread: what 1 carries the server's response
 * string, and any other what value is treated as a network failure.
 */
package cn.albevex.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.R;
import cn.albevex.util.ResponseUtils;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class MessageInfoHandler extends Handler {
	final MessageInfo info;
	MessageInfoHandler(MessageInfo info){
		this.info = info;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// image upload response
				String response = (String) msg.obj;
				// On a valid response the URL from data.imgurl is wrapped as [img]url[/img] and
				// posted as a message tied to pendingImagePath; otherwise the server's error text
				// goes to addErrorMessage.
				if (ResponseUtils.checkResponse(info, response, false)) {
					try {
						JSONObject object = NBSJSONObjectInstrumentation.init(response);
						JSONObject jsonOb = object.getJSONObject("data");
						String imageurl = jsonOb.getString("imgurl");
						String message = "[img]" + imageurl + "[/img]";
						info.postMessage(message, info.pendingImagePath, null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					String errorMessage = ResponseUtils.getErrorMessage(info, response);
					info.addErrorMessage(errorMessage);
				}
				break;

			default:
				// Updates the pending image message with null and 0, then shows the no-connection
				// toast.
				info.updateImageMessage(info.pendingImagePath, null, 0);
                ToastUtil.show(info, info.getResources().getString(R.string.network_no_connect));
				break;
		}
		super.handleMessage(msg);
	}
}
