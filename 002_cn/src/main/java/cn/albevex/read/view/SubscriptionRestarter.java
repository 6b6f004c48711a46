/*
 * Interrupts the layout's current point-generating thread, if there is one, then starts a new one
 * and stores it on the layout.
 */
package cn.albevex.read.view;

class SubscriptionRestarter implements Runnable {
    final SubscriptionLayout layout;

    SubscriptionRestarter(SubscriptionLayout layout) {
        this.layout = layout;
    }

    public void run() {
        if (layout.generateThread != null) {
            layout.generateThread.interrupt();
        }
        layout.generateThread = layout.new PointGenerateThread();
        layout.generateThread.start();
    }
}
