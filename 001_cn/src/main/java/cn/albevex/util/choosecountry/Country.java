package cn.albevex.util.choosecountry;

import java.io.Serializable;

/**
 * One country or region of the zone list: its id, its name and its phone area number.
 */
public class Country implements Serializable {

	private String id;
	private String name;
	private String no;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}
}
