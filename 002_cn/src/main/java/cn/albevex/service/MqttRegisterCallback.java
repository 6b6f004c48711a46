/*
 * Handles the reply to the push-server address request. A reply with errcode 0 saves a
 * subscription whose topic is "prefix/suffix", together with the returned host and port, then
 * starts the push service and resets the retry count. A failed request schedules a new
 * registration 15 seconds later, for up to five retries. The static flags connecting, retryCount
 * and registering live on MqttRegisterService and are shared with it.
 */
package cn.albevex.service;

import android.os.Handler;

import cn.albevex.http.request.HttpRequest;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.PushIpBean;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.LogUtil;

import com.android.volley.VolleyError;

  class MqttRegisterCallback extends HttpRequest {

    final MqttRegisterService service;
    final String prefix;
    final String suffix;

    MqttRegisterCallback(MqttRegisterService service, String url, Class cls, String prefix, String suffix) {
        super(url, cls);
        this.service = service;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    protected void onSuccess(Object response) {
        PushIpBean ipResult = (PushIpBean) response;
        super.onSuccess(ipResult);
        // A null reply or a nonzero errcode only logs; unlike a request failure, it schedules no
        // retry.
        if (ipResult != null && ipResult.errcode == 0) {
            LogUtil.log("mqtt", "ip:" + ipResult.mqtt_ip);
            LogUtil.log("mqtt", "port:" + ipResult.mqtt_port);
            // The same "prefix/suffix" string is passed twice, once in each topic position of the
            // saved subscription.
            PushRegisterHelper.saveSubscription(service, prefix + "/" + suffix, ipResult.mqtt_ip, ipResult.mqtt_port, prefix + "/" + suffix);
            PushService.start(service);
            MqttRegisterService.connecting = true;
            MqttRegisterService.retryCount = 0;
        } else {
            LogUtil.log("mqtt", "MQTT,JSON解析错误!");
            LogUtil.log("push", "mqtt接口返回JSON解析错误:");
        }
    }

    @Override
    protected void onFailure(VolleyError error) {
        LogUtil.log("mqtt", "MQTT连接失败");
        LogUtil.log("push", "MQTT接口请求失败," + error.toString());
        LogUtil.log("mqtt", "MQTT连接失败");
        // Trace: retryCount values 0 to 4 each post a retry and then increment, so five retries at
        // most; when the count reaches 5, it resets to 0 and retrying stops.
        if (MqttRegisterService.retryCount < 5) {
            LogUtil.log("mqtt", "MQTT连接失败进来啦" + MqttRegisterService.retryCount);
            // A Handler built with no arguments posts to the Looper of the current thread, so this
            // thread must have one.
            new Handler().postDelayed(new MqttRetryRunnable(this),15 * 1000);
            MqttRegisterService.retryCount++;
        } else {
            MqttRegisterService.retryCount = 0;
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Runs after success and after failure, so the next registration attempt is not blocked by
        // a stale flag.
        MqttRegisterService.registering = false;
    }
}
