package cn.albevex.lantero.activity;

import cn.albevex.view.DialogHelper;

/** "Send this picture again?": yes hands the picture to the chat server once more. */
class ResendImageListener implements DialogHelper.DialogCallback {
    private final DrCDetailActivity activity;
    private final String imagePath;

    ResendImageListener(DrCDetailActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onConfirm() {
        activity.sendImageMessage(imagePath);
    }

    @Override
    public void onCancel() {
    }
}
