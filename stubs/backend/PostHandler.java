// Stand-in back end (see BackendServer): posts — home feed, circle post lists, detail with replies,
// writing posts and replies, likes, a user's posts, the home slider and the feed's counts.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class PostHandler {

    private final Store s;

    PostHandler(Store s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("information_flow.php", this::feed);
        r.put("topic_thread_list.php", this::circleList);
        r.put("thread_list.php", this::circleList);
        r.put("mmq_forum_info.php", this::forumInfo);
        r.put("mmq_thread.php", this::detail);
        r.put("thread.php", this::detail);
        r.put("mmq_new_thread.php", this::newThread);
        r.put("new_thread.php", this::newThread);
        r.put("mmq_before_new_thread.php", c -> ok(obj("voteSwitch", true, "hasPostedVote", postedVoteToday(c.uid()))));
        r.put("mmq_new_reply.php", this::newReply);
        r.put("new_reply.php", this::newReply);
        r.put("like.php", this::likePost);
        r.put("mmq_post_like.php", this::likeReply);
        r.put("mmq_extends.php", this::extend);
        r.put("mmq_my_thread_list.php", this::userPosts);
        r.put("mmq_delete_thread.php", this::delete);
        r.put("statuses/user_timeline", this::timeline);
        r.put("forum_big_list.php", this::cityBoards);
        r.put("mamaquan/forum_list.php", this::cityForums);
        r.put("mamaquan/three_hot_thread.php", this::cityHeadlines);
        r.put("forum_child_list.php", this::cityBoardsOf);
        r.put("forum_type.php", c -> s.circles.containsKey(c.get("fid")) && s.circles.get(c.get("fid")).types.size() > 0
                ? ok(s.circles.get(c.get("fid")).types) : cityBoardsOf(c));
        r.put("thread_index_list.php", c -> cityPosts(c, false));
        r.put("mmq_city_thread_list.php", c -> cityPosts(c, false));
        r.put("hot_thread.php", c -> cityPosts(c, true));
        // ---- visitor feed, favourites, browse history, links, topic types ----
        r.put("get_post_by_fids.php", this::visitorFeed);
        r.put("mmq_follow_topic_threads.php", this::followFeed);
        r.put("mmq_my_favorit_list.php", this::favorites);
        r.put("mmq_favorit_add.php", c -> favorite(c, true));
        r.put("mmq_favorit_cancel.php", c -> favorite(c, false));
        r.put("view_history_date.php", this::historyDates);
        r.put("view_history_list.php", this::history);
        r.put("mmq_getthreadparambyurl.php", this::linkTarget);
        // ---- the home slider and the feed's counts ----
        r.put("mmq_focus_pic.php", this::focusPics);
        r.put("dynamic_update_data.php", this::counts);
    }

    // ---- shapes ----------------------------------------------------------------------------

    String authorName(Store.Post p) {
        if (p.anonymous) return "匿名";
        Store.User u = s.user(p.authorid);
        return u == null ? "" : u.username;
    }

    String icon(String uid) {
        Store.User u = s.user(uid);
        return u == null ? "" : u.icon;
    }

    String circleName(String fid) {
        Store.Circle c = s.circles.get(fid);
        return c == null ? "" : c.name;
    }

    /** The writer's place for its Nth photo, [timg]N[/timg] (PhotoItemView). */
    private static final String PHOTO_MARKER = "\\[timg\\]\\d+\\[/timg\\]";

    /** The body as the app renders it: the Nth image as [img]url[/img] in the place of the writer's [timg]N[/timg]
     *  (a marker without its image drops), then one [img]url[/img] for each image no marker places. */
    static String body(String text, List<String> images) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            String marker = "[timg]" + (i + 1) + "[/timg]", img = "[img]" + images.get(i) + "[/img]";
            if (text.contains(marker)) text = text.replace(marker, img);
            else sb.append("\n").append(img);
        }
        return text.replaceAll(PHOTO_MARKER, "") + sb;
    }

    /** The fields the list beans share (TopicListBean, PostsListBean). */
    Map<String, Object> listItem(Store.Post p) {
        return obj("tid", p.tid, "fid", p.fid, "siteflag", "mmq", "subject", p.subject, "message", summary(p.message),
                "author", authorName(p), "authorid", p.authorid, "pic", icon(p.authorid),
                "dateline", String.valueOf(p.dateline), "lastpost", String.valueOf(lastpost(p)),
                "replies", String.valueOf(p.replies.size()), "views", String.valueOf(p.views),
                "digest", "0", "hot", "0", "heats", "0", "displayorder", "0", "thread_type", "0",
                "ishelp", p.anonymous ? "1" : "0", "attachment", p.images.isEmpty() ? "0" : "1",
                "hasimage", p.images.isEmpty() ? "0" : "1", "attachedimages", p.images,
                "group_id", p.fid, "group_name", circleName(p.fid), "group_pic", "");
    }

    /** The text as lists show it: without the writer's photo markers (the pictures go apart), cut at 100. */
    static String summary(String text) {
        text = text.replaceAll(PHOTO_MARKER, "");
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    static long lastpost(Store.Post p) {
        return p.replies.isEmpty() ? p.dateline : p.replies.get(p.replies.size() - 1).dateline;
    }

    static <T> List<T> page(List<T> all, int page, int perpage) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * perpage);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + perpage)));
    }

    /** Image references the app sends ("images": upload ids, keys or URLs, comma separated) as URLs. */
    List<String> images(BackendServer.Call c) {
        List<String> urls = new ArrayList<>();
        for (String ref : c.get("images").split(",")) {
            ref = ref.trim();
            Store.Upload u = s.findUpload(ref);
            if (u != null) urls.add(c.base + "/files/" + u.aid);
            else if (ref.startsWith("http")) urls.add(ref);
        }
        return urls;
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** Home feed: get_new from the newest send time the app holds (dateline {"thread": t}), get_old below it. */
    private Object feed(BackendServer.Call c) {
        long cursor = 0;
        try {
            Object d = Json.parse(c.get("dateline"));
            if (d instanceof Map) cursor = Long.parseLong(String.valueOf(((Map<?, ?>) d).get("thread")));
        } catch (RuntimeException ignored) {
            // no cursor: the first page
        }
        boolean old = "get_old".equals(c.get("operation"));
        List<Object> items = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) {
            if (items.size() >= 20) break;
            if (cursor > 0 && (old ? p.dateline > cursor : p.dateline < cursor)) continue;
            List<String> img = p.images;
            Map<String, Object> t = obj("tid", p.tid, "atid", p.tid, "fid", p.fid, "siteflag", "mmq", "subject", p.subject,
                    "message", summary(p.message), "author", authorName(p), "authorid", p.authorid,
                    "replies", String.valueOf(p.replies.size()), "views", String.valueOf(p.views),
                    "dateline", String.valueOf(p.dateline), "sendtime", String.valueOf(p.dateline),
                    "thread_source", "push", "entrance", "", "digest", "0", "hot", "0", "attachedimage", img,
                    "pic1", img.size() > 0 ? img.get(0) : "", "pic2", img.size() > 1 ? img.get(1) : "",
                    "pic3", img.size() > 2 ? img.get(2) : "");
            items.add(obj("type", "thread", "content_type_name", circleName(p.fid), "thread", t));
        }
        FeedPagesHandler pages = new FeedPagesHandler(s);
        return ok(obj("if_clear_cache", cursor == 0 ? "1" : "0", "information_flow", items,
                "hot_topic", pages.hotTopics(c.uid(), 1, 5), "special_subject", pages.subjectRows(),
                "knowledge_position", "-1", "last_request_dateline", String.valueOf(Store.now())));
    }

    /** One circle's posts: type all (newest first), hot (most replies first) or digest (those filed under an essence
     *  label, with the circle's labels as tag_list); a tagid keeps that label's posts, digest without one its first label's. */
    private Object circleList(BackendServer.Call c) {
        Store.Circle circle = s.circles.get(c.get("fid"));
        if (circle == null) return err(2001, "圈子不存在");
        boolean digest = "digest".equals(c.get("type"));
        String tag = c.get("tagid");
        if (digest && tag.isEmpty() && !circle.tags.isEmpty()) tag = String.valueOf(((Map<?, ?>) circle.tags.get(0)).get("tagid"));
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) if (p.fid.equals(circle.fid) && (tag.isEmpty() ? !digest : tag.equals(p.tagid))) list.add(p);
        if ("hot".equals(c.get("type"))) list.sort((a, b) -> b.replies.size() - a.replies.size());
        List<Object> threads = new ArrayList<>();
        for (Store.Post p : page(list, c.num("page", 1), c.num("perpage", 20))) threads.add(listItem(p));
        return ok(obj("fid", circle.fid, "forum_name", circle.name, "icon", circle.icon, "description", circle.description,
                "members", String.valueOf(circle.members.size()), "todayposts", String.valueOf(today(circle.fid)),
                "ismygroup", circle.members.contains(c.uid()) ? "1" : "0", "istopic", "0", "total", String.valueOf(list.size()),
                "top_num", "0", "dateline", String.valueOf(Store.now()), "threads", threads,
                "tag_list", digest ? circle.tags : new ArrayList<>()));
    }

    int today(String fid) {
        long since = Store.now() - 86400;
        int n = 0;
        for (Store.Post p : s.posts.values()) if (p.fid.equals(fid) && p.dateline >= since) n++;
        return n;
    }

    private Object forumInfo(BackendServer.Call c) {
        Store.Circle circle = s.circles.get(c.get("fid"));
        if (circle == null) return err(2001, "圈子不存在");
        int threads = 0, posts = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.fid.equals(circle.fid)) {
                threads++;
                posts += 1 + p.replies.size();
            }
        }
        return ok(obj("forum", obj("fid", circle.fid, "name", circle.name, "icon", circle.icon, "siteflag", "mmq",
                "description", circle.description, "threads", String.valueOf(threads), "posts", String.valueOf(posts),
                "todayposts", String.valueOf(today(circle.fid)), "members", String.valueOf(circle.members.size()),
                "joined", circle.members.contains(c.uid()) ? "1" : "0", "istopic", "0", "digest", "0", "displayorder", "0")));
    }

    /** Post detail: the post's fields at the top, one page of replies (20) as data; ?pid= opens the page holding it. */
    private Object detail(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        int perpage = c.num("perpage", 20);
        List<Store.Reply> list = new ArrayList<>();
        boolean ownerOnly = !c.get("owner").isEmpty() && !"0".equals(c.get("owner"));
        for (Store.Reply r : p.replies) if (!ownerOnly || r.authorid.equals(p.authorid)) list.add(r);
        int page = c.num("page", 1);
        Store.Reply target = s.replies.get(c.get("pid"));
        if (target != null && list.contains(target)) page = list.indexOf(target) / perpage + 1;
        if (page <= 1) p.views++;
        String me = c.uid();
        if (page <= 1 && me != null) s.viewed.add(obj("uid", me, "tid", p.tid, "dateline", Store.now()));
        List<Object> data = new ArrayList<>();
        if (page <= 1) { // floor 1, the post itself, leads the first page as the app lists it
            data.add(obj("pid", p.pid, "tid", p.tid, "fid", p.fid, "siteflag", "mmq", "subject", p.subject,
                    "author", authorName(p), "authorid", p.authorid, "message", body(p.message, p.images),
                    "dateline", String.valueOf(p.dateline), "posttime", String.valueOf(p.dateline), "position", "1",
                    "first", "1", "anonymous", p.anonymous ? "1" : "0", "reppost", "",
                    "like_count", String.valueOf(p.likes.size()), "is_like", p.likes.contains(me) ? "1" : "0",
                    "userinfo", obj("uid", p.authorid, "username", authorName(p), "pic", icon(p.authorid))));
        }
        for (Store.Reply r : page(list, page, perpage)) data.add(replyItem(p, r, me));
        Map<String, Object> res = ok(data);
        String text = body(p.message, p.images);
        res.putAll(obj("tid", p.tid, "fid", p.fid, "pid", p.pid, "atid", "", "siteflag", "mmq", "siteid", "",
                "subject", p.subject, "message", text, "attachment", text, "author", authorName(p), "authorid", p.authorid,
                "pic", icon(p.authorid), "name", circleName(p.fid), "forum_name", circleName(p.fid),
                "dateline", String.valueOf(p.dateline), "posttime", String.valueOf(p.dateline),
                "replies", String.valueOf(p.replies.size()), "views", String.valueOf(p.views),
                "total", String.valueOf(list.size() + 1), "page", String.valueOf(page), "first", "1", "position", "1",
                "anonymous", p.anonymous ? "1" : "0", "is_favorit", favorited(me, p.tid), "iscity", "0", "istopic", "0",
                "posttableid", "0", "displayorder", "0", "digest", "0", "is_article", "0", "open_type", "0",
                "ishelp", p.anonymous ? "1" : "0", "reppost", "", "closed", "0", "thread_type", p.voteOptions.isEmpty() ? "0" : "2",
                "vote_info", voteInfo(p),
                "show_topic_name", "0", "article_type", "0", "thread_url", c.base + "/mapi/mmq_thread.php?tid=" + p.tid));
        return res;
    }

    /** A reply as the detail lists it (PostsDetaiBean), a quoted reply's text ahead of its own. */
    Map<String, Object> replyItem(Store.Post p, Store.Reply r, String me) {
        Store.User a = s.user(r.authorid);
        String text = r.message;
        Store.Reply quoted = s.replies.get(r.reppost);
        if (quoted != null) text = "[quote]" + name(quoted.authorid) + ": " + summary(quoted.message) + "[/quote]" + text;
        return obj("pid", r.pid, "tid", p.tid, "fid", p.fid, "siteflag", "mmq", "subject", "",
                "author", name(r.authorid), "authorid", r.authorid, "message", body(text, r.images),
                "dateline", String.valueOf(r.dateline), "posttime", String.valueOf(r.dateline),
                "position", String.valueOf(r.position), "first", "0", "anonymous", "0", "reppost", r.reppost,
                "like_count", String.valueOf(r.likes.size()), "is_like", r.likes.contains(me) ? "1" : "0",
                "userinfo", obj("uid", r.authorid, "username", name(r.authorid), "pic", icon(r.authorid),
                        "figurl", icon(r.authorid), "cityname", a == null ? "" : a.cityname,
                        "bb_birthday", a == null ? "" : a.bbBirthday));
    }

    /** A vote post's options with their turnout, the percent of the votes cast (to a tenth, "50", "33.3"), as VoteBean
     *  reads it; empty for other posts. */
    static List<Object> voteInfo(Store.Post p) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < p.voteOptions.size(); i++) {
            String opid = String.valueOf(i + 1);
            int turnout = 0;
            for (String v : p.votes.values()) if (v.equals(opid)) turnout++;
            long tenths = p.votes.isEmpty() ? 0 : Math.round(turnout * 1000.0 / p.votes.size());
            out.add(obj("opid", opid, "turnout", tenths / 10 + (tenths % 10 == 0 ? "" : "." + tenths % 10), "description", p.voteOptions.get(i)));
        }
        return out;
    }

    /** Whether uid wrote a vote post today (one a day). */
    private boolean postedVoteToday(String uid) {
        for (Store.Post p : s.posts.values()) {
            if (!p.voteOptions.isEmpty() && p.authorid != null && p.authorid.equals(uid)
                    && Store.time(p.dateline).startsWith(Store.time(Store.now()).substring(0, 10))) return true;
        }
        return false;
    }

    String name(String uid) {
        Store.User u = s.user(uid);
        return u == null ? "" : u.username;
    }

    /** Writes a post into a circle; answers its tid and fid, which the app opens. */
    private Object newThread(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        if (u == null) return err(1001, "请先登录");
        String fid = c.get("subfid").isEmpty() || "0".equals(c.get("subfid")) ? c.get("fid") : c.get("subfid");
        if (!s.circles.containsKey(fid)) return err(2001, "请选择圈子");
        String message = c.get("message");
        String subject = c.get("subject").isEmpty() ? summary(message.replace('\n', ' ')) : c.get("subject");
        if (subject.isEmpty() && message.isEmpty()) return err(2003, "内容不能为空哦~");
        Store.Post p = s.addPost(fid, u.uid, subject, message, images(c), Store.now());
        p.anonymous = "1".equals(c.get("ishelp"));
        if ("2".equals(c.get("thread_type"))) {
            for (Object option : (List<?>) Json.parse(c.get("vote_options"))) p.voteOptions.add(String.valueOf(option));
        }
        Map<String, Object> res = ok(obj("tid", p.tid, "fid", p.fid, "pid", p.pid, "subject", p.subject), "发表成功");
        res.putAll(obj("tid", p.tid, "fid", p.fid)); // the same-city writer reads them at the top
        return res;
    }

    /** Writes a reply (reppost = the pid it answers); answers the new pid and the reply count. */
    private Object newReply(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        if (u == null) return err(1001, "请先登录");
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        if (c.get("message").isEmpty() && c.get("images").isEmpty()) return err(2003, "内容不能为空哦~");
        if (!c.get("opid").isEmpty() && !p.voteOptions.isEmpty() && !u.uid.equals(p.authorid)) p.votes.put(u.uid, c.get("opid")); // a vote is sent as a reply
        Store.Reply r = s.addReply(p, u.uid, c.get("message"), images(c), c.get("reppost"), Store.now());
        String total = String.valueOf(p.replies.size());
        Map<String, Object> res = ok(obj("pid", r.pid, "tid", p.tid, "position", String.valueOf(r.position),
                "total", total, "reply_total", total, "msg", "回复成功"), "回复成功");
        res.putAll(obj("total", total, "isaudit", "0"));
        return res;
    }

    /** type 1 likes the post, 2 takes the like back. */
    private Object likePost(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        if (c.uid() == null) return err(1001, "请先登录");
        if ("2".equals(c.get("type"))) p.likes.remove(c.uid());
        else p.likes.add(c.uid());
        return ok(obj("like_count", String.valueOf(p.likes.size()), "is_like", p.likes.contains(c.uid()) ? "1" : "0"));
    }

    /** status 1 likes a reply, 2 takes the like back. */
    private Object likeReply(BackendServer.Call c) {
        Store.Reply r = s.replies.get(c.get("pid"));
        if (r == null) return err(2004, "回复不存在");
        if (c.uid() == null) return err(1001, "请先登录");
        if ("2".equals(c.get("status"))) r.likes.remove(c.uid());
        else r.likes.add(c.uid());
        return ok(obj("like_count", String.valueOf(r.likes.size()), "is_like", r.likes.contains(c.uid()) ? "1" : "0"));
    }

    /** What the detail page shows beside the post: who liked it, and whether I follow the author. */
    private Object extend(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        String me = c.uid();
        List<Object> users = new ArrayList<>();
        for (String uid : p.likes) {
            users.add(obj("uid", uid, "uname", name(uid), "avatar", icon(uid),
                    "is_attention", s.follows(me, uid) ? "1" : "0"));
        }
        return ok(obj("is_attention", s.follows(me, p.authorid) ? "1" : "0", "is_favorit", favorited(me, p.tid),
                "like", obj("like_count", String.valueOf(p.likes.size()), "is_like", p.likes.contains(me) ? "1" : "0", "users", users)));
    }

    /** A user's posts (friend_uid, else the caller), newest first. */
    private Object userPosts(BackendServer.Call c) {
        String uid = c.get("friend_uid").isEmpty() ? c.uid() : c.get("friend_uid");
        List<Object> out = new ArrayList<>();
        List<Store.Post> mine = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) if (p.authorid != null && p.authorid.equals(uid)) mine.add(p);
        for (Store.Post p : page(mine, c.num("page", 1), c.num("perpage", 20))) {
            out.add(obj("tid", p.tid, "fid", p.fid, "subject", p.subject, "author", name(p.authorid), "authorid", p.authorid,
                    "replies", String.valueOf(p.replies.size()), "views", String.valueOf(p.views),
                    "dateline", String.valueOf(p.dateline), "groupname", circleName(p.fid), "site", "mmq", "siteflag", "mmq",
                    "pic", icon(p.authorid), "attachedimage", p.images.isEmpty() ? "" : p.images.get(0), "attachedimages", p.images));
        }
        return ok(out);
    }

    private Object delete(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        if (!p.authorid.equals(c.uid())) return err(2005, "只能删除自己的帖子");
        s.posts.remove(p.tid);
        for (Store.Reply r : p.replies) s.replies.remove(r.pid);
        return ok(obj("tid", p.tid), "删除成功");
    }

    /** A city's board groups (site): "all" (fup 0) first, then each group its boards are listed under. */
    private Object cityBoards(BackendServer.Call c) {
        List<Object> tabs = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Store.Circle circle : s.circles.values()) {
            if (!circle.site.equals(c.get("site")) || seen.contains(circle.fup)) continue;
            if (seen.isEmpty()) tabs.add(obj("name", "全部", "fup", "0", "subfid", "0"));
            seen.add(circle.fup);
            tabs.add(obj("name", circle.fupName, "fup", circle.fup, "subfid", circle.fup));
        }
        return ok(tabs);
    }

    /** A city's boards (site) under their groups, as the old city tab lists them: [{name, list: [board]}]. */
    private Object cityForums(BackendServer.Call c) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Store.Circle circle : s.circles.values()) {
            if (circle.site.isEmpty() || !circle.site.equals(c.get("site"))) continue;
            int threads = 0, today = 0;
            for (Store.Post p : s.posts.values()) {
                if (!p.fid.equals(circle.fid)) continue;
                threads++;
                if (p.dateline > Store.now() - 86400) today++;
            }
            groups.computeIfAbsent(circle.fupName, k -> new ArrayList<>()).add(obj("fid", circle.fid, "name", circle.name,
                    "icon", circle.icon, "threads", String.valueOf(threads), "posts", String.valueOf(threads), "todayposts", String.valueOf(today)));
        }
        List<Object> out = new ArrayList<>();
        groups.forEach((name, boards) -> out.add(obj("name", name, "list", boards)));
        return ok(out);
    }

    /** The three most replied posts on a city's boards (site), as headlines. */
    private Object cityHeadlines(BackendServer.Call c) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) {
            Store.Circle board = s.circles.get(p.fid);
            if (board != null && !board.site.isEmpty() && board.site.equals(c.get("site"))) list.add(p);
        }
        list.sort((a, b) -> b.replies.size() - a.replies.size());
        List<Object> out = new ArrayList<>();
        for (Store.Post p : list.subList(0, Math.min(3, list.size()))) {
            out.add(obj("title", p.subject, "fid", p.fid, "tid", p.tid, "views", String.valueOf(p.views),
                    "replies", String.valueOf(p.replies.size()), "authorid", p.authorid, "author", authorName(p),
                    "dateline", String.valueOf(p.dateline)));
        }
        return ok(out);
    }

    /** The boards of a city's board group (site, fup; the older writers send it as fid), which a same-city post picks from. */
    private Object cityBoardsOf(BackendServer.Call c) {
        List<Object> boards = new ArrayList<>();
        String fup = c.get("fup").isEmpty() ? c.get("fid") : c.get("fup");
        for (Store.Circle circle : s.circles.values()) {
            if (circle.site.equals(c.get("site")) && circle.fup.equals(fup)) {
                boards.add(obj("fid", circle.fid, "typeid", "0", "name", circle.name));
            }
        }
        return ok(boards);
    }

    /** The posts on a city's boards (site; one group by fup unless nullfid), newest first, or the most replied (hot). */
    private Object cityPosts(BackendServer.Call c, boolean hot) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) {
            Store.Circle board = s.circles.get(p.fid);
            if (board == null || board.site.isEmpty() || !board.site.equals(c.get("site"))) continue;
            if (!hot && c.get("nullfid").isEmpty() && !board.fup.equals(c.get("fup"))) continue;
            list.add(p);
        }
        if (hot) list.sort((a, b) -> b.replies.size() - a.replies.size());
        List<Object> threads = new ArrayList<>();
        for (Store.Post p : page(list, c.num("page", 1), c.num("perpage", 20))) {
            Map<String, Object> item = listItem(p);
            item.put("forum_name", circleName(p.fid));
            threads.add(item);
        }
        Map<String, Object> res = ok(threads);
        res.put("dateline", String.valueOf(Store.now()));
        return res;
    }

    /** A user's page: their posts as timeline entries. */
    private Object timeline(BackendServer.Call c) {
        List<Store.Post> theirs = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) if (!p.anonymous && p.authorid != null && p.authorid.equals(c.get("uid"))) theirs.add(p);
        List<Object> out = new ArrayList<>();
        for (Store.Post p : page(theirs, c.num("page", 1), c.num("perpage", 20))) {
            out.add(obj("feed_id", p.tid, "object_id", p.tid, "fid", p.fid, "siteflag", "mmq", "app_id", "1",
                    "author", name(p.authorid), "author_id", p.authorid, "avatar", icon(p.authorid),
                    "message", p.subject, "content", summary(p.message), "attachment", p.images,
                    "replies", String.valueOf(p.replies.size()), "views", String.valueOf(p.views),
                    "create_at", String.valueOf(p.dateline), "show_time", Store.time(p.dateline)));
        }
        return ok(out);
    }

    // ---- visitor feed, favourites, browse history, links ---------------------------

    /** The signed-out visitor's feed: the newest posts, page by page, as VisitorBean / HomeAttentionListBean read them. */
    private Object visitorFeed(BackendServer.Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.Post p : page(s.newestPosts(), c.num("page", 1), c.num("perpage", 20))) rows.add(attentionRow(p));
        return ok(obj("head_title", "", "bottom_button", "", "count", String.valueOf(s.posts.size()), "list", rows));
    }

    /** A post as HomeAttentionListBean reads it. */
    Map<String, Object> attentionRow(Store.Post p) {
        return obj("tid", p.tid, "fid", p.fid, "siteflag", "mmq", "content", summary(p.subject.isEmpty() ? p.message : p.subject),
                "message", summary(p.message), "author", authorName(p), "author_id", p.authorid, "avatar", icon(p.authorid),
                "create_at", String.valueOf(p.dateline), "show_time", Store.time(p.dateline), "forum_name", circleName(p.fid),
                "views", String.valueOf(p.views), "replies", p.replies.size(), "attachedimage", p.images, "attachment", p.images, "istopic", "0", "iscity", "0");
    }

    /**
     * The circles tab's feed (MyAttentionListBean), newest first: view_type thread lists the posts of the circles
     * the caller joined, feed those of the users she follows, all both; paged by page and perpage.
     */
    private Object followFeed(BackendServer.Call c) {
        String me = c.uid(), type = c.get("view_type");
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) {
            Store.Circle circle = s.circles.get(p.fid);
            boolean inCircle = circle != null && circle.members.contains(me);
            boolean followed = !p.anonymous && s.followsOf(me).contains(p.authorid);
            if ((!"feed".equals(type) && inCircle) || (!"thread".equals(type) && followed)) list.add(p);
        }
        List<Object> rows = new ArrayList<>();
        Store.Post last = null;
        for (Store.Post p : page(list, c.num("page", 1), c.num("perpage", 20))) {
            Map<String, Object> row = attentionRow(p);
            row.putAll(obj("object_type", 1, "object_id", p.tid, "atid", p.tid,
                    "ext", obj("siteflag", "mmq", "fid", p.fid, "ishelp", p.anonymous ? "1" : "0", "avatar", icon(p.authorid))));
            rows.add(row);
            last = p;
        }
        String cursor = last == null ? c.get("lastone_dateline") : String.valueOf(last.dateline);
        return ok(obj("list", rows, "dateline", cursor, "lastone_dateline", cursor,
                "lastone_atid", last == null ? c.get("lastone_atid") : last.tid, "isrecommend", "0"));
    }

    String favorited(String uid, String tid) {
        return uid != null && s.favorites.getOrDefault(uid, new LinkedHashMap<>()).containsKey(tid) ? "1" : "0";
    }

    /** Collects (or drops) the post tid for the signed-in caller. */
    private Object favorite(BackendServer.Call c, boolean add) {
        if (c.uid() == null) return err(1001, "请先登录");
        if (!s.posts.containsKey(c.get("tid"))) return err(2002, "帖子不存在或已删除");
        Map<String, Long> mine = s.favorites.computeIfAbsent(c.uid(), k -> new LinkedHashMap<>());
        if (add) mine.put(c.get("tid"), Store.now());
        else mine.remove(c.get("tid"));
        return ok(obj("tid", c.get("tid")), add ? "收藏成功" : "取消收藏成功");
    }

    /** The caller's collected posts, newest collected first, as MyCollectListBean reads them. */
    private Object favorites(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        List<Object> rows = new ArrayList<>();
        List<String> tids = new ArrayList<>(s.favorites.getOrDefault(c.uid(), new LinkedHashMap<>()).keySet());
        java.util.Collections.reverse(tids);
        for (String tid : tids) {
            Store.Post p = s.posts.get(tid);
            if (p == null) continue;
            rows.add(obj("tid", p.tid, "fid", p.fid, "subject", p.subject, "author", authorName(p), "authorid", p.authorid,
                    "dateline", String.valueOf(p.dateline), "replies", String.valueOf(p.replies.size()), "views", String.valueOf(p.views),
                    "groupname", circleName(p.fid), "siteid", "", "siteflag", "mmq", "feed_type", 1, "open_type", 0));
        }
        return ok(page(rows, c.num("page", 1), c.num("perpage", 20)));
    }

    /** The days of this month up to today, newest first, each marked has_view when the caller opened a post that day. */
    private Object historyDates(BackendServer.Call c) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map<String, Object> v : s.viewed) if (v.get("uid").equals(c.uid())) seen.add(day.format(new java.util.Date((Long) v.get("dateline") * 1000)));
        java.util.Calendar cal = java.util.Calendar.getInstance();
        List<Object> days = new ArrayList<>();
        for (int d = cal.get(java.util.Calendar.DAY_OF_MONTH); d >= 1; d--) {
            cal.set(java.util.Calendar.DAY_OF_MONTH, d);
            String date = day.format(cal.getTime());
            days.add(obj("date", date, "has_view", seen.contains(date) ? 1 : 0));
        }
        return ok(obj("lists", days));
    }

    /**
     * The posts the caller opened ("topic"; this server keeps no shopping views), newest first, up to
     * dateline (below it for get_old, above it for get_new), each once at its latest view, as WelroMexListBean reads them.
     */
    private Object history(BackendServer.Call c) {
        long cursor = c.get("dateline").isEmpty() ? Store.now() : Long.parseLong(c.get("dateline"));
        String op = c.get("operation");
        Map<String, Long> latest = new LinkedHashMap<>();
        for (Map<String, Object> v : s.viewed) if (v.get("uid").equals(c.uid())) latest.put((String) v.get("tid"), (Long) v.get("dateline"));
        List<Map.Entry<String, Long>> views = new ArrayList<>(latest.entrySet());
        views.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Long> v : views) {
            Store.Post p = s.posts.get(v.getKey());
            long t = v.getValue();
            if (p == null || !"topic".equals(c.get("type")) || rows.size() >= 20) continue;
            if ("get_new".equals(op) ? t <= cursor : "get_old".equals(op) ? t >= cursor : t > cursor) continue;
            rows.add(obj("dateline", t, "type", "thread", "content_type_name", circleName(p.fid), "thread",
                    obj("tid", p.tid, "fid", p.fid, "type", "thread", "subject", p.subject, "siteid", "",
                            "hasimage", p.images.isEmpty() ? 0 : 1, "siteflag", "mmq")));
        }
        return ok(obj("lists", rows));
    }

    /** Where a link goes: a post of this server (tid=) opens that post, a member's page (uid=) the user page, the rest as a web page (urlType 3). */
    private Object linkTarget(BackendServer.Call c) throws Exception {
        String url = c.get("url").contains("%") ? java.net.URLDecoder.decode(c.get("url"), "UTF-8") : c.get("url"); // the app encodes it once more
        java.util.regex.Matcher tid = java.util.regex.Pattern.compile("[?&]tid=(\\d+)").matcher(url);
        if (tid.find() && s.posts.containsKey(tid.group(1))) {
            Store.Post p = s.posts.get(tid.group(1));
            return ok(obj("urlType", "1", "siteid", "", "fid", p.fid, "tid", p.tid, "page", "1", "pid", ""));
        }
        java.util.regex.Matcher uid = java.util.regex.Pattern.compile("[?&]uid=(\\d+)").matcher(url);
        if (uid.find() && s.user(uid.group(1)) != null) return ok(obj("urlType", "13", "type", "1", "uid", uid.group(1)));
        return ok(obj("urlType", "3", "url", url));
    }

    /** The home slider: the five most viewed posts (the newer first among equals), as HotLineImgBean reads them; each opens its post. */
    private Object focusPics(BackendServer.Call c) {
        List<Store.Post> list = s.newestPosts();
        list.sort((a, b) -> b.views - a.views);
        List<Object> out = new ArrayList<>();
        for (Store.Post p : page(list, 1, 5)) {
            out.add(obj("id", p.tid, "tid", p.tid, "fid", p.fid, "siteflag", "mmq", "isad", "0", "title", p.subject,
                    "subject", p.subject, "phonepic", p.images.isEmpty() ? "" : p.images.get(0)));
        }
        return ok(out);
    }

    /** The views and replies now of the feed's posts the app names (atid, comma separated), as DynamicUpdateData's thread rows. */
    private Object counts(BackendServer.Call c) {
        List<Object> threads = new ArrayList<>();
        for (String atid : c.get("atid").split(",")) {
            Store.Post p = s.posts.get(atid.trim());
            if (p != null) threads.add(obj("atid", p.tid, "views", String.valueOf(p.views), "replies", String.valueOf(p.replies.size())));
        }
        return ok(obj("thread", threads));
    }
}
