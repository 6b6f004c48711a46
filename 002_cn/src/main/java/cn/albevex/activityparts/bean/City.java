package cn.albevex.activityparts.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Table city: the region tree, each row naming its parent by pid; level 1 rows are provinces.
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "city")
public class City implements Serializable {
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String level;
	@DatabaseField
	private int pid;

	public City() {
	}

	public String getName() {
		return name;
	}
}
