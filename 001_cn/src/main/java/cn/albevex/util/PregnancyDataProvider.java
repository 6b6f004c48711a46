package cn.albevex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The weeks of the baby growth gallery: the first three years, week 1 at offset 1.
 */
public class PregnancyDataProvider {
	static final int WEEKS = 156;

	public static List<PregnancyWeekInfo> loadWeeks() {
		List<PregnancyWeekInfo> weeks = new ArrayList<PregnancyWeekInfo>();
		for (int i = 1; i <= WEEKS; i++) {
			weeks.add(new PregnancyWeekInfo(String.valueOf(i), "周", i));
		}
		return weeks;
	}
}
