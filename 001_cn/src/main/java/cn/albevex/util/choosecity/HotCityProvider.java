/*
 * Builds a new list of fixed hot cities on each call. Each entry is a CityBean with a fixed id and
 * a name that starts with "#" and then a letter. The city chooser appends this list to every city
 * list it receives.
 */
package cn.albevex.util.choosecity;

import cn.albevex.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 */
public class HotCityProvider {

	public static List<CityBean> createHotCities() {

		//广州 天津 北京。西安。青岛 成都。重庆 沈阳。济南 深圳。长沙 无锡 郑州

		List<CityBean> list = new ArrayList<CityBean>();
		
		// In the city chooser, substring(1) removes the leading "#", and the letter is removed by
		// the [a-zA-Z] stripping when a name is shown or saved. SearchTask leaves out items whose
		// full pinyin contains "#", which is its check for hot cities.
		CityBean city = new CityBean();
		city.setId("289");
		city.setName("#a广州市");
		list.add(city);
		
		city = new CityBean();
		city.setId("2");
		city.setName("#b天津市");
		list.add(city);
		
		city = new CityBean();
		city.setId("1");
		city.setName("#c北京市");
		list.add(city);
		
		city = new CityBean();
		city.setId("438");
		city.setName("#d西安市");
		list.add(city);
		
		city = new CityBean();
		city.setId("224");
		city.setName("#e青岛市");
		list.add(city);
		
		city = new CityBean();
		city.setId("385");
		city.setName("#f成都市");
		list.add(city);
		
		city = new CityBean();
		city.setId("22");
		city.setName("#g重庆市");
		list.add(city);
		
		city = new CityBean();
		city.setId("107");
		city.setName("#l沈阳市");
		list.add(city);
		
		city = new CityBean();
		city.setId("223");
		city.setName("#m济南市");
		list.add(city);
		
		city = new CityBean();
		city.setId("291");
		city.setName("#n深圳市");
		list.add(city);
		
		
		city = new CityBean();
		city.setId("275");
		city.setName("#o长沙市");
		list.add(city);
		
		city = new CityBean();
		city.setId("163");
		city.setName("#p无锡市");
		list.add(city);
		
		city = new CityBean();
		city.setId("240");
		city.setName("#q郑州市");
		list.add(city);

		return list;
	}
}
