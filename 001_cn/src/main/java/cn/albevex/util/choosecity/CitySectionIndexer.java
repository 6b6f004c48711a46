/*
 * SectionIndexer over a hot section followed by A to Z, built from the sort keys of an already
 * sorted list. An item's section is chosen by the first character of its key, and any key that
 * does not begin with a listed letter falls into section 0. sectionPositions stores the first
 * position of each section. An empty section takes the previous section's start, and hasSection
 * and getSectionForPosition depend on that.
 */
package cn.albevex.util.choosecity;

import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;

public class CitySectionIndexer implements SectionIndexer {

	/**
	 * The section names and the hot name are static, so setHotSectionName relabels section 0 for
	 * every indexer.
	 */
	private static int emptySectionIndex = 0;
	private static String EMPTY_SECTION_NAME = "热";

	private static String[] sections = new String[] { "热","A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	private int[] sectionPositions = null;
	private int count = 0;

	public CitySectionIndexer(List<CityItem> items) {
		this.count = items.size();
		buildSectionIndex(items);
	}

	public static void setHotSectionName(String name) {
		EMPTY_SECTION_NAME = name;
		sections[0] = name;
	}

	public int getSectionIndex(String sectionName) {
		if (sectionName == null) {
			return emptySectionIndex;
		}
		String normalized = sectionName.trim();
		if (normalized.length() == 0) {
			return emptySectionIndex;
		}
		// Only the first character counts: the key "beijing" gives "B", which is index 2, while a
		// key starting with "#" or a digit matches nothing and falls into section 0.
		normalized = String.valueOf(normalized.charAt(0))
				.toUpperCase();
		for (int i = 0, len = sections.length; i < len; i++) {
			if (sections[i].equals(normalized)) {
				return i;
			}
		}
		return emptySectionIndex;
	}

	public String getSectionName(String sequence) {
		int index = getSectionIndex(sequence);
		return sections[index];
	}

	/**
	 * Assumes the items are sorted so that section starts rise with the section index, which the
	 * binary searches need. For keys "anshan", "beijing" and "dalian", the first pass gives A=0,
	 * B=1 and D=2. The second pass then fills hot=-1, C=1, and E through Z=2.
	 */
	public void buildSectionIndex(List<CityItem> items) {
		this.sectionPositions = new int[sections.length];
		Arrays.fill(sectionPositions, -1);
		int currPosition = 0;
		for (CityItem unit : items) {
			int sectionIndex = getSectionIndex(unit.getSortKey());
			if (sectionPositions[sectionIndex] == -1) {
				sectionPositions[sectionIndex] = currPosition;
			}
			currPosition++;
		}
		int previous = -1;
		for (int i = 0, len = sections.length; i < len; i++) {
			if (sectionPositions[i] == -1) {
				sectionPositions[i] = previous;
			}
			previous = sectionPositions[i];
		}
	}

	public boolean hasSection(int position) {
		// True wherever some section starts, including starts that empty sections copied.
		return Arrays.binarySearch(sectionPositions, position) > -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// An out-of-range section gives -1, and so does an empty leading section.
		if (section < 0 || section >= sections.length) {
			return -1;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count) {
			return -1;
		}
		int index = Arrays.binarySearch(sectionPositions, position);
		// A miss is mapped to the section just before the insertion point. In the example above,
		// position 3 gives insertion point 27 and index 26, and the walk back stops at D (4).
		index = index < 0 ? -index - 2 : index;
		// Steps back over empty sections that copied the same start, so the first section that
		// really starts there is returned; in the example, position 1 gives B rather than C.
		while (index > 0 && sectionPositions[index - 1] == sectionPositions[index]) {
			index--;
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}
}
