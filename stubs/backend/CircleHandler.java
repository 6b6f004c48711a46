// Stand-in back end (see BackendServer): circles — lists, categories, the caller's circles, join, quit;
// the rules of the master ranking.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class CircleHandler {

    private final Store s;

    CircleHandler(Store s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_gcat_list.php", c -> ok(List.of(obj("cid", "0", "cname", "全部", "displayorder", "0", "siteflag", "mmq"))));
        r.put("mmq_group_all_list.php", c -> ok(circles(c, false)));
        r.put("mmq_search_group_list.php", c -> ok(circles(c, false)));
        r.put("mmq_group_list.php", c -> ok(circles(c, true)));
        r.put("mmq_get_joined_group.php", c -> ok(circles(c, true)));
        r.put("mmq_my_group_list.php", c -> ok(circles(c, true)));
        r.put("mmq_group_add.php", c -> join(c, true));
        r.put("mmq_group_quit.php", c -> join(c, false)); // the circle page quits with a GET (TopicLoader.loadHashInfo)
        r.put("mmq_master_rule.php", c -> ok(s.masterRules));
    }

    /** A circle as CircleBean / CircleGroupListBean read it; ismygroup is for the caller. */
    Map<String, Object> circle(Store.Circle c, String uid) {
        int threads = 0, posts = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.fid.equals(c.fid)) {
                threads++;
                posts += 1 + p.replies.size();
            }
        }
        return obj("fid", c.fid, "name", c.name, "icon", c.icon, "desc", c.description, "description", c.description,
                "siteflag", "mmq", "threads", String.valueOf(threads), "posts", String.valueOf(posts),
                "members", String.valueOf(c.members.size()), "todayposts", "0", "ismygroup", c.members.contains(uid) ? "1" : "0",
                "istopic", "0", "iscity", "0", "ishot", "0", "recommend", "0");
    }

    /** All circles (or only the caller's), filtered by keyword when one is sent. */
    private List<Object> circles(BackendServer.Call c, boolean mine) {
        String keyword = c.get("keyword").isEmpty() ? c.get("srchtxt") : c.get("keyword");
        List<Object> out = new ArrayList<>();
        for (Store.Circle circle : s.circles.values()) {
            if (mine && !circle.members.contains(c.uid())) continue;
            if (!circle.site.isEmpty()) continue; // same-city boards are listed on the city page
            if (!keyword.isEmpty() && !circle.name.contains(keyword) && !circle.description.contains(keyword)) continue;
            out.add(circle(circle, c.uid()));
        }
        return out;
    }

    private Object join(BackendServer.Call c, boolean join) {
        Store.Circle circle = s.circles.get(c.get("fid"));
        if (circle == null) return err(-2, "圈子不存在");
        if (c.uid() == null) return err(1001, "请先登录");
        if (join) circle.members.add(c.uid());
        else circle.members.remove(c.uid());
        return ok(circle(circle, c.uid()), join ? "加入成功" : "已退出");
    }
}
