// Stand-in back end (see BackendServer): profiles — the sign-in step after passport, the "mine"
// page, baby status / profile edits, another user's page, the writer's site sync.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class UserHandler {

    private final Store s;
    /** QQ openid to the uid bound to it. */
    private final Map<String, String> qqUsers = new java.util.LinkedHashMap<>();

    private final HealthHandler health;

    UserHandler(Store s, HealthHandler health) {
        this.s = s;
        this.health = health;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("prelogin.php", this::prelogin);
        r.put("city.php", c -> ok(s.cities));
        r.put("zone/list", c -> ok(s.zones));
        r.put("checkNeedAuthorPopup.php", c -> ok(obj("is_need", "0")));
        // The older Login asks here (with regist, and the passport token as hash) what prelogin.php answers;
        // every other caller gets the user centre (ApiParams adds is_token=1 to all signed-in requests).
        r.put("mmq_usercenter_my.php", c -> c.p.containsKey("regist") ? prelogin(c) : withUser(c, u -> ok(info(u))));
        r.put("usercenter_my.php", c -> withUser(c, u -> ok(info(u))));
        r.put("user_improve.php", c -> withUser(c, u -> ok(info(edit(u, c)), "完善信息成功")));
        r.put("user_modify.php", c -> withUser(c, u -> ok(info(edit(u, c)), "修改成功")));
        r.put("set_username.php", c -> withUser(c, u -> ok(info(edit(u, c)), "修改成功")));
        r.put("mmq_get_user_status.php", c -> withUser(c, u -> ok(status(u))));
        r.put("mmq_modify_user_status.php", c -> withUser(c, u -> ok(status(edit(u, c)), "修改成功")));
        r.put("mmq_add_user_status.php", c -> withUser(c, u -> ok(status(edit(u, c)), "修改成功")));
        r.put("mmq_change_user_status.php", c -> withUser(c, u -> ok(status(edit(u, c)), "修改成功")));
        r.put("users/show", this::show);
        r.put("mmq_getmidnightnotice.php", c -> withUser(c, u -> ok(obj("is_midnightnotice", u.midnightNotice))));
        r.put("mmq_setmidnightnotice.php", c -> withUser(c, u -> ok(obj("is_midnightnotice", u.midnightNotice = "0".equals(c.get("operation")) ? "0" : "1"), "设置成功")));
        // ---- user pages, own birthday, baby card, QQ bind ----
        r.put("mmq_check_expert.php", c -> s.user(c.get("expert_uid")) == null ? err(1002, "用户不存在")
                : ok(obj("is_expert", false, "url", "", "uid", c.get("expert_uid")))); // this server holds no experts
        r.put("set_birthday.php", c -> withUser(c, u -> ok(obj("uid", u.uid, "birthday", u.birthday = c.get("birthday")), "修改成功")));
        r.put("get_bb_status.php", c -> withUser(c, u -> ok(obj("grow", List.of(grow(u))))));
        r.put("qq_connect.php", this::qqConnect);
        // ---- the writer's and the city pages' site sync: the member, known here, is on every site ----
        r.put("user_sync.php", c -> withUser(c, u -> ok(obj("uid", u.uid, "site", c.get("site")))));
    }

    private interface UserRoute {
        Object handle(Store.User u) throws Exception;
    }

    private Object withUser(BackendServer.Call c, UserRoute r) throws Exception {
        Store.User u = s.user(c.uid());
        return u == null ? err(1001, "请先登录") : r.handle(u);
    }

    /** passport uid + app_auth_token (sent as hash) become the app's user record. */
    private Object prelogin(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        if (u == null || u.token.isEmpty() || !u.token.equals(c.get("hash"))) return err(1001, "登录信息无效，请重新登录");
        return ok(obj("user_info", info(u), "zone_code", u.areaCode, "cellphone", u.cellphone));
    }

    /** Baby status, birthday / due date, sex, city and name, from whichever of them were sent. */
    private Store.User edit(Store.User u, BackendServer.Call c) {
        if (!c.get("bb_type").isEmpty()) u.bbType = c.get("bb_type");
        String birthday = c.get("bb_birthday").isEmpty() ? c.get("bb_message") : c.get("bb_birthday");
        if (!birthday.isEmpty()) u.bbBirthday = birthday;
        if (!c.get("bb_sex").isEmpty()) u.bbSex = c.get("bb_sex");
        if (!c.get("cityname").isEmpty()) u.cityname = c.get("cityname");
        if (!c.get("username").isEmpty()) u.username = c.get("username");
        return u;
    }

    private Map<String, Object> baby(Store.User u) {
        return obj("uid", u.uid, "bid", "0", "current_bid", "1", "bb_type", u.bbType, "bb_birthday", u.bbBirthday,
                "bb_message", u.bbBirthday, "bb_sex", u.bbSex, "bb_status", "", "bb_nickname", "");
    }

    private Map<String, Object> status(Store.User u) {
        List<Object> list = new ArrayList<>();
        list.add(baby(u));
        return obj("list", list, "need_2_improve", u.bbType.isEmpty() ? "1" : "0", "status_add", "1", "pregnancy_type", "");
    }

    /** The user as the log-in bean (LoginUserInfoBean) and the "mine" bean (UserIndexInfoBean) read it. */
    Map<String, Object> info(Store.User u) {
        int posts = 0, replies = 0;
        for (Store.Post p : s.posts.values()) if (u.uid.equals(p.authorid)) posts++;
        for (Store.Reply r : s.replies.values()) if (u.uid.equals(r.authorid)) replies++;
        List<Object> babies = new ArrayList<>();
        babies.add(baby(u));
        return obj("uid", u.uid, "username", u.username, "pic", u.icon, "icon", u.icon, "is_avatar", u.icon.isEmpty() ? "0" : "1",
                "cellphone", u.cellphone, "account", u.cellphone, "email", "", "cityname", u.cityname, "hospital", "",
                "bb_type", u.bbType, "bb_birthday", u.bbBirthday, "bb_message", u.bbBirthday, "bb_sex", u.bbSex,
                "baby_sex", u.bbSex, "bb_status", "", "bid", "0", "status_info", babies,
                "need_2_improve", u.bbType.isEmpty() ? "1" : "0", "is_rand", "0", "bind", "1", "hash", u.token,
                "app_auth_token", u.token, "credits", "0", "total_coins", "0", "total_wallet_money", "0", "threads", String.valueOf(posts),
                "replythreads", String.valueOf(replies), "favthreads", "0",
                "following", String.valueOf(s.followsOf(u.uid).size()), "follower", String.valueOf(s.fansOf(u.uid).size()),
                "pmnum", String.valueOf(MessageHandler.unread(s, u.uid)), "noticenum", "0", "unread", "0",
                "leveltitle", "", "levelpic", "", "user_message", "", "mama_birth", u.birthday);
    }

    /** The current baby as the home feed's card (BBStatusBean.GrowBean) reads it, its age told from the birthday / due date. */
    private Map<String, Object> grow(Store.User u) {
        String time = "", height = "", weight = "";
        try {
            long days = HealthHandler.daysSince(u.bbBirthday);
            boolean born = "3".equals(u.bbType);
            if (born) time = "宝宝第" + (days + 1) + "天";
            else if ("2".equals(u.bbType)) time = "孕" + (280 + days) / 7 + "周" + (280 + days) % 7 + "天";
            String[] size = health.weekSize(!born, born ? days + 1 : 280 + days, u.bbSex); // as the home header's stage tells it
            if (!time.isEmpty() && !size[0].isEmpty()) {
                height = size[0] + (born ? "cm" : "mm");
                weight = size[1] + (born ? "kg" : "g");
            }
        } catch (java.text.ParseException ignored) {
            // no birthday / due date stored
        }
        return obj("bid", "0", "bb_nickname", "", "avatar", u.icon, "bb_sex", u.bbSex, "bb_type", u.bbType, "bb_time", time,
                "bb_weight", weight, "bb_height", height, "bb_message", u.bbBirthday, "baby_limit", "", "pregnancy_limit", "",
                "current_bid", "1", "children", "");
    }

    /** Bind's QQ sign-up: the member bound to openid, made from the sent name, baby and city on first use. */
    private Object qqConnect(BackendServer.Call c) {
        if (c.get("openid").isEmpty()) return err(1003, "QQ授权失败");
        Store.User u = qqUsers.containsKey(c.get("openid")) ? s.user(qqUsers.get(c.get("openid"))) : null;
        if (u == null) {
            if (c.get("username").isEmpty()) return err(1004, "请输入用户名");
            u = edit(s.addUser(c.get("username"), null, null), c);
            qqUsers.put(c.get("openid"), u.uid);
        }
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        return ok(info(u));
    }

    /** Another user's page: uid = whose page, friend_uid = the viewer. */
    private Object show(BackendServer.Call c) {
        Store.User u = s.user(c.get("uid"));
        if (u == null) return err(1002, "用户不存在");
        String viewer = c.get("friend_uid");
        int posts = 0;
        for (Store.Post p : s.posts.values()) if (u.uid.equals(p.authorid) && !p.anonymous) posts++;
        return ok(obj("uid", u.uid, "username", u.username, "avatar", u.icon, "cover", "", "description", "",
                "introduction", "", "cityname", u.cityname, "bb_message", u.bbBirthday,
                "statuses_count", String.valueOf(posts), "follow_count", String.valueOf(s.followsOf(u.uid).size()),
                "fans_count", String.valueOf(s.fansOf(u.uid).size()),
                "is_attention", s.follows(viewer, u.uid) ? "1" : "0", "is_banned", "0",
                "admin_icon", "", "star_icon", "", "credit_icon", ""));
    }
}
