/*
 * HTTP callback for a "useful" vote on a reply. On success it flips the reply bean's useful flag
 * and count, redraws the view with setData, then lets the base class finish handling the result.
 */
package cn.albevex.listitem;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.util.StringUtils;

class ReplyVoteResponseHandler extends HttpCallback {
    final MustBuyReplyView replyView;

    ReplyVoteResponseHandler(MustBuyReplyView mustBuyReplyView, Context context) {
        super(context);
        this.replyView = mustBuyReplyView;
    }

    @Override
    protected void onPtSucc(String code, Object obj) {
        // The success payload is cast to String before being handled.
        onVoteResult(code, (String) obj);
    }

    protected void onVoteResult(String code, String result) {
        // "1" means the user already voted, so the count drops by one (e.g. "4" to "3") and the
        // flags clear. Any other value raises the count and sets them.
        if ("1".equals(this.replyView.replyBean.getIs_useful())) {
            this.replyView.replyBean.setUseful_num("" + (StringUtils.toInt(this.replyView.replyBean.getUseful_num()) - 1));
            this.replyView.replyBean.setIs_useful("0");
            this.replyView.replyBean.setZan(false);
        } else {
            this.replyView.replyBean.setUseful_num("" + (StringUtils.toInt(this.replyView.replyBean.getUseful_num()) + 1));
            this.replyView.replyBean.setIs_useful("1");
            this.replyView.replyBean.setZan(true);
        }
        // The bean is changed in place, so setData must come after the update to show the new
        // count.
        this.replyView.setData(this.replyView.replyBean);
        super.onPtSucc(code, result);
    }
}
