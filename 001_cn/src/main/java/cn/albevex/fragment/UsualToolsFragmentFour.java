package cn.albevex.fragment;

/**
 * The tools list of 其他 (the fourth tab): the list of UsualToolsFragmentTwo for user stage "4".
 */
public class UsualToolsFragmentFour extends UsualToolsFragmentTwo {

	@Override
	String userTid() {
		return "4";
	}
}
