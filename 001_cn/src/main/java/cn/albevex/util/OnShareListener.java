package cn.albevex.util;

/**
 * Told whether a share made through LoginManager went through.
 */
public interface OnShareListener {
	void OnShare(boolean isshare);
}
