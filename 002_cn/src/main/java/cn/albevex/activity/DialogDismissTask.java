package cn.albevex.activity;

class DialogDismissTask implements Runnable {
    final Setting setting;

    DialogDismissTask(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        // Expects setting.loadingDialog to be created before this is posted.
        setting.loadingDialog.dismiss();
    }
}
