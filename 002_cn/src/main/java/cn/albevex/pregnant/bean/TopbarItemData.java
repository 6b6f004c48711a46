package cn.albevex.pregnant.bean;

/**
 * One day of the baby's first year in the top bar: its day number (1-based), its label such as
 * "2月4天", and whether it is the checked one.
 */
public class TopbarItemData {
	private int days;
	private String name;
	private boolean checked;

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
