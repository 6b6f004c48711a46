// Stand-in back end (see BackendServer): uploads — images and avatars are stored and served back;
// upload-token requests point the uploader here.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class UploadHandler {

    private final Store s;

    UploadHandler(Store s) {
        this.s = s;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("upload", this::upload);            // tp host …/attachment/upload, and any other multipart POST
        r.put("uploadicon.php", this::avatar);
        r.put("files", this::file);
        r.put("get_muilt_upload_token.php", this::tokens);
        for (String token : new String[]{"get_upload_token.php", "upload_image_token.php",
                "topic_image_token.php", "getcity_image_token.php", "get_avatar_upload_token.php", "upload/getQiniuToken"}) {
            r.put(token, this::token);
        }
    }

    /** Stores the file part (any field name, e.g. Filedata or file) and answers its id and URL; an avatar becomes its owner's icon. */
    private Object upload(BackendServer.Call c) {
        if (c.file == null || c.file.length == 0) return err(4001, "没有收到文件");
        Store.Upload u = s.addUpload(c.get("key"), c.fileType, c.file);
        String[] avatarOf = c.get("token").split("-");   // an avatar token names its owner: avatar-<uid>-<n>
        Store.User user = avatarOf.length == 3 && "avatar".equals(avatarOf[0]) ? s.user(avatarOf[1]) : null;
        if (user != null) user.icon = c.base + "/files/" + u.aid;
        return answer(c, u);
    }

    /** A new avatar: stored like any upload, and the caller's icon points at it. */
    private Object avatar(BackendServer.Call c) {
        Store.User user = s.user(c.uid());
        if (user == null) return err(1001, "请先登录");
        if (c.file == null || c.file.length == 0) return err(4001, "没有收到文件");
        Store.Upload u = s.addUpload(c.get("key"), c.fileType, c.file);
        user.icon = c.base + "/files/" + u.aid;
        return answer(c, u);
    }

    /** The shapes the uploaders read: status 1 with data.aid, or code 0 with msg "success" and data's picture sizes. */
    private static Object answer(BackendServer.Call c, Store.Upload u) {
        String url = c.base + "/files/" + u.aid;
        Map<String, Object> res = ok(obj("aid", u.aid, "key", u.key, "url", url, "big", url, "middle", url, "small", url,
                "welfare_coin_data", obj("opt_coins", 0)), "success");
        res.putAll(obj("code", 0, "key", u.key, "hash", u.aid, "aid", u.aid, "url", url));
        return res;
    }

    /** GET /files/<id>: the stored bytes with their type. */
    private Object file(BackendServer.Call c) {
        Store.Upload u = s.findUpload(c.path.substring(c.path.lastIndexOf('/') + 1));
        if (u == null) return new BackendServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        return new BackendServer.Raw(200, u.type, u.data);
    }

    /** One token a picture of img_params (a JSON list), in its order: {zone, args: {token, key}}, the key under its subdir. */
    private Object tokens(BackendServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Object img : (List<?>) Json.parse(c.get("img_params").isEmpty() ? "[]" : c.get("img_params"))) {
            Object dir = img instanceof Map ? ((Map<?, ?>) img).get("subdir") : null;
            String token = "local-" + System.nanoTime();
            String key = (dir == null || "".equals(dir) ? "" : dir + "/") + c.get("app_name") + "-" + token;
            list.add(obj("zone", obj("host", c.base, "backup_host", c.base, "ip1", "", "ip2", ""), "upload_api", c.base + "/upload",
                    "args", obj("token", token, "key", key)));
        }
        return ok(obj("list", list));
    }

    /** Where to upload: this server; the token is only echoed back by the uploader. */
    private Object token(BackendServer.Call c) {
        String token = (c.path.endsWith("get_avatar_upload_token.php") && c.uid() != null ? "avatar-" + c.uid() + "-" : "local-")
                + System.nanoTime();
        String api = c.base + "/upload";
        return ok(obj("token", token, "upload_api", api, "url", api, "path", "", "http_post_file_key", "file",
                "args", obj("token", token, "key", "")));
    }
}
