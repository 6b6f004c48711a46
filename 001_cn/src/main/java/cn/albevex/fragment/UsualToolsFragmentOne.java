package cn.albevex.fragment;

/**
 * The tools list of 备孕 (the first tab): the list of UsualToolsFragmentTwo for user stage "1".
 */
public class UsualToolsFragmentOne extends UsualToolsFragmentTwo {

	@Override
	String userTid() {
		return "1";
	}
}
