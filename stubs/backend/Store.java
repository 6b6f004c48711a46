// Stand-in back end (see BackendServer): what it has been sent and stored, in memory.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts, circles, posts with their replies, likes, follows, private messages and uploads. Every
 * answer of the server is computed from here. Callers hold the lock of this object.
 */
final class Store {

    static final class User {
        String uid, username, cellphone = "", areaCode = "86", password = "", token = "";
        String icon = "", cityname = "", bbType = "", bbBirthday = "", bbSex = "";
        /** Notices at night: "1" allowed, "0" held back (the app's do-not-disturb). */
        String midnightNotice = "1";
        /** The member's own birthday (set_birthday.php). */
        String birthday = "";
        /** A master's title (the feed's star row and the master list), empty for others. */
        String starTitle = "";
    }

    static final class Circle {
        String fid, name, icon = "", description = "";
        /** A same-city board: its city site (e.g. "bj") and the board group (fup) it is listed under. */
        String site = "", fup = "", fupName = "";
        /** The topic types a post on this board is filed under (typeid, name), as seed.json lists them. */
        final List<Object> types = new ArrayList<>();
        /** The essence labels (tagid, name, orderby) its digest tab offers, as seed.json lists them. */
        final List<Object> tags = new ArrayList<>();
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Post {
        String tid, pid, fid, authorid, subject, message;
        /** The essence label (its circle's tagid) it is filed under, empty for none. */
        String tagid = "";
        List<String> images = new ArrayList<>();
        long dateline;
        int views;
        boolean anonymous;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Reply> replies = new ArrayList<>();
        /** A vote post's options (opid = index + 1) and each voter's opid. */
        final List<String> voteOptions = new ArrayList<>();
        final Map<String, String> votes = new LinkedHashMap<>();
    }

    static final class Reply {
        String pid, tid, authorid, message, reppost = "";
        List<String> images = new ArrayList<>();
        long dateline;
        int position;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Pm {
        String pmid, plid, from, to, message;
        long dateline;
    }

    static final class Upload {
        String aid, key, type;
        byte[] data;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Circle> circles = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Reply> replies = new LinkedHashMap<>();
    final List<Pm> pms = new ArrayList<>();
    /** uid to the uids that user follows. */
    final Map<String, Set<String>> following = new LinkedHashMap<>();
    /** uid to the uids that user has put on the black list, in the order added. */
    final Map<String, Set<String>> blacklist = new LinkedHashMap<>();
    /** Friends talks (feed/talk/create) in the order published: feed_id, author_id, author, content, attachment, create_at. */
    final List<Map<String, Object>> talks = new ArrayList<>();
    /** cellphone to the last code "sent" to it. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** "uidA-uidB" (sorted) to the conversation id. */
    final Map<String, String> plids = new LinkedHashMap<>();
    /** "plid/uid" to the last pmid that user has read. */
    final Map<String, Long> lastRead = new LinkedHashMap<>();
    /** The cities a member may choose (id, name), as seed.json lists them. */
    final List<Object> cities = new ArrayList<>();
    /** The phone zones for registration, as seed.json lists them: the frequent group, then all. */
    final List<Object> zones = new ArrayList<>();
    /** uid to the posts (tid) that user has collected, to when, in the order added. */
    final Map<String, Map<String, Long>> favorites = new LinkedHashMap<>();
    /** Posts opened by a signed-in member, in the order opened: {uid, tid, dateline}. */
    final List<Map<String, Object>> viewed = new ArrayList<>();
    /** The rules of the master ranking (title, content), as seed.json lists them. */
    final List<Object> masterRules = new ArrayList<>();
    /** The special subjects (sid, subject, description, fid: the circle whose posts it gathers), as seed.json lists them. */
    final List<Object> subjects = new ArrayList<>();
    /** The lives on air (av_room_id, chat_room_id, uid: the host, title), as seed.json lists them. */
    final List<Object> lives = new ArrayList<>();
    /** The day cards of the daily sign-in (should, postscript), as seed.json lists them; one a day in turn. */
    final List<Object> daySigns = new ArrayList<>();
    /** uid to the days ("yyyy-MM-dd") that user signed in on. */
    final Map<String, Set<String>> signDays = new LinkedHashMap<>();

    private long nextUid = 10001, nextTid = 5001, nextPid = 90001, nextPm = 1, nextAid = 1, nextPlid = 1;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    User addUser(String username, String cellphone, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.username = username != null && !username.isEmpty() ? username : "user" + u.uid;
        u.cellphone = cellphone == null ? "" : cellphone;
        u.password = password == null ? "" : password;
        users.put(u.uid, u);
        return u;
    }

    User findByAccount(String account) {
        for (User u : users.values()) {
            if (account != null && (account.equals(u.cellphone) || account.equals(u.username) || account.equals(u.uid))) return u;
        }
        return null;
    }

    Post addPost(String fid, String authorid, String subject, String message, List<String> images, long dateline) {
        Post p = new Post();
        p.tid = String.valueOf(nextTid++);
        p.pid = String.valueOf(nextPid++);
        p.fid = fid;
        p.authorid = authorid;
        p.subject = subject == null ? "" : subject;
        p.message = message == null ? "" : message;
        if (images != null) p.images.addAll(images);
        p.dateline = dateline;
        posts.put(p.tid, p);
        return p;
    }

    Reply addReply(Post p, String authorid, String message, List<String> images, String reppost, long dateline) {
        Reply r = new Reply();
        r.pid = String.valueOf(nextPid++);
        r.tid = p.tid;
        r.authorid = authorid;
        r.message = message == null ? "" : message;
        if (images != null) r.images.addAll(images);
        r.reppost = reppost == null ? "" : reppost;
        r.dateline = dateline;
        r.position = p.replies.size() + 2; // floor 1 is the post itself
        p.replies.add(r);
        replies.put(r.pid, r);
        return r;
    }

    /** Posts, newest first. */
    List<Post> newestPosts() {
        List<Post> l = new ArrayList<>(posts.values());
        l.sort((a, b) -> a.dateline != b.dateline ? Long.compare(b.dateline, a.dateline) : Long.compare(Long.parseLong(b.tid), Long.parseLong(a.tid)));
        return l;
    }

    /** Whom uid follows (read only). */
    Set<String> followsOf(String uid) {
        Set<String> f = following.get(uid);
        return f == null ? new LinkedHashSet<>() : f;
    }

    boolean follows(String a, String b) {
        return followsOf(a).contains(b);
    }

    void follow(String a, String b, boolean on) {
        if (on) following.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        else followsOf(a).remove(b);
    }

    List<String> fansOf(String uid) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) if (e.getValue().contains(uid)) l.add(e.getKey());
        return l;
    }

    String plid(String a, String b, boolean create) {
        String k = a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
        String id = plids.get(k);
        if (id == null && create) plids.put(k, id = String.valueOf(nextPlid++));
        return id;
    }

    Pm addPm(String from, String to, String message) {
        Pm m = new Pm();
        m.pmid = String.valueOf(nextPm++);
        m.plid = plid(from, to, true);
        m.from = from;
        m.to = to;
        m.message = message;
        m.dateline = now();
        pms.add(m);
        return m;
    }

    Upload addUpload(String key, String type, byte[] data) {
        Upload u = new Upload();
        u.aid = String.valueOf(nextAid++);
        u.key = key == null || key.isEmpty() ? "img" + u.aid : key;
        u.type = type == null || type.isEmpty() ? "application/octet-stream" : type;
        u.data = data;
        uploads.put(u.aid, u);
        return u;
    }

    /** The upload an image reference names (aid, key or served URL), or null. */
    Upload findUpload(String ref) {
        if (ref == null) return null;
        String r = ref.contains("/files/") ? ref.substring(ref.lastIndexOf('/') + 1) : ref;
        if (uploads.containsKey(r)) return uploads.get(r);
        for (Upload u : uploads.values()) if (r.equals(u.key)) return u;
        return null;
    }

    // ---- seed ------------------------------------------------------------------------------

    /** Loads circles, users and posts from the seed JSON (see seed.json beside this file). */
    @SuppressWarnings("unchecked")
    void seed(String json) {
        Map<String, Object> root = (Map<String, Object>) Json.parse(json);
        cities.addAll(list(root.get("cities")));
        zones.addAll(list(root.get("zones")));
        masterRules.addAll(list(root.get("master_rules")));
        subjects.addAll(list(root.get("subjects")));
        daySigns.addAll(list(root.get("day_signs")));
        lives.addAll(list(root.get("lives")));
        for (Object o : list(root.get("circles"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            Circle c = new Circle();
            c.fid = str(m.get("fid"));
            c.name = str(m.get("name"));
            c.description = str(m.get("description"));
            c.site = str(m.get("site"));
            c.fup = str(m.get("fup"));
            c.fupName = str(m.get("fup_name"));
            c.types.addAll(list(m.get("types")));
            c.tags.addAll(list(m.get("tag_list")));
            circles.put(c.fid, c);
        }
        Map<String, String> byName = new LinkedHashMap<>();
        for (Object o : list(root.get("users"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = addUser(str(m.get("username")), str(m.get("cellphone")), str(m.get("password")));
            u.cityname = str(m.get("cityname"));
            u.bbType = str(m.get("bb_type"));
            u.bbBirthday = str(m.get("bb_birthday"));
            u.starTitle = str(m.get("star_title"));
            byName.put(u.username, u.uid);
            for (Object fid : list(m.get("circles"))) {
                Circle c = circles.get(str(fid));
                if (c != null) c.members.add(u.uid);
            }
        }
        long t = now();
        for (Object o : list(root.get("posts"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            long ago = m.get("ago") instanceof Number ? ((Number) m.get("ago")).longValue() : 0;
            Post p = addPost(str(m.get("fid")), byName.get(str(m.get("author"))), str(m.get("subject")), str(m.get("message")), null, t - ago);
            p.tagid = str(m.get("tagid"));
            for (Object option : list(m.get("vote_options"))) p.voteOptions.add(str(option));
            for (Object ro : list(m.get("replies"))) {
                Map<String, Object> rm = (Map<String, Object>) ro;
                addReply(p, byName.get(str(rm.get("author"))), str(rm.get("message")), null, null, p.dateline + 60L * p.replies.size() + 60);
            }
        }
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
