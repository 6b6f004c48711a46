package cn.albevex.read.view;

class SubscriptionUpdateTask implements Runnable {
    final SubscriptionLayout.PointGenerateThread task;

    SubscriptionUpdateTask(SubscriptionLayout.PointGenerateThread task) {
        this.task = task;
    }

    /**
     * Hands the generator's result to the layout on the UI thread.
     */
    public void run() {
        task.apply();
    }
}
