// Stand-in back end (see BackendServer): private messages — send, a conversation, the list of
// conversations, delete — and the reminders of replies to one's posts.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class MessageHandler {

    private final Store s;

    MessageHandler(Store s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_pms_getplid.php", this::plid);
        r.put("mmq_pms_send.php", this::send);
        r.put("mmq_pms_detail.php", this::conversation);
        r.put("mmq_pms_list.php", this::list);
        r.put("mmq_pms_del.php", this::delete);
        r.put("mmq_my_notice_list.php", this::notices);
    }

    /** The caller's reminders (RemindListBean): others' replies to her posts, the latest first. */
    private Object notices(BackendServer.Call c) {
        String me = c.uid();
        if (s.user(me) == null) return err(1001, "请先登录");
        List<Object> out = new ArrayList<>();
        for (Store.Reply r : s.replies.values()) {
            Store.Post p = s.posts.get(r.tid);
            Store.User a = s.user(r.authorid);
            if (p == null || a == null || !me.equals(p.authorid) || me.equals(r.authorid)) continue;
            out.add(0, obj("nmnid", r.pid, "type", "reply", "uid", me, "tid", p.tid, "pid", r.pid, "fid", p.fid,
                    "subject", p.subject, "quote", p.subject, "note", r.message, "author", a.username, "authorid", a.uid,
                    "pic", a.icon, "dateline", Store.time(r.dateline), "unread", "0", "push", "1", "open_type", 0));
        }
        Map<String, Object> res = ok(PostHandler.page(out, c.num("page", 1), c.num("perpage", 20)));
        res.put("total", out.size());
        return res;
    }

    /** Messages to uid that uid has not read yet. */
    static int unread(Store s, String uid) {
        int n = 0;
        for (Store.Pm m : s.pms) if (m.to.equals(uid) && Long.parseLong(m.pmid) > s.lastRead.getOrDefault(m.plid + "/" + uid, 0L)) n++;
        return n;
    }

    private Map<String, Object> message(Store.Pm m) {
        Store.User a = s.user(m.from);
        return obj("pmid", m.pmid, "plid", m.plid, "authorid", m.from, "author", a == null ? "" : a.username,
                "icon", a == null ? "" : a.icon, "message", m.message, "dateline", String.valueOf(m.dateline),
                "dateline_tf", Store.time(m.dateline), "dateline_dp", day(m.dateline));
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private Object plid(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        String id = s.plid(c.uid(), c.get("friend_uid"), false);
        return ok(obj("plid", id == null ? "0" : id));
    }

    private Object send(BackendServer.Call c) {
        if (s.user(c.uid()) == null) return err(1001, "请先登录");
        if (s.user(c.get("touid")) == null) return err(1002, "用户不存在");
        if (c.uid().equals(c.get("touid"))) return err(3001, "不能给自己发私信");
        if (c.get("message").isEmpty()) return err(2003, "内容不能为空哦~");
        Store.Pm m = s.addPm(c.uid(), c.get("touid"), c.get("message"));
        s.lastRead.put(m.plid + "/" + c.uid(), Long.parseLong(m.pmid));
        List<Object> out = new ArrayList<>();
        out.add(message(m));
        return ok(out, "发送成功");
    }

    /** One conversation, oldest first, grouped by day; pmid > 0 asks for the page older than it. */
    private Object conversation(BackendServer.Call c) {
        String me = c.uid();
        if (s.user(me) == null) return err(1001, "请先登录");
        String plid = c.get("plid").isEmpty() || "0".equals(c.get("plid")) ? s.plid(me, c.get("touid"), false) : c.get("plid");
        long before = c.num("pmid", 0);
        List<Store.Pm> all = new ArrayList<>();
        for (Store.Pm m : s.pms) {
            if (m.plid.equals(plid) && (m.from.equals(me) || m.to.equals(me)) && (before <= 0 || Long.parseLong(m.pmid) < before)) all.add(m);
        }
        List<Store.Pm> shown = all.subList(Math.max(0, all.size() - c.num("perpage", 20)), all.size());
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        long newest = 0;
        for (Store.Pm m : shown) {
            byDay.computeIfAbsent(day(m.dateline), k -> new ArrayList<>()).add(message(m));
            newest = Math.max(newest, Long.parseLong(m.pmid));
        }
        if (plid != null && newest > s.lastRead.getOrDefault(plid + "/" + me, 0L)) s.lastRead.put(plid + "/" + me, newest);
        List<Object> out = new ArrayList<>();
        byDay.forEach((d, info) -> out.add(obj("dateline_dp", d, "info", info)));
        return ok(out);
    }

    /** The caller's conversations, the latest first, each with its last message and unread count. */
    private Object list(BackendServer.Call c) {
        String me = c.uid();
        if (s.user(me) == null) return err(1001, "请先登录");
        Map<String, Store.Pm> last = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>(), unread = new LinkedHashMap<>();
        for (Store.Pm m : s.pms) {
            if (!m.from.equals(me) && !m.to.equals(me)) continue;
            last.remove(m.plid);
            last.put(m.plid, m);
            count.merge(m.plid, 1, Integer::sum);
            if (m.to.equals(me) && Long.parseLong(m.pmid) > s.lastRead.getOrDefault(m.plid + "/" + me, 0L)) unread.merge(m.plid, 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        List<Store.Pm> latest = new ArrayList<>(last.values());
        java.util.Collections.reverse(latest);
        int chats = 0;
        for (Store.Pm m : latest) {
            String other = m.from.equals(me) ? m.to : m.from;
            Store.User o = s.user(other);
            Store.User a = s.user(m.from);
            int n = unread.getOrDefault(m.plid, 0);
            if (n > 0) chats++;
            out.add(obj("plid", m.plid, "touid", other, "tousername", o == null ? "" : o.username, "toicon", o == null ? "" : o.icon,
                    "authorid", m.from, "author", a == null ? "" : a.username, "original_authorid", m.from,
                    "message", m.message, "dateline", String.valueOf(m.dateline), "dateline_tf", Store.time(m.dateline),
                    "newpm", n > 0 ? "1" : "0", "newnum", String.valueOf(n), "pmnum", String.valueOf(count.get(m.plid)),
                    "pmtype", "0", "hasimg", "0", "isofficial", "0"));
        }
        Map<String, Object> res = ok(PostHandler.page(out, c.num("page", 1), c.num("perpage", 20)));
        res.put("total", String.valueOf(out.size()));
        res.put("unreadchatcount", String.valueOf(chats));
        return res;
    }

    /** Deletes one message (pmid) or the whole conversation (plid) for both sides. */
    private Object delete(BackendServer.Call c) {
        String me = c.uid();
        if (s.user(me) == null) return err(1001, "请先登录");
        String pmid = c.get("pmid"), plid = c.get("plid");
        s.pms.removeIf(m -> (m.from.equals(me) || m.to.equals(me))
                && (!pmid.isEmpty() && !"0".equals(pmid) ? m.pmid.equals(pmid) : m.plid.equals(plid)));
        return ok(obj(), "删除成功");
    }
}
