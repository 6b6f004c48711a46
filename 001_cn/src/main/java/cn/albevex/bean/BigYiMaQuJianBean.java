/*
 * ORMLite-mapped row of table dy_qujian, holding a month string and a start and an end. Each of
 * the start and end is stored twice, once as a long and once as a string, with plain getters and
 * setters. Nothing in this class keeps a long value and its string form in step; callers must set
 * both.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@SuppressWarnings("serial")
@DatabaseTable(tableName="dy_qujian")
public class BigYiMaQuJianBean implements Serializable {
	/** 孕月 */
	@DatabaseField
	private String idmoth;
	/** 时间 */
	@DatabaseField
	private long day_start;
	/** 时间 */
	@DatabaseField
	private String daystr_start;
	/** 时间 */
	@DatabaseField
	private long day_end;
	/** 时间 */
	@DatabaseField
	private String daystr_end;
	
	/**
	 * Takes its arguments in the order start long, start string, end long, end string.
	 */
	public BigYiMaQuJianBean(String idmoth, long day_start,
			String daystr_start, long day_end, String daystr_end) {
		super();
		this.idmoth = idmoth;
		this.day_start = day_start;
		this.daystr_start = daystr_start;
		this.day_end = day_end;
		this.daystr_end = daystr_end;
	}

	/**
	 * ORMLite creates rows it reads through this no-argument constructor.
	 */
	public BigYiMaQuJianBean() {
		super();
	}

	public long getDay_end() {
		return day_end;
	}

	public long getDay_start() {
		return day_start;
	}

	public String getDaystr_end() {
		return daystr_end;
	}

	public String getDaystr_start() {
		return daystr_start;
	}

	public String getIdmoth() {
		return idmoth;
	}

	public void setDay_end(long day_end) {
		this.day_end = day_end;
	}

	public void setDay_start(long day_start) {
		this.day_start = day_start;
	}

	public void setDaystr_end(String daystr_end) {
		this.daystr_end = daystr_end;
	}

	public void setDaystr_start(String daystr_start) {
		this.daystr_start = daystr_start;
	}

	public void setIdmoth(String idmoth) {
		this.idmoth = idmoth;
	}
	
}
