package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.post.write.PostsEntry;

/**
 * 回复圈子帖子，按 fid、tid、标题与楼主打开。回复由发帖页的圈子回复模式写出；
 * 这里把参数交给它，并把它的结果原样交回给打开本页的帖子详情
 */
public class CircleReplyPosts extends ReplyPosts {

	@Override
	PostsEntry createEntry(Intent intent) {
		PostsEntry entry = new PostsEntry(PostsEntry.MODE_CIRCLE_REPLY_POSTS);
		entry.setFid(intent.getStringExtra("fid"));
		entry.setTid(intent.getStringExtra("tid"));
		entry.setTitle(intent.getStringExtra("title"));
		entry.setAuthor(intent.getStringExtra("author"));
		entry.setAuthorid(intent.getStringExtra("authorid"));
		return entry;
	}
}
