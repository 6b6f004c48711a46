/*
 * Delayed task posted by the callback's failure path; it starts a fresh registration using the
 * callback's service.
 */
package cn.albevex.service;

class MqttRetryRunnable implements Runnable {

    final MqttRegisterCallback callback;

    MqttRetryRunnable(MqttRegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MqttRegisterService.startRegister(callback.service);
    }
}
