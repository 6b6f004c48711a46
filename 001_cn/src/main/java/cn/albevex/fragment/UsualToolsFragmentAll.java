package cn.albevex.fragment;

/**
 * The tools list of every stage, shown when the server turns the tabs off: the list of
 * UsualToolsFragmentTwo for user stage "0".
 */
public class UsualToolsFragmentAll extends UsualToolsFragmentTwo {

	@Override
	String userTid() {
		return "0";
	}
}
