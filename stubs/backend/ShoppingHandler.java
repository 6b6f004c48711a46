// Stand-in back end (see BackendServer): the shopping guide — its categories, the guide articles of a
// category page by page (newest first), and one article with its sections and products, answered from
// the "shopping" part of seed.json; views are counted as articles are opened.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class ShoppingHandler {

    private final Map<String, Object> seed;
    private final Map<String, Integer> views = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    ShoppingHandler(String seedJson) {
        Object shopping = seedJson == null ? null : ((Map<String, Object>) Json.parse(seedJson)).get("shopping");
        seed = shopping instanceof Map ? (Map<String, Object>) shopping : new LinkedHashMap<>();
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("get_shopping_guide_category_list.php", c -> ok(obj("list", list(seed.get("categories")))));
        r.put("get_shopping_guide_article_list.php", this::articles);
        r.put("get_shopping_guide_article_detail.php", this::detail);
    }

    /** The articles of category_id (all for an empty one), `perpage` to a page, as ShoppingExpertBean reads them. */
    private Object articles(BackendServer.Call c) {
        List<Object> all = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (!c.get("category_id").isEmpty() && !c.get("category_id").equals(String.valueOf(a.get("category_id")))) continue;
            List<Object> products = list(a.get("product"));
            Map<String, Object> author = obj("uid", a.get("uid"), "username", a.get("author"), "avatar", "");
            all.add(obj("id", a.get("id"), "open_type", "native", "link", "", "type", "shopping_guide",
                    "title", a.get("title"), "description", a.get("description"), "dateline", a.get("dateline"),
                    "views", String.valueOf(views.getOrDefault(String.valueOf(a.get("id")), 0)), "replies", "0",
                    "total_product", products.size(), "total_product_desc", products.size() + "件好物",
                    "product", products, "userInfo", author));
        }
        int perpage = Math.max(1, c.num("perpage", 10));
        int from = Math.max(0, c.num("page", 1) - 1) * perpage;
        List<Object> page = all.subList(Math.min(from, all.size()), Math.min(from + perpage, all.size()));
        String dateline = page.isEmpty() ? c.get("dateline") : String.valueOf(((Map<?, ?>) page.get(page.size() - 1)).get("dateline"));
        return ok(obj("dateline", dateline, "list", new ArrayList<>(page)));
    }

    /** One article as DelShopRcmdData reads it: author, sections of text blocks, products. */
    private Object detail(BackendServer.Call c) {
        for (Object o : list(seed.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            String id = String.valueOf(a.get("id"));
            if (!id.equals(c.get("article_id"))) continue;
            views.merge(id, 1, Integer::sum);
            List<Object> sections = new ArrayList<>();
            for (Object s : list(a.get("sections"))) {
                Map<?, ?> section = (Map<?, ?>) s;
                sections.add(obj("title", section.get("title"), "is_foreword", 0,
                        "show_content", List.of(obj("type", "text", "data", obj("text", section.get("text"))))));
            }
            return ok(obj("id", id, "title", a.get("title"), "description", a.get("description"), "username", a.get("author"),
                    "user_info", obj("uid", a.get("uid"), "username", a.get("author"), "avatar", "", "star_icon", "", "is_attention", 0),
                    "section_list", sections, "product", list(a.get("product"))));
        }
        return err(2022002, "文章不存在");
    }

    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<?>) o) : new ArrayList<>();
    }
}
