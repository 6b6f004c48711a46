package cn.albevex.util;

/**
 * What to share once the user has come back from signing in to a share platform (the circle
 * page's weibo and qzone buttons).
 */
public interface ShareCallback {
	void share();
}
