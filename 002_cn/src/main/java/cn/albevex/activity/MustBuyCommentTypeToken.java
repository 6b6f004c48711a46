/*
 * Gson TypeToken subclass that carries the type MustBuyReplyCommentBean<List<MustBuyReplyBean>>,
 * so the full parameterized type can be read at runtime.
 */
package cn.albevex.activity;

import cn.albevex.bean.MustBuyReplyBean;
import cn.albevex.bean.MustBuyReplyCommentBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MustBuyCommentTypeToken extends
		TypeToken<MustBuyReplyCommentBean<List<MustBuyReplyBean>>> {
	final MustBuyReplyComment owner;

	MustBuyCommentTypeToken(MustBuyReplyComment owner) {
		this.owner = owner;
	}

}
