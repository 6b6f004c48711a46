/*
 * Listener for the long-press operation dialog in CollectionFragment; only its cancel callback
 * does anything, and it starts removing the long-pressed item.
 */
package cn.albevex.read;

import cn.albevex.view.OperationDialogHelper;

class CollectionActionListener implements OperationDialogHelper.OnOperationDialogListener {
    final CollectionFragment fragment;
    CollectionActionListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        //nothing
    }

    @Override
    public void onCancel() {
        // Relies on the fragment's selectedPosition having been set by the long press that opened
        // this dialog.
        fragment.cancelCollect();
    }
}
