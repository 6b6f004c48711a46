// Stand-in back end (see BackendServer): the ad gateway (splash, list and normal ads, answered from the
// ads of seed.json), their creatives and tracking hits, and the exposure reports of the analytics host; the older screens'
// ad_get/ad_pv (a slot's ads by their position, and their pv reports).
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class AdHandler {

    /** One ad as seeded: where it shows (position "splash", "list" or "normal"), its text and colour. */
    static final class Ad {
        String adId, position, type, fid, mark, title, content, color, brand;
        int pos, expire;
        int pv, click;
    }

    private final Map<String, Ad> ads = new LinkedHashMap<>();
    /** Bytes of each exposure report received on /dmp/receive, and the forms of /dmp/receive/open. */
    private final List<Integer> exposures = new ArrayList<>();
    private final List<Map<String, String>> tracks = new ArrayList<>();

    @SuppressWarnings("unchecked")
    AdHandler(String seedJson) {
        if (seedJson == null) return;
        Object list = ((Map<String, Object>) Json.parse(seedJson)).get("ads");
        if (!(list instanceof List)) return;
        for (Object o : (List<Object>) list) {
            Map<String, Object> m = (Map<String, Object>) o;
            Ad a = new Ad();
            a.adId = str(m.get("ad_id"));
            a.position = str(m.get("position"));
            a.type = m.containsKey("type") ? str(m.get("type")) : "banner";
            a.fid = str(m.get("fid"));
            a.mark = str(m.get("mark"));
            a.title = str(m.get("title"));
            a.content = str(m.get("content"));
            a.brand = str(m.get("brand"));
            a.color = m.containsKey("color") ? str(m.get("color")) : "#F7A6B9";
            a.pos = m.get("pos") instanceof Number ? ((Number) m.get("pos")).intValue() : 1;
            a.expire = m.get("expire") instanceof Number ? ((Number) m.get("expire")).intValue() : 86400;
            ads.put(a.adId, a);
        }
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("gateway/getScreenAds", this::screenAds);
        r.put("gateway/getListAds", c -> listAds(c, "list"));
        r.put("gateway/getAskTagAd", c -> listAds(c, "list"));
        r.put("gateway/getNormal", c -> listAds(c, "normal"));
        r.put("ad/creative", this::creative);
        r.put("ad/landing", this::landing);
        r.put("ad/track", this::track);
        r.put("ad/stats", this::stats);
        r.put("dmp/receive", this::exposure);
        r.put("receive/open", this::exposureTrack);
        r.put("v.php", this::exposureTrack);
        r.put("ad_get.php", this::olderAds);
        r.put("ad_pv.php", this::olderPv);
    }

    /** The older screens' ads of one slot (position), as AdBean: picture, link (type 7) and the pv address that the app ends with its uid. */
    private Object olderAds(BackendServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Ad a : ads.values()) {
            if (!a.position.equals(c.get("position"))) continue;
            list.add(obj("id", a.adId, "type", "7", "title", a.title, "attrcontent", creativeUrl(c, a), "adlink", landingUrl(c, a),
                    "pv_code", c.base + "/ad/track?ad_id=" + a.adId + "&ev=pv&uid=", "click_code", trackUrl(c, a, "click")));
        }
        return ok(list);
    }

    /** The older home's pv report: the pv addresses of the ads it showed, each URL-encoded, joined by ^||^. */
    private Object olderPv(BackendServer.Call c) {
        int counted = 0;
        for (String pv : c.get("pv").split("\\^\\|\\|\\^")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("ad_id=(\\w+)").matcher(java.net.URLDecoder.decode(pv, StandardCharsets.UTF_8));
            if (m.find() && ads.containsKey(m.group(1))) {
                ads.get(m.group(1)).pv++;
                counted++;
            }
        }
        return ok(obj("counted", counted));
    }

    /** Splash ads: a list of ScreenAdsModel, each valid for its expire seconds from now. */
    private Object screenAds(BackendServer.Call c) {
        List<Object> list = new ArrayList<>();
        long now = Store.now();
        for (Ad a : ads.values()) {
            if (!"splash".equals(a.position)) continue;
            Map<String, Object> m = common(c, a);
            m.put("expire_time", now + a.expire);
            m.put("content", obj("pic", creativeUrl(c, a), "link", landingUrl(c, a)));
            list.add(m);
        }
        return ok(list);
    }

    /** List ("list") or normal ("normal") ads of the requested circle (fid) or slot (mark), all when none is named. */
    private Object listAds(BackendServer.Call c, String position) {
        List<Object> list = new ArrayList<>();
        for (Ad a : ads.values()) {
            if (!position.equals(a.position)) continue;
            if (!a.fid.isEmpty() && !c.get("fid").isEmpty() && !a.fid.equals(c.get("fid"))) continue;
            if (!a.mark.isEmpty() && !c.get("mark").isEmpty() && !a.mark.equals(c.get("mark"))) continue;
            Map<String, Object> m = common(c, a);
            m.put("pos_id", a.pos);
            m.put("setting", obj("max_show", 1, "restriction", 1, "exact_position", a.pos)); // where HomeInfoFlowPresenter places it
            m.put("fid", a.fid.isEmpty() ? c.get("fid") : a.fid);
            m.put("title", a.title);
            m.put("pic", creativeUrl(c, a));
            m.put("content", obj("id", a.adId, "title", a.title, "content", a.content, "pic", creativeUrl(c, a),
                    "img", creativeUrl(c, a), "link", landingUrl(c, a), "brand_name", a.brand));
            list.add(m);
        }
        int first = list.isEmpty() ? 0 : (Integer) ((Map<?, ?>) list.get(0)).get("pos_id");
        return ok(obj("list", list, "list_setting", obj("min_position", first, "max_position", first + 10 * list.size(),
                "position_spacing", 10)));
    }

    private Map<String, Object> common(BackendServer.Call c, Ad a) {
        Map<String, Object> m = obj("ad_id", a.adId, "app_id", c.get("appid"), "mark", a.mark.isEmpty() ? a.position : a.mark,
                "type", a.type, "adlink", landingUrl(c, a), "track_type", "normal", "ad_source", "dsp_mama",
                "watermark", "", "cb", new ArrayList<>());
        m.put("pv_code", single(trackUrl(c, a, "pv")));
        m.put("click_code", single(trackUrl(c, a, "click")));
        return m;
    }

    private static List<Object> single(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    private static String creativeUrl(BackendServer.Call c, Ad a) {
        return c.base + "/ad/creative?ad_id=" + a.adId;
    }

    private static String landingUrl(BackendServer.Call c, Ad a) {
        return c.base + "/ad/landing?ad_id=" + a.adId;
    }

    private static String trackUrl(BackendServer.Call c, Ad a, String event) {
        return c.base + "/ad/track?ad_id=" + a.adId + "&ev=" + event + "&uid=0";
    }

    /** A pv or click hit of an ad's tracking url. */
    private Object track(BackendServer.Call c) {
        Ad a = ads.get(c.get("ad_id"));
        if (a == null) return err(404, "no such ad");
        if ("click".equals(c.get("ev"))) a.click++;
        else a.pv++;
        return ok(obj("ad_id", a.adId, "pv", a.pv, "click", a.click));
    }

    /** What the ads were shown and clicked, and how many exposure reports came in. */
    private Object stats(BackendServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Ad a : ads.values()) list.add(obj("ad_id", a.adId, "position", a.position, "pv", a.pv, "click", a.click));
        return ok(obj("ads", list, "exposures", exposures.size(), "tracks", tracks.size()));
    }

    /** The exposure SDK posts MessagePack; the stand-in keeps only that a report of this size came. */
    private Object exposure(BackendServer.Call c) {
        int size = c.file != null ? c.file.length : c.p.toString().length();
        exposures.add(size);
        return ok(obj("received", exposures.size()));
    }

    private Object exposureTrack(BackendServer.Call c) {
        tracks.add(new LinkedHashMap<>(c.p));
        return ok(obj("received", tracks.size()));
    }

    /** The ad's landing page: its title and text. */
    private Object landing(BackendServer.Call c) {
        Ad a = ads.get(c.get("ad_id"));
        if (a == null) return err(404, "no such ad");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>" + a.title
                + "</h1><p>" + a.content + "</p></body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The creative: a PNG in the ad's colour, portrait for splash ads and wide for the others. */
    private Object creative(BackendServer.Call c) throws Exception {
        Ad a = ads.get(c.get("ad_id"));
        if (a == null) return err(404, "no such ad");
        boolean splash = "splash".equals(a.position);
        return new BackendServer.Raw(200, "image/png", png(splash ? 360 : 600, splash ? 640 : 300, Integer.parseInt(a.color.substring(1), 16)));
    }

    private static byte[] png(int w, int h, int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
