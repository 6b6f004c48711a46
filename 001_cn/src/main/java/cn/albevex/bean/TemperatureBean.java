package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Table dy_temperature, one row per basal temperature reading. idmoth holds the day's string date
 * (yyyy-MM-dd), day its epoch milliseconds; temper1 and temper2 are the whole and decimal parts and
 * message the reading as shown (e.g. 36.50°C).
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "dy_temperature")
public class TemperatureBean implements Serializable {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String idmoth;
	@DatabaseField
	private long day;
	@DatabaseField
	private String temper1;
	@DatabaseField
	private String temper2;
	@DatabaseField
	private String message;

	public TemperatureBean() {
	}

	public String getIdmoth() {
		return idmoth;
	}

	public void setIdmoth(String idmoth) {
		this.idmoth = idmoth;
	}

	public long getDay() {
		return day;
	}

	public void setDay(long day) {
		this.day = day;
	}

	public String getTemper1() {
		return temper1;
	}

	public void setTemper1(String temper1) {
		this.temper1 = temper1;
	}

	public String getTemper2() {
		return temper2;
	}

	public void setTemper2(String temper2) {
		this.temper2 = temper2;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
