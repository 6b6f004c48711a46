/*
 * Dialog listener for deleting a thread: onCancel calls host.deleteThread() and then logs the
 * DetailPages_del analytics event, while onConfirm does nothing.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.OperationDialogHelper;

class DeleteDialogListener implements OperationDialogHelper.OnOperationDialogListener
{
	final DetailPostItem host;

	DeleteDialogListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onConfirm()
	{

	}

	@Override
	public void onCancel()
	{
		host.deleteThread();
		AnalyticsUtil.onEvent(host.context, "DetailPages_del");
	}
}
