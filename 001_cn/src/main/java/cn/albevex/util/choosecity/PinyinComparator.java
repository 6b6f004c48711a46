package cn.albevex.util.choosecity;

import java.util.Comparator;

/**
 * 按拼音排序键比较
 */
public class PinyinComparator implements Comparator<CityItem> {

	@Override
	public int compare(CityItem lhs, CityItem rhs) {
		// A null key compares as less, whichever side it is on.
		if(lhs.getSortKey() == null || rhs.getSortKey() == null){
			return -1;
		}
		return lhs.getSortKey().compareTo(rhs.getSortKey());
	}

}
