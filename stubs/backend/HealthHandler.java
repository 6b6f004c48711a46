// Stand-in back end (see BackendServer): the pregnancy and parenting tools — the Find tab, the tool lists, recipes
// and the knowledge library (answered from the "health" part of seed.json), knowledge favourites, the
// baby album (records kept as they are published, listed by shoot time, by calendar year, deleted)
// the fetal-movement counts (kept as they are added, listed by day, deleted) and the home header's stage.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class HealthHandler {

    /** One album record as ONE_SHOT_LIST returns it; shoot_time in seconds. */
    static final class Shot {
        String id, uid, content;
        long shootTime;
        List<String> pics = new ArrayList<>();
    }

    /** One hour of counted movements; times in seconds. */
    static final class Count {
        String id, uid, week;
        long start, end;
        int effective, total;
    }

    private final Map<String, Object> seed;
    private final Store store;
    private final Map<String, Shot> shots = new LinkedHashMap<>();
    private final Map<String, Count> counts = new LinkedHashMap<>();
    /** uid/article id to when it was collected (seconds), in the order collected. */
    private final Map<String, Long> favourites = new LinkedHashMap<>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    HealthHandler(String seedJson, Store store) {
        this.store = store;
        Object health = seedJson == null ? null : ((Map<String, Object>) Json.parse(seedJson)).get("health");
        seed = health instanceof Map ? (Map<String, Object>) health : new LinkedHashMap<>();
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_find_applist.php", this::tools);
        r.put("mmq_new_find_list.php", c -> ok(obj("total", list(seed.get("find")).size(), "list", list(seed.get("find")))));
        r.put("mmq_cookbook_get_banner.php", this::cookbookTitles);
        r.put("mmq_cookbook_get_titles.php", this::cookbookTitles);
        r.put("mmq_cookbook_get_knowledge.php", this::cookbook);
        r.put("knowledge_repertory.php", c -> {
            // the status asked for, or the one of the sent bb_type (the modes are bb_types), by its name
            String mode = c.get("status_id").isEmpty() ? c.get("bb_type") : c.get("status_id"), name = "";
            for (Object s : list(seed.get("status"))) if (mode.equals(str(((Map<?, ?>) s).get("mode")))) name = str(((Map<?, ?>) s).get("name"));
            return ok(obj("list", list(seed.get("categories")), "status_list", list(seed.get("status")), "status_id", mode, "current_status", name));
        });
        r.put("mmq_knowledge_tag.php", this::knowledgeTags);
        r.put("mmq_pregnancy_knowledge_detail.php", c -> c.get("tag").isEmpty() ? article(c) : tagThreads(c));
        r.put("tag_content_list.php", this::tagArticles);
        r.put("hot_tag_detail.php", c -> {
            List<Object> articles = articlesOf(c.get("tag_id"));
            return ok(obj("knowledge", obj("count", String.valueOf(articles.size()), "list", articles)));
        });
        r.put("hot_tag_list.php", c -> ok(obj("list", siblingTags(c.get("tag_id")))));
        r.put("knowledge_favorite_handle.php", this::favourite);
        r.put("knowledge_favorite_list.php", this::favouriteList);
        r.put("one_shot_qiniu_token.php", c -> {
            List<Object> keys = new ArrayList<>();
            for (int i = 0; i < 9; i++) keys.add("album" + (nextId++));
            return ok(obj("token", "album-token", "keys", keys));
        });
        r.put("user_album_identity.php", c -> ok(obj("identity", "")));
        r.put("user_album_submit.php", this::publish);
        r.put("one_shot_list.php", this::shotList);
        r.put("one_shot_delete.php", c -> shots.remove(c.get("id")) == null ? err(-2, "记录不存在") : ok(obj()));
        r.put("user_album_history.php", this::history);
        // the older photo diary asks the same under its own names
        r.put("one_shot_calendar.php", this::history);
        r.put("one_shot_publish.php", this::publish);
        r.put("one_shot_time_check.php", c -> ok(obj("identity", "")));
        r.put("aldabex_add.php", this::addCount);
        r.put("aldabex_get.php", this::countList);
        r.put("aldabex_del.php", c -> counts.remove(c.get("id")) == null ? err(-2, "记录不存在") : ok(obj()));
        r.put("mmq_pregnancy_home.php", this::pregnancyHome);
        // ---- fetus days, the tool list of a user type ----
        r.put("mmq_pregnancy_grow_list.php", this::growList);
        r.put("mmq_toolkit_list.php", c -> c.get("app_tid").isEmpty() ? ok(toolkit()) : toolPage(c));
    }

    /** The home header's stage from the sent bb_type and bb_birthday: 2 = due date (week and day of the
     *  pregnancy), 3 = birthday (day of the baby's life); 2030300 when the baby's details are missing. */
    @SuppressWarnings("unchecked")
    private Object pregnancyHome(BackendServer.Call c) throws Exception {
        if (!c.get("offset").isEmpty()) return growthWeek(c);
        String type = c.get("bb_type");
        if (!("2".equals(type) || "3".equals(type)) || c.get("bb_birthday").isEmpty()) {
            Map<String, Object> missing = err(2030300, "请先完善宝宝信息");
            ((Map<String, Object>) missing.get("errmsg")).put("code", "2030300"); // the page reads the text code
            return missing;
        }
        long diff = daysSince(c.get("bb_birthday"));
        boolean born = "3".equals(type);
        long days = born ? diff + 1 : 280 + diff;
        String[] size = weekSize(!born, days, c.get("bb_sex"));
        Map<String, Object> home = born ? obj("grow", obj("bb_time", "宝宝第" + days + "天", "days", String.valueOf(days), "bb_status", 2,
                "bb_sex", c.get("bb_sex"), "bid", c.get("bid"), "bb_height", size[0], "bb_weight", size[1], "intro", weekText(false, days)))
                : obj("baby", obj("bb_time", "孕" + days / 7 + "周" + days % 7 + "天", "days", String.valueOf(days),
                "bb_height", size[0], "bb_weight", size[1], "bb_desc", weekText(true, days)));
        // the tool kit as the home page lists it, and the seeded articles as the stage's knowledge
        home.put("tool_list", toolkit());
        List<Object> knowledge = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<String, Object> a = (Map<String, Object>) o;
            knowledge.add(obj("id", a.get("id"), "article_type", a.get("type"), "title", a.get("title"), "text_title", a.get("tag_name"),
                    "icon", "", "days", String.valueOf(days)));
        }
        home.put("knowledge", knowledge);
        return ok(home);
    }

    /** The seeded text of the week that holds day d (1 = the first): the fetus entry's desc while pregnant, else
     *  the first content of the growth entry. */
    @SuppressWarnings("unchecked")
    private String weekText(boolean pregnant, long d) {
        String text = "";
        for (Object o : list(seed.get(pregnant ? "fetus" : "growth"))) {
            Map<String, Object> w = (Map<String, Object>) o;
            if (Integer.parseInt(str(w.get("week"))) > (d - 1) / 7 + 1) break;
            text = pregnant ? str(w.get("desc")) : str(((Map<String, Object>) list(w.get("content")).get(0)).get("content"));
        }
        return text;
    }

    /** The seeded height and weight of the week that holds day d, found as weekText finds its text: the fetus
     *  entry's (mm, g) while pregnant, else the growth entry's of a boy or, sex "2", a girl (cm, kg). */
    @SuppressWarnings("unchecked")
    String[] weekSize(boolean pregnant, long d, String sex) {
        String[] size = {"", ""};
        for (Object o : list(seed.get(pregnant ? "fetus" : "growth"))) {
            Map<String, Object> w = (Map<String, Object>) o;
            if (Integer.parseInt(str(w.get("week"))) > (d - 1) / 7 + 1) break;
            if (!pregnant) w = (Map<String, Object>) list(w.get("height_weight")).get("2".equals(sex) ? 1 : 0);
            size = new String[] {str(w.get("height")), str(w.get("weight"))};
        }
        return size;
    }

    /** Whole days from the date (yyyy-MM-dd) to today's date. */
    static long daysSince(String date) throws java.text.ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return (day.parse(day.format(new Date())).getTime() - day.parse(date).getTime()) / 86400000L;
    }

    /** The baby growth screen's week (type 2, offset = week, 0 = the week of the caller's baby, born on her
     *  stored birthday; else the first): the seeded growth entry of the latest week up to the asked one, its
     *  height/weight (boy, girl) and articles. */
    @SuppressWarnings("unchecked")
    private Object growthWeek(BackendServer.Call c) throws Exception {
        Store.User u = store.user(c.uid());
        int week = Integer.parseInt(c.get("offset"));
        if (week < 1) week = u != null && "3".equals(u.bbType) && !u.bbBirthday.isEmpty() ? (int) (daysSince(u.bbBirthday) / 7 + 1) : 1;
        Map<String, Object> found = obj();
        for (Object o : list(seed.get("growth"))) {
            Map<String, Object> entry = (Map<String, Object>) o;
            if (Integer.parseInt(str(entry.get("week"))) <= week) found = entry;
        }
        return ok(obj("offset", String.valueOf(week), "imgurl", "", "bb_birth", "", "content", list(found.get("content")),
                "relevant", list(found.get("relevant")), "aq", list(found.get("aq")), "height_weight", list(found.get("height_weight"))));
    }

    // ---- tools, recipes, knowledge (from the seed) ----------------------------------------------

    /** The tool groups seeded under the asked app_tid, as ToolBoxBean reads them. */
    @SuppressWarnings("unchecked")
    private Object tools(BackendServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(seed.get("tools"))) {
            Map<String, Object> group = (Map<String, Object>) o;
            if (c.get("app_tid").equals(str(group.get("app_tid")))) out.add(obj("name", group.get("name"), "tool_list", list(group.get("tool_list"))));
        }
        return ok(obj("list", out));
    }

    /** The recipe book of a category (1 pregnancy, 2 baby) with its stages as tabs. */
    @SuppressWarnings("unchecked")
    private Object cookbookTitles(BackendServer.Call c) {
        for (Object o : list(seed.get("cookbooks"))) {
            Map<String, Object> book = (Map<String, Object>) o;
            if (!c.get("category").equals(str(book.get("category")))) continue;
            List<Object> tabs = new ArrayList<>();
            for (Object s : list(book.get("stages"))) {
                Map<String, Object> stage = (Map<String, Object>) s;
                tabs.add(obj("cbid", stage.get("cbid"), "status", stage.get("status")));
            }
            return ok(obj("cbid", book.get("cbid"), "title", book.get("title"), "list", tabs));
        }
        return err(-2, "没有这个食谱");
    }

    /** One page (page, perpage) of a stage's dishes, with the stage's advice. */
    @SuppressWarnings("unchecked")
    private Object cookbook(BackendServer.Call c) {
        for (Object o : list(seed.get("cookbooks"))) {
            for (Object s : list(((Map<String, Object>) o).get("stages"))) {
                Map<String, Object> stage = (Map<String, Object>) s;
                if (c.get("cbid").equals(str(stage.get("cbid")))) {
                    return ok(obj("knowledge", stage.get("knowledge"), "cookbook", page(list(stage.get("dishes")), c)));
                }
            }
        }
        return err(-2, "没有这个食谱");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findArticle(String id) {
        for (Object o : list(seed.get("articles"))) {
            if (id.equals(str(((Map<String, Object>) o).get("id")))) return (Map<String, Object>) o;
        }
        return null;
    }

    private Object article(BackendServer.Call c) {
        Map<String, Object> a = findArticle(c.get("id"));
        if (a == null) return err(-2, "文章不存在");
        return ok(obj("title", a.get("title"), "author", a.get("author"), "content", a.get("content"), "views", "0",
                "mshareTitle", a.get("title"), "mshareDesc", a.get("summary"), "mshareUrl", "", "mshareImg", "",
                "favoriteStatus", favourites.containsKey(c.uid() + "/" + c.get("id")) ? "1" : "0"));
    }

    /** The old knowledge library: each seeded category is an identity (sel = the one asked for, else the
     *  first) and the tags are the children of that identity. */
    @SuppressWarnings("unchecked")
    private Object knowledgeTags(BackendServer.Call c) {
        List<Object> all = new ArrayList<>();
        List<Object> tags = new ArrayList<>();
        String sel = null;
        for (Object o : list(seed.get("categories"))) {
            Map<String, Object> category = (Map<String, Object>) o;
            String id = str(category.get("tag_id"));
            all.add(obj("identity_id", Integer.valueOf(id), "name", category.get("name")));
            if (sel == null && (id.equals(c.get("identity_id")) || "0".equals(c.get("identity_id")) || c.get("identity_id").isEmpty())) {
                sel = id;
                tags = list(category.get("child"));
            }
        }
        return ok(obj("identity", obj("sel", sel == null ? 0 : Integer.valueOf(sel), "all", all), "tag", tags));
    }

    /** The old knowledge library's threads under a tag name, one page at a time. */
    @SuppressWarnings("unchecked")
    private Object tagThreads(BackendServer.Call c) {
        List<Object> threads = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (c.get("tag").equals(str(a.get("tag_name")))) {
                threads.add(obj("tid", a.get("id"), "title", a.get("title"), "summary", a.get("summary")));
            }
        }
        return ok(obj("threads", page(threads, c)));
    }

    /** A tag's articles, one page at a time, as KnowledgeTagContentBean reads them. */
    private Object tagArticles(BackendServer.Call c) {
        return ok(obj("list", page(articlesOf(c.get("tag_id")), c)));
    }

    /** The tags beside tagId: the children of the category that holds it (or of tagId itself). */
    @SuppressWarnings("unchecked")
    private List<Object> siblingTags(String tagId) {
        for (Object o : list(seed.get("categories"))) {
            Map<String, Object> category = (Map<String, Object>) o;
            boolean holds = tagId.equals(str(category.get("tag_id")));
            for (Object child : list(category.get("child"))) {
                holds |= tagId.equals(str(((Map<String, Object>) child).get("tag_id")));
            }
            if (holds) return list(category.get("child"));
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private List<Object> articlesOf(String tagId) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(seed.get("articles"))) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (!tagId.equals(str(a.get("tag_id")))) continue;
            out.add(obj("articleid", a.get("id"), "title", a.get("title"), "body_summary", a.get("summary"), "views", "0",
                    "pic", "", "url", "", "tag_name", a.get("tag_name"), "mode", "", "article_type", a.get("type")));
        }
        return out;
    }

    /** handle_type 1 adds the signed-in caller's favourite, 2 removes it. */
    private Object favourite(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        if (findArticle(c.get("article_id")) == null) return err(-2, "文章不存在");
        String key = c.uid() + "/" + c.get("article_id");
        if ("2".equals(c.get("handle_type"))) favourites.remove(key);
        else favourites.putIfAbsent(key, Store.now());
        return ok(obj());
    }

    /** The articles the caller has collected, in the order collected, a page (page, perpage) of them as KnowledgeCollectionBean reads them. */
    private Object favouriteList(BackendServer.Call c) {
        List<Object> mine = new ArrayList<>();
        for (String key : favourites.keySet()) {
            Map<String, Object> a = key.startsWith(c.uid() + "/") ? findArticle(key.substring(key.indexOf('/') + 1)) : null;
            if (a != null) mine.add(obj("article_id", Integer.parseInt(str(a.get("id"))), "title", a.get("title"), "tag", a.get("tag_name"), "dateline", String.valueOf(favourites.get(key))));
        }
        int perpage = Math.max(1, c.num("perpage", 20)), from = Math.max(0, c.num("page", 1) - 1) * perpage;
        return ok(obj("list", new ArrayList<>(mine.subList(Math.min(from, mine.size()), Math.min(from + perpage, mine.size())))));
    }

    // ---- baby album ------------------------------------------------------------------------------

    private Map<String, Object> shot(Shot s) {
        return obj("id", s.id, "content", s.content, "tip_content", "", "shoot_time", String.valueOf(s.shootTime),
                "pics", s.pics, "pics_thumb", s.pics);
    }

    /** type 0 adds a record, 1 changes the caller's record id; pics are the uploaded keys or kept URLs. */
    private Object publish(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        Shot s = "1".equals(c.get("type")) ? shots.get(c.get("id")) : new Shot();
        if (s == null || (s.uid != null && !s.uid.equals(c.uid()))) return err(-2, "记录不存在");
        if (s.id == null) {
            s.id = String.valueOf(nextId++);
            s.uid = c.uid();
            shots.put(s.id, s);
        }
        s.content = c.get("content");
        s.shootTime = Long.parseLong(c.get("time").isEmpty() ? String.valueOf(System.currentTimeMillis() / 1000) : c.get("time"));
        s.pics.clear();
        for (String pic : c.get("pics").split(",")) {
            if (!pic.isEmpty()) s.pics.add(pic.startsWith("http") ? pic : c.base + "/files/" + pic);
        }
        return ok(shot(s));
    }

    /** The caller's records, newest first: type 1 those at or before time, 0 those after it. */
    private Object shotList(BackendServer.Call c) {
        long time = c.get("time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.get("time"));
        boolean older = !"0".equals(c.get("type"));
        List<Shot> mine = new ArrayList<>();
        for (Shot s : shots.values()) {
            if (s.uid.equals(c.uid()) && (older ? s.shootTime <= time : s.shootTime > time)) mine.add(s);
        }
        mine.sort((a, b) -> Long.compare(b.shootTime, a.shootTime));
        if (!older) mine = mine.subList(Math.max(0, mine.size() - c.num("perpage", 20)), mine.size());
        List<Object> out = new ArrayList<>();
        for (Shot s : mine.subList(0, Math.min(mine.size(), c.num("perpage", 20)))) out.add(shot(s));
        return ok(obj("list", out.isEmpty() ? null : out));
    }

    /** The days of the asked year holding a record, month by month, and the first year with any. */
    private Object history(BackendServer.Call c) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(c.get("time")) * 1000L);
        int year = cal.get(Calendar.YEAR), front = year;
        List<List<Object>> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) months.add(new ArrayList<>());
        List<Shot> mine = new ArrayList<>();
        for (Shot s : shots.values()) if (s.uid.equals(c.uid())) mine.add(s);
        mine.sort((a, b) -> Long.compare(a.shootTime, b.shootTime));
        for (Shot s : mine) {
            cal.setTimeInMillis(s.shootTime * 1000L);
            front = Math.min(front, cal.get(Calendar.YEAR));
            if (cal.get(Calendar.YEAR) == year) months.get(cal.get(Calendar.MONTH)).add(obj("time", s.shootTime, "icon", "", "post_type", "1"));
        }
        List<Object> list = new ArrayList<>();
        for (List<Object> m : months) list.add(obj("month_data", m));
        return ok(obj("front_year", String.valueOf(front), "list", list));
    }

    // ---- fetal movements -------------------------------------------------------------------------

    /** Keeps one hour's counts; twelve times the effective count estimates the day, under 3 an hour is low. */
    private Object addCount(BackendServer.Call c) {
        if (c.uid() == null) return err(1001, "请先登录");
        Count n = new Count();
        n.id = String.valueOf(nextId++);
        n.uid = c.uid();
        n.start = Long.parseLong(c.get("start_time"));
        n.end = Long.parseLong(c.get("end_time"));
        n.effective = c.num("effective_num", 0);
        n.total = c.num("total_num", 0);
        n.week = c.get("week");
        counts.put(n.id, n);
        return ok(obj("uid", n.uid, "start_time", String.valueOf(n.start), "end_time", String.valueOf(n.end),
                "effective_num", String.valueOf(n.effective), "total_num", String.valueOf(n.total), "week", n.week,
                "estimate_num", String.valueOf(n.effective * 12), "exception_status", n.effective < 3 ? "1" : "0",
                "detection_status", n.effective < 3 ? "0" : "1"));
    }

    /** The caller's counts grouped by day, newest day first, as AldabexRecordBean reads them. */
    private Object countList(BackendServer.Call c) {
        Map<String, List<Count>> days = new LinkedHashMap<>();
        List<Count> mine = new ArrayList<>();
        for (Count n : counts.values()) if (n.uid.equals(c.uid())) mine.add(n);
        mine.sort((a, b) -> Long.compare(b.start, a.start));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), clock = new SimpleDateFormat("HH:mm");
        for (Count n : mine) days.computeIfAbsent(day.format(new Date(n.start * 1000L)), k -> new ArrayList<>()).add(n);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Count>> e : days.entrySet()) {
            int effective = 0;
            List<Object> record = new ArrayList<>();
            for (Count n : e.getValue()) {
                effective += n.effective;
                record.add(obj("id", n.id, "start_time", clock.format(new Date(n.start * 1000L)), "end_time", clock.format(new Date(n.end * 1000L)),
                        "effective_num", String.valueOf(n.effective), "total_num", String.valueOf(n.total), "week", n.week,
                        "detection_status", n.effective < 3 ? 0 : 1, "exception_status", n.effective < 3 ? 1 : 0));
            }
            out.add(obj("record_data", e.getKey(), "today_record_num", e.getValue().size(), "today_effective_num", effective,
                    "estimate_num", String.valueOf(effective * 12 / e.getValue().size()), "record", record));
        }
        return ok(obj("list", out));
    }

    /** Day by day (bb_type 2: the 280 days of a pregnancy, 3: the first year), each day with the seeded text of its week
     *  (fetus: bb_desc while pregnant, growth: intro after birth), as FetusDaysChangeBean reads them. */
    @SuppressWarnings("unchecked")
    private Object growList(BackendServer.Call c) {
        boolean pregnant = !"3".equals(c.get("bb_type"));
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= (pregnant ? 280 : 365); d++) {
            String text = weekText(pregnant, d);
            days.add(obj("id", String.valueOf(d), "days", String.valueOf(d), "status", pregnant ? "孕" + d / 7 + "周" + d % 7 + "天" : "宝宝第" + d + "天",
                    "intro", pregnant ? "" : text, "bb_desc", pregnant ? text : "", "content", text));
        }
        return ok(obj("list", days));
    }

    /** The seeded tools of one user type (app_tid), page by page, as ToolsBean reads them. */
    @SuppressWarnings("unchecked")
    private Object toolPage(BackendServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(seed.get("tools"))) {
            Map<String, Object> group = (Map<String, Object>) o;
            if (c.get("app_tid").equals(str(group.get("app_tid")))) out.addAll(list(group.get("tool_list")));
        }
        return ok(page(out, c));
    }

    /** All seeded tools as the home page's tool kit (ToolKitListBean: name, more, list of ToolKitBean); an in-app tool
     *  (open_mode 1) is type 0, which the app opens by its mark, the others keep their open mode. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> toolkit() {
        List<Object> kit = new ArrayList<>();
        for (Object o : list(seed.get("tools"))) {
            for (Object t : list(((Map<String, Object>) o).get("tool_list"))) {
                Map<String, Object> tool = (Map<String, Object>) t;
                kit.add(obj("id", tool.get("appid"), "name", tool.get("title"), "appicon", tool.get("imgurl"), "link", tool.get("download_url"),
                        "type", "1".equals(tool.get("open_mode")) ? "0" : tool.get("open_mode"), "status", "1", "mark", tool.get("download_url"), "displayorder", "0"));
            }
        }
        List<Object> find = list(seed.get("find")), first = find.isEmpty() ? find : list(find.get(0));
        String more = first.isEmpty() ? "" : str(((Map<String, Object>) first.get(0)).get("findId")); // "more" opens the Find tab's first entry
        return obj("name", "工具", "more", obj("findid", more), "list", kit);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static List<Object> page(List<Object> all, BackendServer.Call c) {
        int per = c.num("perpage", 20), from = (c.num("page", 1) - 1) * per;
        return from >= all.size() || from < 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
