// Stand-in back end (see BackendServer): the feed's sub-pages — special subjects, hot topics (the vote
// posts), the masters (star row and ranking), the daily sign-in and its page, a city's entry row; the subjects a
// member collects (My favourites), and the member's activities (none held); the older live list (a user's live entry opens it).
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class FeedPagesHandler {

    private final Store s;
    private final PostHandler posts;

    FeedPagesHandler(Store s) {
        this.s = s;
        this.posts = new PostHandler(s);
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_special_subject_detail.php", this::subjectDetail);
        r.put("mmq_hot_topic_list.php", c -> ok(obj("hot_topic", hotTopics(c.uid(), c.num("page", 1), c.num("perpage", 20)))));
        r.put("mmq_hot_star.php", c -> ok(obj("hot_star", stars(false))));
        r.put("star_rank_list.php", this::starRank);
        r.put("mmq_day_sign_info.php", c -> ok(obj("day_sign", daySign(c.uid()))));
        r.put("mmq_clock_in_get.php", this::clockIn);
        r.put("duiba_getNoLoginUrl.php", c -> ok(c.base + "/mapi/duiba_day_sign.php?uid=" + (c.uid() == null ? "" : c.uid())));
        r.put("duiba_day_sign.php", this::signPage);
        r.put("sct_tab_list.php", this::cityEntries);
        // ---- My favourites: subjects and activities ----
        r.put("subject_favorite_handle.php", this::collectSubject);
        r.put("subject_favorite_list.php", this::collectedSubjects);
        // this server holds no activities, so a member has collected none (MyActListResponse: list, list_url)
        r.put("activity_user_favorite.php", c -> c.uid() == null ? err(1001, "请先登录") : ok(obj("list", List.of(), "list_url", "")));
        // nor has a member published, joined or commented on any (My activities: MyActListResponse with create_url, CommentListBean)
        r.put("activity_user_published.php", c -> c.uid() == null ? err(1001, "请先登录") : ok(obj("list", List.of(), "list_url", "", "create_url", "")));
        r.put("activity_user_participated.php", r.get("activity_user_favorite.php"));
        r.put("activity_user_comments.php", r.get("activity_user_favorite.php"));
        r.put("live_lists.php", this::lives);
    }

    /** One page of the lives held, each with its host, as LiveListInfo reads them; no one can enter a room here, so none has viewers. */
    private Object lives(BackendServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Object o : PostHandler.page(s.lives, c.num("page", 1), c.num("perpage", 20))) {
            Map<?, ?> live = (Map<?, ?>) o;
            String uid = String.valueOf(live.get("uid"));
            out.add(obj("avRoomId", live.get("av_room_id"), "chatRoomId", live.get("chat_room_id"), "title", live.get("title"), "cover", "",
                    "watchCount", "0", "userInfo", obj("uid", uid, "username", posts.name(uid), "avatar", posts.icon(uid))));
        }
        return ok(obj("list", out, "ruleUrl", ""));
    }

    /** The vote posts, the most voted and replied first, as hot topics (HotTopicBean items). */
    List<Object> hotTopics(String me, int page, int perpage) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) if (!p.voteOptions.isEmpty()) list.add(p);
        list.sort((a, b) -> (b.votes.size() + b.replies.size()) - (a.votes.size() + a.replies.size()));
        List<Object> out = new ArrayList<>();
        for (Store.Post p : PostHandler.page(list, page, perpage)) {
            out.add(obj("tid", p.tid, "fid", p.fid, "siteflag", "mmq", "tag_name", "今日热议", "title", p.subject,
                    "introduction", PostHandler.summary(p.message), "author", posts.authorName(p), "avatar", posts.icon(p.authorid),
                    "replies", String.valueOf(p.replies.size()), "has_voted", p.votes.containsKey(me) ? "1" : "0",
                    "vote_info", PostHandler.voteInfo(p), "images", p.images, "entrance", ""));
        }
        return out;
    }

    /** The subjects as the feed's subject row reads them (SpecialSubjectBean), each with its first posts. */
    List<Object> subjectRows() {
        List<Object> out = new ArrayList<>();
        for (Object o : s.subjects) {
            Map<?, ?> m = (Map<?, ?>) o;
            List<Object> threads = threads(String.valueOf(m.get("fid")));
            out.add(obj("sid", m.get("sid"), "subject", m.get("subject"), "image", "", "hots", String.valueOf(threads.size()),
                    "position", m.get("position"), "threads", threads.subList(0, Math.min(3, threads.size()))));
        }
        return out;
    }

    /** The posts a subject gathers (its circle's), newest first, as RecommendThreadBean. */
    private List<Object> threads(String fid) {
        List<Object> out = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) {
            if (!p.fid.equals(fid)) continue;
            out.add(obj("tid", p.tid, "fid", p.fid, "siteflag", "mmq", "subject", p.subject, "message", PostHandler.summary(p.message),
                    "author", posts.authorName(p), "authorid", p.authorid, "views", String.valueOf(p.views),
                    "replies", String.valueOf(p.replies.size()), "dateline", String.valueOf(p.dateline),
                    "attachedimage", p.images, "forumname", posts.circleName(p.fid)));
        }
        return out;
    }

    private Object subjectDetail(BackendServer.Call c) {
        for (Object o : s.subjects) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (!String.valueOf(m.get("sid")).equals(c.get("sid"))) continue;
            List<Object> threads = threads(String.valueOf(m.get("fid")));
            return ok(obj("subject", m.get("subject"), "mshareTitle", m.get("subject"), "mshareDesc", m.get("description"),
                    "mshareImg", "", "mshareUrl", "", "specialImg", "", "views", 0, "replies", threads.size(), "hot", 0,
                    "digest", 0, "favorite_status", subjectFavorites.getOrDefault(c.uid(), Map.of()).containsKey(c.get("sid")) ? 1 : 0, "threads", threads));
        }
        return err(2010, "专题不存在");
    }

    /** The masters (users with a title), the most posts first, as the star row (HotStarBean) or the ranking lists them. */
    private List<Object> stars(boolean ranking) {
        List<Object> out = new ArrayList<>();
        List<Store.User> masters = new ArrayList<>();
        for (Store.User u : s.users.values()) if (!u.starTitle.isEmpty()) masters.add(u);
        masters.sort((a, b) -> postCount(b.uid) - postCount(a.uid));
        for (Store.User u : masters) {
            if (!ranking) {
                out.add(obj("uid", u.uid, "username", u.username, "avatar", u.icon, "star_title", u.starTitle));
            } else {
                out.add(obj("uid", u.uid, "username", u.username, "introduction", u.starTitle, "threads", postCount(u.uid),
                        "icon", u.icon, "avatar", u.icon, "fans", s.fansOf(u.uid).size(), "dateline", 0, "statuses_count", "0"));
            }
        }
        return out;
    }

    private int postCount(String uid) {
        int n = 0;
        for (Store.Post p : s.posts.values()) if (uid.equals(p.authorid)) n++;
        return n;
    }

    private Object starRank(BackendServer.Call c) {
        return ok(obj("list", PostHandler.page(stars(true), c.num("page", 1), c.num("perpage", 20)),
                "category", List.of(obj("category_name", "全部", "category_id", 0)), "dateline", 0));
    }

    /** Today's card (DaySignBean): the date, and the seed's day cards in turn; clock_in 1 once the caller signed in today. */
    private Map<String, Object> daySign(String uid) {
        Calendar now = Calendar.getInstance();
        Map<?, ?> card = s.daySigns.isEmpty() ? obj("should", "宜", "postscript", "")
                : (Map<?, ?>) s.daySigns.get(now.get(Calendar.DAY_OF_YEAR) % s.daySigns.size());
        Date d = now.getTime();
        return obj("day", new SimpleDateFormat("d").format(d), "date", new SimpleDateFormat("yyyy-MM-dd").format(d),
                "year", new SimpleDateFormat("yyyy").format(d), "month", new SimpleDateFormat("M").format(d),
                "month_e", new SimpleDateFormat("MMM", Locale.ENGLISH).format(d), "week_e", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d),
                "lunar_month", "", "lunar_day", "", "should", card.get("should"), "postscript", card.get("postscript"),
                "image", "", "image_home", "", "qr_ode", "", "font_color", "#333333", "button_color", "1",
                "clock_in", signed(uid).contains(today()) ? 1 : 0);
    }

    private static String today() {
        return Store.time(Store.now()).substring(0, 10);
    }

    private Set<String> signed(String uid) {
        return uid == null ? new LinkedHashSet<>() : s.signDays.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Days signed in a row up to today (or yesterday, when today is not yet signed). */
    private int streak(String uid) {
        Set<String> days = signed(uid);
        int n = 0;
        long t = Store.now();
        if (!days.contains(today())) t -= 86400;
        while (days.contains(Store.time(t).substring(0, 10))) {
            n++;
            t -= 86400;
        }
        return n;
    }

    private Object clockIn(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        if (u == null) return err(1001, "请先登录");
        boolean in = signed(u.uid).contains(today());
        return ok(obj("clock_in", in, "icon", u.icon, "username", u.username, "days", streak(u.uid),
                "clock_in_msg", in ? "已连续签到" + streak(u.uid) + "天" : "今天还没有签到", "percent", 0, "score", in ? 5 : 0));
    }

    /** The sign page the sign icon opens: the caller's streak and a button that signs today (POST). */
    private Object signPage(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        if (u == null) return new BackendServer.Raw(200, "text/html; charset=utf-8", "<p>请先登录</p>".getBytes(StandardCharsets.UTF_8));
        if ("POST".equals(c.method)) signed(u.uid).add(today());
        boolean in = signed(u.uid).contains(today());
        String html = "<html><head><meta charset=\"utf-8\"><title>每日签到</title></head><body><h2>每日签到</h2><p>" + u.username
                + "，已连续签到 " + streak(u.uid) + " 天</p>" + (in ? "<p>今天已签到</p>"
                : "<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"" + u.uid + "\"><button>签到</button></form>")
                + "</body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A city's entry row (CityContentEnterModel): one entry a board of the site, linking its post list. */
    private Object cityEntries(BackendServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Circle circle : s.circles.values()) {
            if (circle.site.isEmpty() || !circle.site.equals(c.get("site"))) continue;
            list.add(obj("id", circle.fid, "title", circle.name, "city", circle.site, "imgurl", circle.icon,
                    "linkurl", c.base + "/mapi/topic_thread_list.php?fid=" + circle.fid,
                    "displayorder", String.valueOf(list.size()), "block_type", "forum", "block_category", ""));
        }
        return ok(obj("total", list.size(), "list", list));
    }

    /** uid to the subjects (sid) that member has collected, to when, in the order added. */
    private final Map<String, Map<String, Long>> subjectFavorites = new java.util.LinkedHashMap<>();

    /** handle_type 1 collects subject sid for uid, 2 drops it. */
    private Object collectSubject(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        if (subject(c.get("sid")) == null) return err(2010, "专题不存在");
        Map<String, Long> mine = subjectFavorites.computeIfAbsent(c.uid(), k -> new java.util.LinkedHashMap<>());
        if ("1".equals(c.get("handle_type"))) mine.put(c.get("sid"), Store.now());
        else mine.remove(c.get("sid"));
        return ok(obj("sid", c.get("sid")), "1".equals(c.get("handle_type")) ? "收藏成功" : "取消收藏成功");
    }

    /** One page of the caller's collected subjects, the last collected first, as MyFavoriteBean reads them. */
    private Object collectedSubjects(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        List<Object> rows = new ArrayList<>();
        subjectFavorites.getOrDefault(c.uid(), Map.of()).forEach((sid, time) ->
                rows.add(0, obj("sid", sid, "subject", subject(sid).get("subject"), "fav_time", String.valueOf(time))));
        return ok(obj("favorite", PostHandler.page(rows, c.num("page", 1), c.num("perpage", 20))));
    }

    private Map<?, ?> subject(String sid) {
        for (Object o : s.subjects) if (String.valueOf(((Map<?, ?>) o).get("sid")).equals(sid)) return (Map<?, ?>) o;
        return null;
    }
}
