/*
 * Confirm handler for a RemindDialog on MineFragment. Confirming opens the icon picker through the
 * fragment's iconUploader, the same action RefreshClickListener takes.
 */
package cn.albevex.fragment;

import cn.albevex.util.RemindDialog;

class UserIndexRefreshCallback implements RemindDialog.ConfirmListener {
    final MineFragment userIndexFragment;

    UserIndexRefreshCallback(MineFragment fragment) {
        userIndexFragment = fragment;
    }

    /* (non-Javadoc)
     * @see cn.albevex.util.RemindDialog.ConfirmListener#onConfirm()
     */
    @Override
    public void onConfirm(){
        userIndexFragment.iconUploader.showPicker();
    }
}
