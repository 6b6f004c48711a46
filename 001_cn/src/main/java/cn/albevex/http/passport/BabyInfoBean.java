/*
 * Plain serializable holder for one baby's profile record. Every field is a String, including
 * birthday, sex and status. The getters and setters only read and assign, so any parsing or
 * checking of values happens in the code that uses this class.
 */
package cn.albevex.http.passport;

import java.io.Serializable;

/**
 * Serializable, so the fields stay simple types. Any value a caller sets is held as given, with no
 * trimming or format check.
 */
public class BabyInfoBean implements Serializable {

	private String id;
	private String bb_type;
	private String bb_nickname;
	private String bb_birthday;
	private String bb_sex;
	private String bb_message;
	private String which_kids;
	private String is_rand;
	private String bb_status;
	
	/**
	 * Birthday is kept as raw text in whatever format the source supplied, and it is not parsed
	 * here.
	 */
	public String getBb_birthday() {
		return bb_birthday;
	}

	public String getBb_message() {
		return bb_message;
	}

	public String getBb_nickname() {
		return bb_nickname;
	}

	public String getBb_sex() {
		return bb_sex;
	}

	public String getBb_status() {
		return bb_status;
	}

	public String getBb_type() {
		return bb_type;
	}

	public String getId() {
		return id;
	}

	public String getIs_rand() {
		return is_rand;
	}

	public String getWhich_kids() {
		return which_kids;
	}

	/**
	 * Setters accept null and empty strings unchanged, so readers must handle both.
	 */
	public void setBb_birthday(String bb_birthday) {
		this.bb_birthday = bb_birthday;
	}

	public void setBb_message(String bb_message) {
		this.bb_message = bb_message;
	}

	public void setBb_nickname(String bb_nickname) {
		this.bb_nickname = bb_nickname;
	}

	public void setBb_sex(String bb_sex) {
		this.bb_sex = bb_sex;
	}

	public void setBb_status(String bb_status) {
		this.bb_status = bb_status;
	}

	public void setBb_type(String bb_type) {
		this.bb_type = bb_type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_rand(String is_rand) {
		this.is_rand = is_rand;
	}

	public void setWhich_kids(String which_kids) {
		this.which_kids = which_kids;
	}

}
