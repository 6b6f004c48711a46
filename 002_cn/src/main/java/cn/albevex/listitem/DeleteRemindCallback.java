/*
 * Receives the server reply to a reminder operation started by RemindListItemView.performAction
 * and applies it to that row. When the request completes, it closes the loading dialog the row
 * opened.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.widget.Toast;

import cn.albevex.http.HttpCallback;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.LogUtil;

import org.simple.eventbus.EventBus;

class DeleteRemindCallback extends HttpCallback {
	final RemindListItemView host;
	final int position;
	final int action;

	DeleteRemindCallback(RemindListItemView host, Context context, int action, int position) {
		super(context);
		this.host = host;
		this.action = action;
		this.position = position;
	}

	@Override
	protected void onPtSucc(String result, Object obj) {
		handleResult(result, (String) obj);
	}

	/**
	 * Delete posts the position under "tip_delete" so the list owner can drop the row. Block and
	 * unblock write the action code into the bean as its push value. For example, block (0) stores
	 * "0", which updatePushState then shows as a visible shield button.
	 */
	protected void handleResult(String result, String msg) {
		LogUtil.log("message", msg);
		if (host.ACTION_DELETE == action) {
			AnalyticsUtil.onEvent(host.context, "deleteRemind");
			Toast.makeText(host.context, "删除成功！", Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(position, "tip_delete");
		} else if (host.ACTION_BLOCK == action) {
			AnalyticsUtil.onEvent(host.context, "blockRemind");
			Toast.makeText(host.context, "已屏蔽提醒！", Toast.LENGTH_SHORT).show();
			host.bean.setPush(host.ACTION_BLOCK + "");
			host.updatePushState();
		} else if (host.ACTION_UNBLOCK == action) {
			AnalyticsUtil.onEvent(host.context, "openRemind");
			Toast.makeText(host.context, "已取消屏蔽！", Toast.LENGTH_SHORT).show();
			host.bean.setPush(host.ACTION_UNBLOCK + "");
			host.updatePushState();
		}
		super.onPtSucc(result, msg);
	}

	@Override
	public void onNetworkComplete() {
		if (host.loadingDialog != null) {
			host.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}
}
