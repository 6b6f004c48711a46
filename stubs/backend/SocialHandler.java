// Stand-in back end (see BackendServer): follows — follow, unfollow, who I follow, my fans, another
// user's fans and follows; the friends black list (add, remove, list) and talks (publish); recommending a member.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class SocialHandler {

    private final Store s;

    SocialHandler(Store s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_attention_add.php", c -> follow(c, true));
        r.put("mmq_attention_cancel.php", c -> follow(c, false));
        r.put("mmq_attention_myattentions_list.php", c -> mine(c, new ArrayList<>(s.followsOf(c.uid()))));
        r.put("mmq_attention_myfriends_list.php", c -> mine(c, s.fansOf(c.uid())));
        r.put("mmq_attention_otherattentions_list.php", c -> others(c, new ArrayList<>(s.followsOf(c.get("uid")))));
        r.put("mmq_attention_otherfriends_list.php", c -> others(c, s.fansOf(c.get("uid"))));
        r.put("blacklist/add", c -> black(c, true));
        r.put("blacklist/remove", c -> black(c, false));
        r.put("blacklist/list", this::blackList);
        r.put("talk/create", this::createTalk);
        r.put("mmq_recommend_member.php", this::recommend);
    }

    private Object follow(BackendServer.Call c, boolean on) {
        Store.User me = s.user(c.uid());
        Store.User friend = s.user(c.get("friend_id"));
        if (me == null) return err(1001, "请先登录");
        if (friend == null) return err(1002, "用户不存在");
        if (me == friend) return err(2007, "不能关注自己");
        s.follow(me.uid, friend.uid, on);
        return ok(obj("friend_id", friend.uid, "is_attention", on ? "1" : "0", "camp_id", "", "tips", ""), on ? "关注成功" : "已取消关注");
    }

    /** The caller's follows or fans as AttentionListBean: the other person, and whether it is mutual. */
    private Object mine(BackendServer.Call c, List<String> uids) {
        if (s.user(c.uid()) == null) return err(1001, "请先登录");
        List<Object> out = new ArrayList<>();
        for (String uid : PostHandler.page(uids, c.num("page", 1), c.num("perpage", 20))) {
            Store.User u = s.user(uid);
            if (u == null) continue;
            boolean mutual = s.follows(c.uid(), uid) && s.follows(uid, c.uid());
            out.add(obj("uid", uid, "friend_id", uid, "friend_name", u.username, "my_name", u.username, "icon", u.icon,
                    "bb_status", "", "bb_type", u.bbType, "bb_birthday", u.bbBirthday, "residecity", u.cityname,
                    "resideprovince", "", "status", mutual ? "1" : "0"));
        }
        Map<String, Object> res = ok(out);
        res.put("total", String.valueOf(uids.size()));
        return res;
    }

    /** Another user's (uid) fans or follows as OtherFanBean; attention = whether the viewer (myuid) follows them. */
    private Object others(BackendServer.Call c, List<String> uids) {
        String viewer = c.get("myuid");
        List<Object> out = new ArrayList<>();
        for (String uid : PostHandler.page(uids, c.num("page", 1), c.num("perpage", 20))) {
            Store.User u = s.user(uid);
            if (u == null) continue;
            out.add(obj("uid", uid, "my_name", u.username, "icon", u.icon, "bb_status", "", "residecity", u.cityname,
                    "resideprovince", "", "attention", s.follows(viewer, uid) ? "1" : "0"));
        }
        return ok(out);
    }

    private Object black(BackendServer.Call c, boolean on) {
        String me = c.uid();
        if (me == null) return err(1001, "请先登录");
        if (s.user(c.get("black_uid")) == null) return err(1002, "用户不存在");
        Set<String> set = s.blacklist.computeIfAbsent(me, k -> new LinkedHashSet<>());
        if (on) set.add(c.get("black_uid")); else set.remove(c.get("black_uid"));
        return ok(obj("black_uid", c.get("black_uid")), on ? "已加入黑名单" : "已移出黑名单");
    }

    /** A talk its author publishes: text and/or the upload keys of its photos (comma separated); answers the feed_id. */
    private Object createTalk(BackendServer.Call c) {
        Store.User me = s.user(c.get("author_id"));
        if (me == null) return err(1001, "请先登录");
        if (c.get("content").isEmpty() && c.get("attachment").isEmpty()) return err(1003, "内容不能为空");
        String feedId = String.valueOf(s.talks.size() + 1);
        s.talks.add(obj("feed_id", feedId, "author_id", me.uid, "author", c.get("author"), "content", c.get("content"),
                "attachment", c.get("attachment"), "create_at", String.valueOf(System.currentTimeMillis() / 1000)));
        return ok(feedId, "发表成功");
    }

    /** The caller's black list as BlackList rows, a page at a time. */
    private Object blackList(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        List<Object> out = new ArrayList<>();
        List<String> uids = new ArrayList<>(s.blacklist.getOrDefault(c.uid(), new LinkedHashSet<>()));
        for (String uid : PostHandler.page(uids, c.num("page", 1), c.num("perpage", 20))) {
            Store.User u = s.user(uid);
            if (u != null) out.add(obj("black_uid", uid, "black_uname", u.username, "avatar", u.icon));
        }
        return ok(out);
    }

    /** uid to the members that member has recommended, in the order recommended. */
    private final Map<String, Set<String>> recommended = new java.util.LinkedHashMap<>();

    /** The caller recommends a member (uids from the older user page, author_id from the friends screen, with a comment). */
    private Object recommend(BackendServer.Call c) {
        String whom = c.get("uids").isEmpty() ? c.get("author_id") : c.get("uids");
        if (c.uid() == null) return err(1001, "请先登录");
        if (s.user(whom) == null) return err(1002, "用户不存在");
        if (whom.equals(c.uid())) return err(1005, "不能推荐自己");
        return recommended.computeIfAbsent(c.uid(), k -> new LinkedHashSet<>()).add(whom) ? ok(obj("uid", whom), "推荐成功") : err(1006, "已经推荐过了");
    }
}
