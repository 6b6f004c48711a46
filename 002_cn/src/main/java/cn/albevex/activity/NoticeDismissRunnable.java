/*
 * Dismisses the notice-setting loading dialog. NoticeResponse posts this to run 800 ms after its
 * request completes.
 */
package cn.albevex.activity;

class NoticeDismissRunnable implements Runnable {
    final NoticeResponse response;

    NoticeDismissRunnable(NoticeResponse noticeresponse) {
        super();
        response = noticeresponse;
    }

    @Override
    public void run() {
        response.activity.loadingDialog.dismiss();
    }
}
