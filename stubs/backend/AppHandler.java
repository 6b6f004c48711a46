// Stand-in back end (see BackendServer): the app's start settings (mmq_init3.php: which page events it reports,
// from "report_property" in seed.json; the older mmq_init.php: this server's clock and upload address) and the update check (updateversion.php: the release stored under
// "release" in seed.json when it is newer than the version the app sent; none is stored by default).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.Json.obj;

final class AppHandler {

    private final List<Object> reportProperty = new ArrayList<>();
    private Map<?, ?> release;

    @SuppressWarnings("unchecked")
    AppHandler(String seedJson) {
        Map<String, Object> root = seedJson == null ? Map.of() : (Map<String, Object>) Json.parse(seedJson);
        if (root.get("report_property") instanceof List) reportProperty.addAll((List<Object>) root.get("report_property"));
        if (root.get("release") instanceof Map) release = (Map<?, ?>) root.get("release");
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_init3.php", c -> ok(obj("abtest", obj(), "report_property", reportProperty, "qiniu_city_upload", List.of())));
        r.put("updateversion.php", c -> {
            boolean newer = release != null && newer(String.valueOf(release.get("version")), c.get("v"));
            return ok(obj("is_update", newer ? "true" : "false", "force_update", newer ? release.get("force_update") : "0",
                    "version", newer ? release.get("version") : c.get("v"), "title", newer ? release.get("title") : "",
                    "url", newer ? release.get("url") : ""));
        });
        // the older start settings: this server's clock, where pictures go up, no circles filtered
        r.put("mmq_init.php", c -> ok(obj("api_time", String.valueOf(Store.now()), "upload_pic_url", c.base + "/attachment/upload",
                "filter_mmqfids", List.of(), "open_qf", 0, "open_iresearch", 0)));
    }

    /** Whether dotted version a is above b ("7.10.0" > "7.9.2"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
