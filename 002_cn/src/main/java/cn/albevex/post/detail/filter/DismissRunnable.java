/*
 * Dismisses the filter popup reached through the listener's owner, so the window closes only when
 * this runnable runs.
 */
package cn.albevex.post.detail.filter;

/**
 * 过滤器返回动画执行完毕后才进行关闭动作
 */
class DismissRunnable implements Runnable {
    final AnimationEndListener listener;

    DismissRunnable(AnimationEndListener runnableListener) {
        this.listener = runnableListener;
    }

    @Override
    public void run() {
        listener.owner.popup.dismiss();

    }
}
