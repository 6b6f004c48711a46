// Stand-in back end (see BackendServer): must-buy ("mai-mapi" buy/...) — the picks of a tag page by page, one pick,
// a search over them, the picks a member has collected (or loves, from a pick's heart) and who loves one, and the
// best-buy tab's page; the picks come from the "must_buy" part of seed.json, the collections are kept as they are made.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class MustBuyHandler {

    private final List<Object> items = new ArrayList<>();
    /** Holds the comments on the picks. */
    private final ShoppingHandler shopping;
    /** uid to the picks (rid) that member has collected, in the order added. */
    private final Map<String, List<String>> collected = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    MustBuyHandler(String seedJson, ShoppingHandler shopping) {
        this.shopping = shopping;
        Object mustBuy = seedJson == null ? null : ((Map<String, Object>) Json.parse(seedJson)).get("must_buy");
        if (mustBuy instanceof List) items.addAll((List<Object>) mustBuy);
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("buy/list", c -> page(c, pick(c, it -> c.get("tagId").isEmpty() || "0".equals(c.get("tagId")) || c.get("tagId").equals(it.get("tag_id")))));
        r.put("buy/myList", c -> page(c, pick(c, it -> collected.getOrDefault(c.get("uid"), List.of()).contains(it.get("rid")))));
        r.put("buy/search", c -> page(c, pick(c, it -> !c.get("keyword").isEmpty()
                && (String.valueOf(it.get("title")).contains(c.get("keyword")) || String.valueOf(it.get("intro")).contains(c.get("keyword"))))));
        r.put("buy/detail", this::detail);
        r.put("buy/collect", this::collect);
        r.put("index/index.html", this::page);
        r.put("buy/tagList", c -> ok(tags()));
        // ---- the detail's heart and its lovers ----
        r.put("buy/love", this::love);
        r.put("buy/loveList", this::lovers);
    }

    /** The tags of the picks held, each once in the order first met, as MustBuyTagListBean reads them (a list tab each). */
    private List<Object> tags() {
        Map<Object, Object> tags = new LinkedHashMap<>();
        for (Object o : items) {
            Map<?, ?> it = (Map<?, ?>) o;
            tags.putIfAbsent(it.get("tag_id"), obj("id", it.get("tag_id"), "type", it.get("tag"), "img", "", "select_img", "", "use_wap", "0", "wap_url", ""));
        }
        return new ArrayList<>(tags.values());
    }

    private interface Filter {
        boolean keep(Map<?, ?> item);
    }

    /** The picks that pass, as MustBuyListBean reads them. */
    private List<Object> pick(BackendServer.Call c, Filter f) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            Map<?, ?> it = (Map<?, ?>) o;
            if (f.keep(it)) out.add(row(it, c.get("uid")));
        }
        return out;
    }

    private Map<String, Object> row(Map<?, ?> it, String uid) {
        int likes = likes(it.get("rid"));
        return obj("rid", it.get("rid"), "title", it.get("title"), "intro", it.get("intro"), "imgurl", "", "new_imgurl", "",
                "width", "600", "height", "600", "price", "", "discount_price", it.get("price"), "buy_price", it.get("price"),
                "currency", "¥", "postage", "", "from", "", "buy_url", "", "seal_img", "",
                "like_num", String.valueOf(likes), "attention_num", String.valueOf(likes),
                "is_like", collected.getOrDefault(uid, List.of()).contains(it.get("rid")) ? "1" : "0");
    }

    private static Object page(BackendServer.Call c, List<Object> all) {
        return BackendServer.page(c, all, 20);
    }

    /** One pick (rid) with its text blocks and how many comments it holds, as MustBuyDetailBean reads it. */
    private Object detail(BackendServer.Call c) {
        for (Object o : items) {
            Map<?, ?> it = (Map<?, ?>) o;
            if (!String.valueOf(it.get("rid")).equals(c.get("rid"))) continue;
            Map<String, Object> d = row(it, c.get("uid"));
            d.putAll(obj("subtitle", it.get("intro"), "comment_num", String.valueOf(shopping.commentsOn(c.get("rid")).size()), "wap_url", "", "contents", it.get("contents")));
            return ok(d);
        }
        return err(-2, "商品不存在");
    }

    /** Collects rid for uid, or drops it when collected already. */
    private Object collect(BackendServer.Call c) {
        if (c.get("uid").isEmpty() || "0".equals(c.get("uid"))) return err(1001, "请先登录");
        List<String> mine = collected.computeIfAbsent(c.get("uid"), k -> new ArrayList<>());
        boolean add = !mine.remove(c.get("rid"));
        if (add) mine.add(c.get("rid"));
        return ok(obj("rid", c.get("rid"), "is_like", add ? "1" : "0", "like_num", String.valueOf(likes(c.get("rid")))), add ? "收藏成功" : "取消收藏成功");
    }

    /** How many members have collected the pick rid. */
    private int likes(Object rid) {
        int likes = 0;
        for (List<String> rids : collected.values()) if (rids.contains(rid)) likes++;
        return likes;
    }

    /** The best-buy tab's web page: the picks by title and price. */
    private Object page(BackendServer.Call c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>必买</title></head><body><h1>必买</h1><ul>");
        for (Object o : items) {
            Map<?, ?> it = (Map<?, ?>) o;
            html.append("<li>").append(it.get("title")).append(" ¥").append(it.get("price")).append("</li>");
        }
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The detail's heart: loves rid for uid or drops it (the same mark as collect), answered with the pick as it is then (like_num). */
    private Object love(BackendServer.Call c) {
        Filter same = it -> it.get("rid").equals(c.get("rid"));
        if (pick(c, same).isEmpty()) return err(-2, "商品不存在");
        Object toggled = collect(c);
        return c.uid() == null ? toggled : ok(pick(c, same).get(0));
    }

    /** One page of the members who love rid, as LoveListBean reads them. */
    private Object lovers(BackendServer.Call c) {
        List<Object> all = new ArrayList<>();
        collected.forEach((uid, rids) -> {
            if (rids.contains(c.get("rid"))) all.add(0, obj("id", uid, "uid", uid, "username", "", "avatar", ""));
        });
        return page(c, all);
    }
}
