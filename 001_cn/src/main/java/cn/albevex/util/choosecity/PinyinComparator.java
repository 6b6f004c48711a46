package cn.albevex.util.choosecity;

import java.util.Comparator;

/**
 * 按拼音排序键比较
 */
public class PinyinComparator implements Comparator<CityItem> {

	@Override
	public int compare(CityItem lhs, CityItem rhs) {
		// A null key compares as less than any non-null key.
		if(lhs.getSortKey() == null || rhs.getSortKey() == null){
			return lhs.getSortKey() == rhs.getSortKey() ? 0 : (lhs.getSortKey() == null ? -1 : 1);
		}
		return lhs.getSortKey().compareTo(rhs.getSortKey());
	}

}
