// Stand-in back end (see BackendServer): search over the stored posts (and circle names).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.Json.obj;

final class SearchHandler {

    private final Store s;
    private final PostHandler posts;

    SearchHandler(Store s) {
        this.s = s;
        this.posts = new PostHandler(s);
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("thread_search.php", this::threadSearch);
        r.put("search_thread.php", c -> lists(c, false));
        r.put("comprehensive_search.php", c -> lists(c, true));
        r.put("mmq_search_thread_list.php", c -> threads(found(c.get("keywords"), ""), c));
        r.put("search_user.php", this::users);
    }

    /** Every word of the keyword occurs in the subject or the text. */
    static boolean matches(String keyword, String... texts) {
        String hay = String.join("\n", texts).toLowerCase(Locale.ROOT);
        String[] words = keyword.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String w : words) if (w.isEmpty() || !hay.contains(w)) return false;
        return words.length > 0;
    }

    private List<Store.Post> found(String keyword, String fid) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) {
            if ((fid.isEmpty() || fid.equals(p.fid)) && matches(keyword, p.subject, p.message)) out.add(p);
        }
        return out;
    }

    /** srchtxt (in circle srchfid when given): {total, sid, threads}. */
    private Object threadSearch(BackendServer.Call c) {
        return threads(found(c.get("srchtxt"), c.get("srchfid")), c);
    }

    private Object threads(List<Store.Post> hits, BackendServer.Call c) {
        List<Object> threads = new ArrayList<>();
        for (Store.Post p : PostHandler.page(hits, c.num("page", 1), c.num("perpage", 20))) threads.add(posts.listItem(p));
        return ok(obj("total", String.valueOf(hits.size()), "sid", "1", "threads", threads));
    }

    /** username: the users whose name holds it, as UserListBean (is_attention: whether the caller follows them). */
    private Object users(BackendServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (!matches(c.get("username"), u.username)) continue;
            out.add(obj("uid", u.uid, "username", u.username, "icon", u.icon, "city", u.cityname, "bb_birthday", u.bbBirthday,
                    "star_icon", "", "is_attention", s.follows(c.uid(), u.uid) ? "1" : "0"));
        }
        return ok(PostHandler.page(out, c.num("page", 1), c.num("perpage", 20)));
    }

    /** keyword: {lists: [{type "thread", thread} …]}, with matching circles first in the combined search. */
    private Object lists(BackendServer.Call c, boolean withCircles) {
        String keyword = c.get("keyword");
        List<Object> lists = new ArrayList<>();
        if (withCircles && c.num("page", 1) <= 1) {
            for (Store.Circle circle : s.circles.values()) {
                if (!matches(keyword, circle.name, circle.description)) continue;
                lists.add(obj("type", "forum", "keyword", keyword, "forum", obj("id", circle.fid, "fid", circle.fid,
                        "forum_name", circle.name, "icon", circle.icon, "description", circle.description, "siteflag", "mmq",
                        "is_city", "0", "is_topic", "0", "tag_id", "0", "type", "forum", "is_join", circle.members.contains(c.uid()) ? "1" : "0")));
            }
        }
        for (Store.Post p : PostHandler.page(found(keyword, ""), c.num("page", 1), c.num("perpage", 20))) {
            lists.add(obj("type", "thread", "keyword", keyword, "thread", obj("id", p.tid, "tid", p.tid, "fid", p.fid,
                    "subject", p.subject, "description", PostHandler.summary(p.message), "replies", String.valueOf(p.replies.size()),
                    "dateline", String.valueOf(p.dateline), "siteflag", "mmq", "digest", "0", "hot", "0", "ishelp", "0",
                    "type", "thread")));
        }
        return ok(obj("lists", lists));
    }
}
