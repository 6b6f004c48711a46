// Stand-in back end (see BackendServer): the reader ("rapi") — whether the caller has subscribed
// categories (every reader starts with the seeded default ones), the articles of those categories page
// by page (newest first), and one article with its related articles and share; categories and articles
// come from the "reading" part of seed.json.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class ReadHandler {

    private final Map<String, Object> seed;
    /** "uid/article id" of the articles each reader has collected. */
    private final Set<String> favorites = new LinkedHashSet<>();

    @SuppressWarnings("unchecked")
    ReadHandler(String seedJson) {
        Object reading = seedJson == null ? null : ((Map<String, Object>) Json.parse(seedJson)).get("reading");
        seed = reading instanceof Map ? (Map<String, Object>) reading : new LinkedHashMap<>();
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("Subscribe/show", c -> {
            List<Object> subscribed = subscribed();
            return ok(obj("issubscribe", subscribed.isEmpty() ? "0" : "1", "list", subscribed));
        });
        r.put("IdentityStatus/getIdentityStatus", c -> ok(obj("ischange", "0")));
        r.put("Article/getPullList", this::pullList);
        r.put("Article/article", this::article);
        // ---- collecting an article ----
        r.put("Favorites/add", c -> collect(c, true));
        r.put("Favorites/cancelFav", c -> collect(c, false));
    }

    /** The default categories, as ReadEditItem.Subscription reads them. */
    private List<Object> subscribed() {
        List<Object> out = new ArrayList<>();
        for (Object o : list(seed.get("categories"))) {
            Map<?, ?> category = (Map<?, ?>) o;
            if (Boolean.TRUE.equals(category.get("default"))) {
                out.add(obj("id", category.get("id"), "category", category.get("name"), "displayorder", "0"));
            }
        }
        return out;
    }

    /** A page of the subscribed categories' articles ("perpage" a page, 10 when not sent), as ReadList reads it. */
    private Object pullList(BackendServer.Call c) {
        Set<Object> categories = new LinkedHashSet<>();
        for (Object s : subscribed()) categories.add(((Map<?, ?>) s).get("id"));
        List<Object> all = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (!categories.contains(a.get("categoryid"))) continue;
            all.add(obj("id", a.get("id"), "articleid", a.get("id"), "categoryid", a.get("categoryid"), "category", a.get("category"),
                    "title", a.get("title"), "source", a.get("source"), "author", a.get("source"), "hasimage", 0,
                    "attachment", List.of(), "displayorder", 0));
        }
        int page = Math.max(1, c.num("page", 1));
        int perpage = Math.max(1, c.num("perpage", 10));
        int from = Math.min((page - 1) * perpage, all.size());
        List<Object> items = new ArrayList<>(all.subList(from, Math.min(from + perpage, all.size())));
        return ok(obj("page", items.isEmpty() ? page : page + 1, "count", items.size(), "ord", c.num("ord", 1), "list", items));
    }

    private Object article(BackendServer.Call c) {
        Map<?, ?> found = null;
        List<Object> related = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (String.valueOf(a.get("id")).equals(c.get("id"))) found = a;
        }
        if (found == null) return err(-2, "文章不存在");
        for (Object o : list(seed.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (a != found && a.get("categoryid").equals(found.get("categoryid"))) related.add(obj("id", a.get("id"), "title", a.get("title")));
        }
        String id = String.valueOf(found.get("id"));
        Map<String, Object> article = obj("id", id, "categoryid", found.get("categoryid"), "title", found.get("title"),
                "source", found.get("source"), "author", found.get("source"), "lastpost", found.get("lastpost"),
                "content", found.get("content"), "isreadorg", "0", "sourceurl", "",
                "isfavorites", favorites.contains(c.uid() + "/" + id) ? "1" : "0", "img", List.of());
        return ok(obj("article", article, "relationlist", related,
                "share", obj("title", found.get("title"), "link", c.base + "/rapi/Api/Article/article?id=" + id, "pic", "", "content", found.get("title"))));
    }

    /** The signed-in reader collects (or drops) article id. */
    private Object collect(BackendServer.Call c, boolean add) {
        if (c.uid() == null) return err(-1, "请先登录");
        if (add) favorites.add(c.uid() + "/" + c.get("id"));
        else favorites.remove(c.uid() + "/" + c.get("id"));
        return ok(obj("id", c.get("id")), add ? "收藏成功" : "取消收藏成功");
    }

    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<?>) o) : new ArrayList<>();
    }
}
