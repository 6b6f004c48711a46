/*
 * Listener for the operation dialog that a long press on the message list opens. Its cancel
 * callback starts deletion of the row picked by the long press. It relies on onItemLongClick
 * having already set the fragment's selectedMessage and selectedPosition.
 */
package cn.albevex.fragment;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.OperationDialogHelper;

class DeleteDialogListener implements OperationDialogHelper.OnOperationDialogListener {
    final MessageListFragment messageFragment;

    DeleteDialogListener(MessageListFragment fragment) {
        messageFragment = fragment;
    }

    /* (non-Javadoc)
     * @see cn.albevex.view.OperationDialogHelper.OnOperationDialogListener#onConfirm()
     */
    @Override
    public void onConfirm(){
    }

    /* (non-Javadoc)
     * @see cn.albevex.view.OperationDialogHelper.OnOperationDialogListener#onCancel()
     */
    @Override
    public void onCancel(){
        // Only messages whose pmtype is not "-1" are counted under the "deleteMsg" event.
        if (!("-1".equals(messageFragment.selectedMessage.getPmtype()))) {
            AnalyticsUtil.onEvent(messageFragment.getActivity(), "deleteMsg");
        }
        // The message is fetched again by selectedPosition rather than taken from selectedMessage;
        // onItemLongClick sets both together.
        messageFragment.deleteMessage(messageFragment.messages.get(messageFragment.selectedPosition));
    }
}
