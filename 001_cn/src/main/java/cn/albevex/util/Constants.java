package cn.albevex.util;

/**
 * Intent extra keys shared by the older list and detail screens.
 */
public class Constants {
	/** The tapped post (a CirclePostListBean) handed to the post screen. */
	public static final String EXTRA_POST = "post";
}
