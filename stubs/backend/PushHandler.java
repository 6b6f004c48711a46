// Stand-in back end (see BackendServer): the push server. A device registers for pushes and is told the
// broker's address (the MQTT broker itself is not rebuilt: the app's PushService holds a plain stand-in
// connection); receipts, shown/read statistics and red-point counts of pushed items are kept as sent.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.Json.obj;

final class PushHandler {

    /** Registered devices: "uid/device" (the push topic) and the app version it runs. */
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq/register", this::registerDevice);
        r.put("mmq/callback", this::report);
        r.put("mmq/point", this::report);
        r.put("log/android", this::report);
    }

    /** {errcode, mqtt_ip, mqtt_port}: the broker the device subscribes to, here on this host. */
    private Object registerDevice(BackendServer.Call c) {
        if (c.uid() == null || c.get("device").isEmpty()) return err(1, "uid and device required");
        devices.put(c.uid() + "/" + c.get("device"), c.get("version"));
        String host = c.base.substring("http://".length(), c.base.lastIndexOf(':'));
        return obj("errcode", 0, "mqtt_ip", host, "mqtt_port", "1883", "topic", c.uid() + "/" + c.get("device"));
    }

    private Object report(BackendServer.Call c) {
        reports.add(new LinkedHashMap<>(c.p));
        return obj("errcode", 0, "received", reports.size());
    }
}
