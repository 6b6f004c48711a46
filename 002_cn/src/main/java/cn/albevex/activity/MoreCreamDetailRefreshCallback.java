/*
 * Error-view retry action that calls requestPosts(true), unlike the pull handlers, which pass
 * false.
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

class MoreCreamDetailRefreshCallback implements ErrorViewHelper.ResultCallback {
	final MoreCreamDetailPosts posts;
	MoreCreamDetailRefreshCallback(MoreCreamDetailPosts posts){
		this.posts = posts;
	}
	@Override
	public void Result() {
		posts.requestPosts(true);
	}
}
