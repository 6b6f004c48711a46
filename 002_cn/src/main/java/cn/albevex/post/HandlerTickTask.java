/*
 * Each run sends one message to the weak handler, which then calls the strategy's onTick if the
 * strategy still exists.
 */
package cn.albevex.post;

class HandlerTickTask implements Runnable {
    final PostStrategy.WeakHandler handler;

    HandlerTickTask(PostStrategy.WeakHandler handler) {
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
