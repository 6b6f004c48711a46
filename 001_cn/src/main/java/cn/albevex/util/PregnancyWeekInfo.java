package cn.albevex.util;

/**
 * A week of the baby growth gallery: the number and unit shown ("3" + "周") and the offset the
 * pregnancy data request asks for.
 */
public class PregnancyWeekInfo {
	private final String week;
	private final String weekSuffix;
	private final int offset;

	public PregnancyWeekInfo(String week, String weekSuffix, int offset) {
		this.week = week;
		this.weekSuffix = weekSuffix;
		this.offset = offset;
	}

	public String getWeek() {
		return week;
	}

	public String getWeekSuffix() {
		return weekSuffix;
	}

	public int getOffset() {
		return offset;
	}
}
