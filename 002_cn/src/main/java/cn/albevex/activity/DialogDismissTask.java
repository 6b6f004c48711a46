package cn.albevex.activity;

class DialogDismissTask implements Runnable {
    final Setting setting;

    DialogDismissTask(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        // Expects setting.progressDialog to be created before this is posted.
        setting.progressDialog.dismiss();
    }
}
