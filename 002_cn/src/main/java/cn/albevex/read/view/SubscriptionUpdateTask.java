package cn.albevex.read.view;

class SubscriptionUpdateTask implements Runnable {
    final SubscriptionLayout.PointGenerateThread task;

    SubscriptionUpdateTask(SubscriptionLayout.PointGenerateThread task) {
        this.task = task;
    }

    /**
     * Holds the generator thread only to reach its layout.
     */
    public void run() {
        task.layout.addItemViews();
    }
}
