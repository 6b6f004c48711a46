/*
 * ORMLite-mapped row of table dy_day, keyed by the StringDate string. It holds a month string, a
 * millisecond timestamp stored in column "day", several int flags and a Tiwen string, each with a
 * plain getter and setter. toString renders only the timestamp, as a yyyy-MM-dd date.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName="dy_day")
public class BigYiMaDayBean implements Serializable{
	
	/** 孕月 */
	@DatabaseField
	private String idmoth;
	/** 时间 */
	@DatabaseField(columnName = "day")
	private long date;
	/** 是否同房 */
	@DatabaseField
	private int IsTongFang;
	@DatabaseField
	private int IsTiWen;
	@DatabaseField
	private int IsJiaoLang;
	/** 是否有红线 */
	@DatabaseField
	private int IsStart;
	/** 是否红线尾 */
	@DatabaseField
	private int IsEnd;
	/** 颜色标志 */
	@DatabaseField
	private int Whatcolor;
	/**
	 * Stored as a text column, unlike the int flags declared above it.
	 */
	@DatabaseField
	private String Tiwen;
	/** 唯一id */
	@DatabaseField(id = true)
	private String StringDate;
	
	/**
	 * Sets all ten columns in one call. The six ints run from isTongFang to whatcolor, and the
	 * last argument becomes the primary key.
	 */
	public BigYiMaDayBean(String idmoth, long date, int isTongFang,
			int isTiWen, int isJiaoLang, int isStart, int isEnd, int whatcolor,
			String tiwen, String stringDate) {
		super();
		this.idmoth = idmoth;
		this.date = date;
		IsTongFang = isTongFang;
		IsTiWen = isTiWen;
		IsJiaoLang = isJiaoLang;
		IsStart = isStart;
		IsEnd = isEnd;
		Whatcolor = whatcolor;
		Tiwen = tiwen;
		StringDate = stringDate;
	}

	/**
	 * ORMLite builds rows it reads through a no-argument constructor, so this one must stay.
	 */
	public BigYiMaDayBean() {
		super();
	}
	
	public long getDate() {
		return date;
	}

	public String getIdmoth() {
		return idmoth;
	}

	public int getIsEnd() {
		return IsEnd;
	}

	public int getIsJiaoLang() {
		return IsJiaoLang;
	}

	public int getIsStart() {
		return IsStart;
	}
	

	public int getIsTiWen() {
		return IsTiWen;
	}

	public int getIsTongFang() {
		return IsTongFang;
	}

	public String getStringDate() {
		return StringDate;
	}

	public String getTiwen() {
		return Tiwen;
	}

	public int getWhatcolor() {
		return Whatcolor;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setIdmoth(String idmoth) {
		this.idmoth = idmoth;
	}

	public void setIsEnd(int isEnd) {
		IsEnd = isEnd;
	}

	public void setIsJiaoLang(int isJiaoLang) {
		IsJiaoLang = isJiaoLang;
	}

	public void setIsStart(int isStart) {
		IsStart = isStart;
	}

	public void setIsTiWen(int isTiWen) {
		IsTiWen = isTiWen;
	}

	public void setIsTongFang(int isTongFang) {
		IsTongFang = isTongFang;
	}

	public void setStringDate(String stringDate) {
		StringDate = stringDate;
	}

	public void setTiwen(String tiwen) {
		Tiwen = tiwen;
	}

	public void setWhatcolor(int whatcolor) {
		Whatcolor = whatcolor;
	}

	@Override
	public String toString() {
		// Builds a new formatter on each call and uses the device's default time zone. For
		// example, a date of 0 prints 1970-01-01 in a UTC zone but 1969-12-31 in a zone behind
		// UTC.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
	}
}
