/*
 * Dialog listener for deleting a reply: onCancel calls host.deleteReply(), while onConfirm does
 * nothing.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.view.OperationDialogHelper;

class ConfirmDialogListener implements OperationDialogHelper.OnOperationDialogListener
{
	final DetailPostItem host;

	ConfirmDialogListener(DetailPostItem host)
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
		host.deleteReply();
	}
}
