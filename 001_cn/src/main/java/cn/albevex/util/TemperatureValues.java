package cn.albevex.util;

/**
 * The choices of the basal temperature wheels: whole degrees 35 to 42 and hundredths 00 to 99
 * (the calendar opens them on 36 and 50).
 */
public class TemperatureValues {
	public static final String[] INTEGER_PARTS = {"35", "36", "37", "38", "39", "40", "41", "42"};

	public static final String[] DECIMAL_PARTS = new String[100];

	static {
		for (int i = 0; i < DECIMAL_PARTS.length; i++) {
			DECIMAL_PARTS[i] = i < 10 ? "0" + i : String.valueOf(i);
		}
	}
}
