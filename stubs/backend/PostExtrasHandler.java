// Stand-in back end (see BackendServer): what the post detail loads beside the post — its vote and
// votes, the likes and hot replies of a page, the related posts of its circle.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class PostExtrasHandler {

    private final Store s;
    private final PostHandler posts;

    PostExtrasHandler(Store s) {
        this.s = s;
        this.posts = new PostHandler(s);
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("mmq_get_vote_info.php", this::voteInfo);
        r.put("mmq_vote.php", this::vote);
        r.put("mmq_thread_extend.php", this::extend);
        r.put("mmq_help_recommend.php", this::related);
    }

    /** GetVoteInfoBean: the options with their turnout, the total, and whether the caller voted. */
    private Object voteInfo(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        return ok(obj("tid", p.tid, "vote_info", PostHandler.voteInfo(p), "total_turnout", String.valueOf(p.votes.size()),
                "has_vote", p.votes.containsKey(c.uid()) ? "1" : "0"));
    }

    /** A vote (opid) on a vote post, once per user; the author may not vote. */
    private Object vote(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        if (c.uid() == null) return err(1001, "请先登录");
        int opid = c.num("opid", 0);
        if (opid < 1 || opid > p.voteOptions.size()) return err(2011, "投票选项不存在");
        if (c.uid().equals(p.authorid)) return err(2012, "不能给自己的帖子投票");
        if (p.votes.containsKey(c.uid())) return err(2013, "已经投过票了");
        p.votes.put(c.uid(), String.valueOf(opid));
        return ok(obj("tid", p.tid, "vote_info", PostHandler.voteInfo(p)), "投票成功");
    }

    /** A page's extras: likes of its replies (pids), the three most liked replies, whether the caller has replied. */
    private Object extend(BackendServer.Call c) {
        Store.Post p = s.posts.get(c.get("tid"));
        if (p == null) return err(2002, "帖子不存在或已删除");
        String me = c.uid();
        List<Object> likes = new ArrayList<>();
        for (String pid : c.get("pids").split(",")) {
            Store.Reply r = s.replies.get(pid.trim());
            if (r != null) likes.add(obj("pid", r.pid, "is_like", r.likes.contains(me) ? 1 : 0, "like_count", r.likes.size()));
        }
        List<Store.Reply> liked = new ArrayList<>();
        for (Store.Reply r : p.replies) if (!r.likes.isEmpty()) liked.add(r);
        liked.sort((a, b) -> b.likes.size() - a.likes.size());
        List<Object> hot = new ArrayList<>();
        for (Store.Reply r : liked.subList(0, Math.min(3, liked.size()))) hot.add(posts.replyItem(p, r, me));
        boolean replied = false;
        for (Store.Reply r : p.replies) replied |= r.authorid != null && r.authorid.equals(me);
        return ok(obj("hotReply", hot, "post_like", 1, "reply_status", replied ? 1 : 0, "likes", likes));
    }

    /** Up to five other posts of the same circle, the most replied first. */
    private Object related(BackendServer.Call c) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.newestPosts()) if (p.fid.equals(c.get("fid")) && !p.tid.equals(c.get("tid"))) list.add(p);
        list.sort((a, b) -> b.replies.size() - a.replies.size());
        List<Object> out = new ArrayList<>();
        for (Store.Post p : list.subList(0, Math.min(5, list.size()))) {
            out.add(obj("tid", p.tid, "fid", p.fid, "siteflag", "mmq", "subject", p.subject, "author", posts.authorName(p),
                    "authorid", p.authorid, "replies", String.valueOf(p.replies.size())));
        }
        return ok(obj("list", out));
    }
}
