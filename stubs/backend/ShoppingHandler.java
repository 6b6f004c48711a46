// Stand-in back end (see BackendServer): the shopping guide — its categories, the guide articles of a
// category page by page (newest first), and one article with its sections and products, answered from
// the "shopping" part of seed.json; views are counted as articles are opened; members' comments on an
// article and replies to them. Also the comments on a must-buy pick (seed.json's "must_buy" picks hold them, and
// members' are kept with them) and the replies under a comment, kept as they are posted.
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
    private final List<Object> mustBuy;
    /** Members' names and pictures by uid. */
    private final PostHandler members;
    private final Map<String, Integer> views = new LinkedHashMap<>();
    /** comment_id to the replies posted under that must-buy comment, oldest first. */
    private final Map<String, List<Object>> commentReplies = new LinkedHashMap<>();
    /** uid to the guide articles (id) that member has collected, in the order added. */
    private final Map<String, List<String>> favorites = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    ShoppingHandler(String seedJson, Store store) {
        Map<String, Object> root = seedJson == null ? Map.of() : (Map<String, Object>) Json.parse(seedJson);
        seed = root.get("shopping") instanceof Map ? (Map<String, Object>) root.get("shopping") : new LinkedHashMap<>();
        mustBuy = list(root.get("must_buy"));
        members = new PostHandler(store);
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("get_shopping_guide_category_list.php", c -> ok(obj("list", list(seed.get("categories")))));
        r.put("get_shopping_guide_article_list.php", this::articles);
        r.put("get_shopping_guide_article_detail.php", this::detail);
        r.put("shopping_guide.html", this::page);
        r.put("buy/commentReply", this::replyToComment);
        r.put("buy/commentReplyList", this::repliesOfComment);
        r.put("buy/replyList", this::commentsOfPick);
        r.put("buy/addReply", this::commentOnPick);
        // ---- collecting guide articles ----
        r.put("shopping_guide_favorite_handle.php", this::collect);
        r.put("get_shopping_guide_extend.php", this::extend);
        r.put("shopping_favorite_list.php", this::collected);
        // ---- guide comments ----
        r.put("common_get_comments.php", this::comments);
        r.put("common_create_comment.php", this::comment);
    }

    /** The articles of category_id (all for an empty one), `perpage` to a page, as ShoppingExpertBean reads them. */
    private Object articles(BackendServer.Call c) {
        List<Object> all = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (!c.get("category_id").isEmpty() && !c.get("category_id").equals(String.valueOf(a.get("category_id")))) continue;
            all.add(item(a));
        }
        int perpage = Math.max(1, c.num("perpage", 10));
        int from = Math.max(0, c.num("page", 1) - 1) * perpage;
        List<Object> page = all.subList(Math.min(from, all.size()), Math.min(from + perpage, all.size()));
        String dateline = page.isEmpty() ? c.get("dateline") : String.valueOf(((Map<?, ?>) page.get(page.size() - 1)).get("dateline"));
        return ok(obj("dateline", dateline, "list", new ArrayList<>(page)));
    }

    /** An article as ShoppingExpertBean reads it in a list. */
    private Map<String, Object> item(Map<?, ?> a) {
        List<Object> products = list(a.get("product"));
        Map<String, Object> author = obj("uid", a.get("uid"), "username", a.get("author"), "avatar", "");
        return obj("id", a.get("id"), "open_type", "native", "link", "", "type", "shopping_guide",
                "title", a.get("title"), "description", a.get("description"), "dateline", a.get("dateline"),
                "views", String.valueOf(views.getOrDefault(String.valueOf(a.get("id")), 0)), "replies", "0",
                "total_product", products.size(), "total_product_desc", products.size() + "件好物",
                "product", products, "user_info", author);
    }

    /** One article as DelShopRcmdData reads it: author, share info, sections of text blocks, products; the share link and
     *  each product's link (opened in the app, open_type "wap") are the article's web page, at the product. */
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
            String url = c.base + "/shopping_guide.html?article_id=" + id;
            List<Object> products = new ArrayList<>();
            for (Object g : list(a.get("product"))) {
                Map<Object, Object> goods = new LinkedHashMap<>((Map<?, ?>) g);
                goods.put("url", url + "#goods" + goods.get("goods_id"));
                products.add(goods);
            }
            return ok(obj("id", id, "title", a.get("title"), "description", a.get("description"), "username", a.get("author"),
                    "user_info", obj("uid", a.get("uid"), "username", a.get("author"), "avatar", "", "star_icon", "", "is_attention", 0),
                    "share_info", obj("mshareTitle", a.get("title"), "mshareDesc", a.get("description"), "mshareUrl", url, "mshareImage", ""),
                    "section_list", sections, "product", products));
        }
        return err(2022002, "文章不存在");
    }

    /** The article as a web page: title, text, and each product with its price under its own anchor. */
    private Object page(BackendServer.Call c) {
        Map<?, ?> a = article(c.get("article_id"));
        if (a == null) return err(2022002, "文章不存在");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + a.get("title") + "</title></head><body><h1>"
                + a.get("title") + "</h1><p>" + a.get("description") + "</p>");
        for (Object s : list(a.get("sections"))) html.append("<h2>").append(((Map<?, ?>) s).get("title")).append("</h2><p>").append(((Map<?, ?>) s).get("text")).append("</p>");
        for (Object g : list(a.get("product"))) {
            Map<?, ?> goods = (Map<?, ?>) g;
            html.append("<p id=\"goods").append(goods.get("goods_id")).append("\">").append(goods.get("goods_name")).append(" ¥").append(goods.get("price")).append("</p>");
        }
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A reply to comment_id from uid (to touid), as MustBuyReplyBean reads it. */
    private Object replyToComment(BackendServer.Call c) {
        if (c.get("comment_id").isEmpty() || c.get("content").isEmpty()) return err(-1, "请输入评论内容");
        if (heldWithPick(c.get("comment_id")) == null) return err(-2, "评论不存在");
        List<Object> replies = commentReplies.computeIfAbsent(c.get("comment_id"), k -> new ArrayList<>());
        Map<String, Object> reply = signed(String.valueOf(replies.size() + 1), c.get("uid"), Store.now(), c.get("content"), 0);
        replies.add(reply);
        return ok(reply);
    }

    /** A must-buy comment or reply as MustBuyReplyBean reads it, signed with its writer's name and picture. */
    private Map<String, Object> signed(Object id, String uid, long dateline, Object content, int replies) {
        return obj("id", id, "uid", uid, "username", members.name(uid), "avatar", members.icon(uid), "dateline", Store.time(dateline),
                "content", content, "reply_num", String.valueOf(replies), "useful_num", "0", "is_useful", "0");
    }

    /** The comments on the must-buy pick rid, oldest first, kept in the pick (where seed.json puts them); null for no such pick. */
    @SuppressWarnings("unchecked")
    List<Object> commentsOn(String rid) {
        for (Object o : mustBuy) {
            if (rid.equals(((Map<?, ?>) o).get("rid"))) return (List<Object>) ((Map<String, Object>) o).computeIfAbsent("comments", k -> new ArrayList<>());
        }
        return null;
    }

    /** One page (`page`, `perpage`) of the comments on the pick rid, newest first, each with how many replies it has. */
    private Object commentsOfPick(BackendServer.Call c) {
        List<Object> comments = commentsOn(c.get("rid"));
        if (comments == null) return err(-2, "商品不存在");
        List<Object> all = new ArrayList<>();
        for (Object o : comments) all.add(0, heldComment((Map<?, ?>) o));
        return BackendServer.page(c, all, 15);
    }

    /** A comment held on a pick (its dateline in seconds) as MustBuyReplyBean reads it, with how many replies it has. */
    private Map<String, Object> heldComment(Map<?, ?> m) {
        String id = String.valueOf(m.get("id")), uid = String.valueOf(m.get("uid"));
        return signed(id, uid, Long.parseLong((String) m.get("dateline")), m.get("content"), commentReplies.getOrDefault(id, List.of()).size());
    }

    /** uid's comment on the pick rid, kept with its others under an id after every comment held; answered with it. */
    private Object commentOnPick(BackendServer.Call c) {
        List<Object> comments = commentsOn(c.get("rid"));
        if (comments == null) return err(-2, "商品不存在");
        if (c.get("content").isEmpty()) return err(-1, "请输入评论内容");
        long id = 0;
        for (Object o : mustBuy) for (Object m : list(((Map<?, ?>) o).get("comments"))) id = Math.max(id, Long.parseLong((String) ((Map<?, ?>) m).get("id")));
        Map<String, Object> comment = obj("id", String.valueOf(id + 1), "uid", c.get("uid"), "dateline", String.valueOf(Store.now()), "content", c.get("content"));
        comments.add(comment);
        return ok(heldComment(comment));
    }

    /** The must-buy comment comment_id (its pick's title, writer, time, text) with one page (`page`, `perpage`) of the replies
     *  under it and their total, as MustBuyReplyCommentBean reads it. */
    private Object repliesOfComment(BackendServer.Call c) {
        Map<?, ?>[] held = heldWithPick(c.get("comment_id"));
        if (held == null) return err(-2, "评论不存在");
        Map<?, ?> comment = held[1];
        Map<String, Object> res = BackendServer.page(c, commentReplies.getOrDefault(c.get("comment_id"), new ArrayList<>()), 15);
        String uid = String.valueOf(comment.get("uid"));
        res.putAll(obj("title", held[0].get("title"), "uid", uid, "username", members.name(uid), "avatar", members.icon(uid),
                "dateline", Store.time(Long.parseLong((String) comment.get("dateline"))), "content", comment.get("content")));
        return res;
    }

    /** The must-buy pick holding the comment id and that comment, or null for no such comment. */
    private Map<?, ?>[] heldWithPick(String id) {
        for (Object o : mustBuy) {
            for (Object m : list(((Map<?, ?>) o).get("comments"))) if (id.equals(((Map<?, ?>) m).get("id"))) return new Map<?, ?>[] {(Map<?, ?>) o, (Map<?, ?>) m};
        }
        return null;
    }

    /** handle_type 1 collects shopping_guide_id for uid, 2 drops it. */
    private Object collect(BackendServer.Call c) {
        if (c.get("uid").isEmpty() || "0".equals(c.get("uid"))) return err(1001, "请先登录");
        if (article(c.get("shopping_guide_id")) == null) return err(2022002, "文章不存在");
        List<String> mine = favorites.computeIfAbsent(c.get("uid"), k -> new ArrayList<>());
        mine.remove(c.get("shopping_guide_id"));
        if ("1".equals(c.get("handle_type"))) mine.add(c.get("shopping_guide_id"));
        return ok(obj(), "1".equals(c.get("handle_type")) ? "收藏成功" : "取消收藏成功");
    }

    /** Beside an article: how many members collected it and whether the caller did (DelShopRcmdExtendData). */
    private Object extend(BackendServer.Call c) {
        String id = c.get("article_id");
        int count = 0;
        for (List<String> ids : favorites.values()) if (ids.contains(id)) count++;
        boolean mine = favorites.getOrDefault(c.get("uid"), List.of()).contains(id);
        return ok(obj("is_attention", 0, "fav_info", obj("title", count == 0 ? "收藏" : "收藏 " + count, "count", count, "is_fav", mine ? 1 : 0)));
    }

    /** The caller's collected articles, newest first, as MyShoppingBean's flow items (type shopping_guide). */
    private Object collected(BackendServer.Call c) {
        List<Object> all = new ArrayList<>();
        List<String> ids = new ArrayList<>(favorites.getOrDefault(c.get("uid"), List.of()));
        java.util.Collections.reverse(ids);
        for (String id : ids) all.add(obj("type", "shopping_guide", "content_type_name", "", "shopping_guide", item(article(id))));
        int perpage = Math.max(1, c.num("perpage", 20));
        int from = Math.max(0, c.num("page", 1) - 1) * perpage;
        return ok(obj("lists", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + perpage, all.size())))));
    }

    /** obj_id (a guide article) to its comments, oldest first, each with the replies under it (reply_list). */
    private final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    private int lastCmid;

    /**
     * Comments on obj_id, newest first, as DelShopRcmdCommentListData reads them: `perpage` of them, above
     * from_id for get_type 0 (the newer ones) and below it otherwise.
     */
    private Object comments(BackendServer.Call c) {
        List<Map<String, Object>> all = comments.getOrDefault(c.get("obj_id"), List.of());
        List<Object> list = new ArrayList<>();
        int from = c.num("from_id", 0);
        for (int i = all.size() - 1; i >= 0 && list.size() < c.num("perpage", 20); i--) {
            int cmid = Integer.parseInt((String) all.get(i).get("cmid"));
            if (from == 0 || ("0".equals(c.get("get_type")) ? cmid > from : cmid < from)) list.add(all.get(i));
        }
        return ok(obj("total", all.size(), "found_tips", "", "is_found", 0, "list", list));
    }

    /**
     * uid's message on obj_id: a new comment when cmid is empty or "0"; else a reply to comment cmid (or to a
     * reply under it: show_at 1 names whom it answers), kept under that comment, which is answered with its replies
     * (the app copies it in place).
     */
    @SuppressWarnings("unchecked")
    private Object comment(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        if (article(c.get("obj_id")) == null) return err(2022002, "文章不存在");
        if (c.get("message").isEmpty()) return err(-1, "请输入评论内容");
        List<Map<String, Object>> all = comments.computeIfAbsent(c.get("obj_id"), k -> new ArrayList<>());
        Map<String, Object> parent = null;
        for (Map<String, Object> m : all) {
            if (m.get("cmid").equals(c.get("cmid"))) parent = m;
            for (Object r : (List<?>) m.get("reply_list")) if (((Map<?, ?>) r).get("cmid").equals(c.get("cmid"))) parent = m;
        }
        if (parent == null && !c.get("cmid").isEmpty() && !"0".equals(c.get("cmid"))) return err(-2, "评论不存在");
        Map<String, Object> made = obj("cmid", String.valueOf(++lastCmid), "uid", c.uid(), "username", c.get("username"), "avatar", "",
                "to_uid", c.get("to_uid"), "to_username", c.get("to_username"), "parent_id", parent == null ? "0" : parent.get("cmid"),
                "message", c.get("message"), "show_time", Store.time(Store.now()),
                "show_at", parent == null || parent.get("cmid").equals(c.get("cmid")) ? 0 : 1, "is_audit", 0, "reply_list", new ArrayList<>());
        if (parent == null) all.add(made);
        else ((List<Object>) parent.get("reply_list")).add(made);
        return ok(parent == null ? made : parent, "评论成功");
    }

    private Map<?, ?> article(String id) {
        for (Object o : list(seed.get("articles"))) if (id.equals(String.valueOf(((Map<?, ?>) o).get("id")))) return (Map<?, ?>) o;
        return null;
    }

    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<?>) o) : new ArrayList<>();
    }
}
