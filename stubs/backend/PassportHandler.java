// Stand-in back end (see BackendServer): the passport host (accounts: key, SMS code, register, log in; the web
// pages' session; the older screens' phone status and web code, and the older bindings' change-phone page).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;

import static backend.Json.obj;

/**
 * Every passport request goes to one path with an "operation". Answers are passport-shaped: code 0 and
 * data {response_type "0", response_data: the inner JSON as text}, which the app reads as plain JSON.
 */
final class PassportHandler {

    private final Store s;
    private final SecureRandom random = new SecureRandom();

    PassportHandler(Store s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("passport", this::operation);
    }

    private static Map<String, Object> ok(Object data) {
        return wrap(obj("code", 0, "msg", "", "data", data));
    }

    private static Map<String, Object> err(int code, String msg) {
        return wrap(obj("code", code, "msg", msg));
    }

    private static Map<String, Object> wrap(Map<String, Object> inner) {
        return obj("code", 0, "msg", "", "data", obj("response_type", "0", "response_data", Json.write(inner)));
    }

    private Object operation(BackendServer.Call c) throws Exception {
        String cellphone = c.get("cellphone");
        String area = c.get("area_code").isEmpty() ? "86" : c.get("area_code");
        if (c.path.endsWith("/appindex/register")) return registerForm(c);
        if (c.path.contains("/appapi/")) return appApi(c);
        if (c.path.endsWith("/appwap/changePhone")) return changePhone(c);
        switch (c.get("operation")) {
            case "getKey":
                return ok(obj("key", hex(8), "expire", Store.now() + 7 * 86400));
            case "isNeedVerifyCode":
                return ok(obj("need_verify", "false", "verify_type", "0"));
            case "sendRegisterSmsVerifyCode":
            case "sendRetrievePasswordSmsVerifyCode":
            case "sendLoginSmsVerifyCode": {
                if (cellphone.isEmpty()) return err(1022010, "请输入手机号");
                boolean known = s.findByAccount(cellphone) != null;
                if (known && c.get("operation").startsWith("sendRegister")) return err(1022004, "该手机号已注册");
                if (!known && c.get("operation").startsWith("sendRetrieve")) return err(1022005, "该手机号未注册");
                s.smsCodes.put(cellphone, String.valueOf(100000 + random.nextInt(900000)));
                return ok(obj("cellphone", cellphone, "area_code", area));
            }
            case "checkSmsVerifyCode":
                return codeMatches(c) ? ok(obj("cellphone", cellphone, "area_code", area)) : err(1022011, "验证码错误");
            case "smsRegister": {
                if (!codeMatches(c)) return err(1022011, "验证码错误");
                if (s.findByAccount(cellphone) != null) return err(1022004, "该手机号已注册");
                if (c.get("password").isEmpty()) return err(1022012, "请输入密码");
                Store.User u = s.addUser(null, cellphone, c.get("password"));
                u.areaCode = area;
                s.smsCodes.remove(cellphone);
                return ok(session(u, true));
            }
            case "smsRetrievePassword": {
                Store.User u = s.findByAccount(cellphone);
                if (u == null) return err(1022005, "该手机号未注册");
                if (!codeMatches(c)) return err(1022011, "验证码错误");
                u.password = c.get("password");
                s.smsCodes.remove(cellphone);
                return ok(obj("uid", u.uid));
            }
            case "login": {
                Store.User u = s.findByAccount(c.get("username"));
                if (u == null) return err(1022001, "账号不存在");
                if (!u.password.equalsIgnoreCase(c.get("password"))) return err(1022002, "密码错误");
                return ok(session(u, false));
            }
            case "checkLoginStatus": {
                Store.User u = s.user(c.uid());
                String token = c.get("app_auth_token");
                if (u == null || u.token.isEmpty() || (!token.isEmpty() && !token.equals(u.token))) return err(1022038, "登录已失效，请重新登录");
                return ok(obj("uid", u.uid, "app_auth_token", u.token));
            }
            case "logout": {
                Store.User u = s.user(c.uid());
                if (u != null) u.token = "";
                return ok(obj());
            }
            case "getCellphone": {
                Store.User u = s.user(c.uid());
                return u == null ? err(1022001, "账号不存在") : ok(obj("cellphone", u.cellphone, "area_code", u.areaCode));
            }
            case "sendRetrievePasswordEmail":
                // No mail leaves this machine: the address is checked and echoed back.
                if (!c.get("email").contains("@")) return err(1022013, "请输入正确的邮箱");
                return ok(obj("email", c.get("email")));
            case "getBindStatusList": {
                // The phone row's status is the bound number itself (0 when none); no third-party
                // account is ever bound on this stand-in.
                Store.User u = s.user(c.uid());
                ArrayList<Object> binds = new ArrayList<>();
                if (u != null) {
                    binds.add(obj("name", "cellphone", "status", u.cellphone.isEmpty() ? 0 : Long.parseLong(u.cellphone)));
                    for (String type : new String[] {"wechat", "qq", "weibo"}) binds.add(obj("name", type, "status", 0));
                }
                return ok(binds);
            }
            case "syncLoginSession":
                return webSession(c);
            default:
                return err(1022000, "stand-in passport has no operation " + c.get("operation"));
        }
    }

    /** The older Register's form (username, password twice, email): a new account, answered in the app's plain shape
     *  (status, data{uid, username, hash}). The form sends the password as typed; it is kept as its MD5, which Login sends. */
    private Object registerForm(BackendServer.Call c) throws Exception {
        if (c.get("username").length() < 3) return BackendServer.err(1022014, "用户名长度为3-21个字符");
        if (c.get("password").isEmpty() || !c.get("password").equals(c.get("confirm_password"))) return BackendServer.err(1022015, "两次输入的密码不一致");
        if (s.findByAccount(c.get("username")) != null) return BackendServer.err(1022016, "该用户名已被注册");
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(c.get("password").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Store.User u = s.addUser(c.get("username"), null, String.format("%032x", new java.math.BigInteger(1, md5)));
        u.token = hex(16);
        return BackendServer.ok(obj("uid", u.uid, "username", u.username, "hash", u.token, "pic", u.icon), "注册成功");
    }

    private boolean codeMatches(BackendServer.Call c) {
        String sent = s.smsCodes.get(c.get("cellphone"));
        String given = c.get("sms_verify_code").isEmpty() ? c.get("verify_code") : c.get("sms_verify_code");
        return sent != null && sent.equals(given);
    }

    /** A new sign-in: a fresh app_auth_token, which prelogin then checks. */
    private Map<String, Object> session(Store.User u, boolean registered) {
        u.token = hex(16);
        return obj("uid", u.uid, "app_auth_token", u.token, "new_register", registered ? "true" : "false",
                "do_phone_check", "0", "cellphone", u.cellphone, "area_code", u.areaCode);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    // ---- web sign-in and the older screens' calls ----

    /** uid to the code that signs that member in on the web pages (getCode), as last issued. */
    private final Map<String, String> codes = new java.util.LinkedHashMap<>();

    /** A signed-in member's web session: her uid and token as cookies for this server's pages, valid a week (CookiesResult). */
    private Object webSession(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        if (u == null || u.token.isEmpty()) return err(1022038, "登录已失效，请重新登录");
        String domain = c.base, expire = String.valueOf(Store.now() + 7 * 86400);
        return ok(obj("cookie_list", java.util.List.of(obj("name", "uid", "value", u.uid, "domain", domain, "expire", expire),
                obj("name", "app_auth_token", "value", u.token, "domain", domain, "expire", expire))));
    }

    /**
     * The older screens' appapi calls: whether the account has a phone bound (phoneStatus), a new web code for the
     * caller, valid an hour (getCode, getToken: answered as PassportCodeTask reads it, with the status HttpRequest
     * reads), the same code valid an hour more for whoever sends it back (freshCode, which sends no uid: the app keeps
     * its code and takes only the new time), and whether the code she records is the one issued to her (recordCode).
     */
    private Object appApi(BackendServer.Call c) {
        String call = c.path.substring(c.path.lastIndexOf('/') + 1);
        String uid = "phoneStatus".equals(call) ? c.get("account") : c.uid();
        if (uid == null) for (Map.Entry<String, String> e : codes.entrySet()) if (e.getValue().equals(c.get("refresh_code"))) uid = e.getKey();
        Store.User u = s.user(uid);
        if (u == null) return BackendServer.err(1022001, "账号不存在");
        switch (call) {
            case "phoneStatus":
                return BackendServer.ok(obj("cellphone", u.cellphone, "bind", u.cellphone.isEmpty() ? 0 : 1));
            case "getCode":
            case "getToken":
            case "freshCode":
                if (!"freshCode".equals(call) || !codes.containsKey(u.uid)) codes.put(u.uid, hex(8));
                return obj("status", 1, "code", "200", "msg", "", "result", obj("code", codes.get(u.uid), "cache_time", 3600, "current_time", Store.now()));
            case "recordCode":
                return c.get("code").equals(codes.get(u.uid)) ? BackendServer.ok(obj("uid", u.uid, "code", c.get("code"))) : BackendServer.err(1022017, "code已失效");
            default:
                return BackendServer.err(404, "not served by the stand-in: " + c.path);
        }
    }

    /**
     * The older bindings' change-phone page (appwap/changePhone?code=&uid=, her web code): its form posts a new number,
     * which is sent a code, then that code, which binds the number to her; the page then hands back to the app through
     * its bridge (webViewFinish), which reloads her bindings.
     */
    private Object changePhone(BackendServer.Call c) {
        Store.User u = s.user(c.uid());
        String phone = c.get("cellphone"), body;
        if (u == null || !c.get("code").equals(codes.get(u.uid))) body = "<p>code已失效，请返回重试</p>";
        else if (phone.isEmpty() || !"POST".equals(c.method)) body = "<p>当前绑定 " + u.cellphone + "</p><form method=\"post\"><input name=\"cellphone\" placeholder=\"新手机号\"><button>获取验证码</button></form>";
        else if (!phone.matches("1\\d{10}")) body = "<p>请输入正确的手机号</p>";
        else if (s.findByAccount(phone) != null) body = "<p>该手机号已注册</p>";
        else if (c.get("sms_verify_code").isEmpty()) {
            s.smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            body = codeForm("验证码已发送至 ", phone);
        } else if (!codeMatches(c)) body = codeForm("验证码错误，请重新输入 ", phone);
        else {
            u.cellphone = phone;
            s.smsCodes.remove(phone);
            body = "<p>手机号已更换为 " + phone + "</p><script>android.webViewFinish()</script>";
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>更换手机号</title></head><body><h2>更换手机号</h2>" + body + "</body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The change-phone page's second step: the code sent to the new number (a checked number, so written as is). */
    private static String codeForm(String say, String phone) {
        return "<p>" + say + phone + "</p><form method=\"post\"><input type=\"hidden\" name=\"cellphone\" value=\"" + phone
                + "\"><input name=\"sms_verify_code\" placeholder=\"验证码\"><button>确定</button></form>";
    }
}
