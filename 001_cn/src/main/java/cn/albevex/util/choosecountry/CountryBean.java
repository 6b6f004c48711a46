package cn.albevex.util.choosecountry;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the zone list (the frequent group first, then the full list).
 */
public class CountryBean implements Serializable {

	private List<Country> country;

	public List<Country> getCountry() {
		return country;
	}
}
