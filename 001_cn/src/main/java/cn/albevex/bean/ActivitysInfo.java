package cn.albevex.bean;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An event's details ("activity_data" of the event detail answer): state, sign-up state, type,
 * picture, dates, place, counts, the credits and money it costs. Its sign-up form fields come as
 * "profiles".
 */
public class ActivitysInfo implements Serializable {
	private String status;
	private String apply_status;
	private String isback;
	private String classname;
	private String thumb;
	private String attachurl;
	private String start_date;
	private String end_date;
	private String place;
	private String applynumber;
	private String number;
	private String credit;
	private String cost;

	/** The sign-up form fields of the answer: "profiles" in activity_data, or at the top. */
	public static List<ProfileBean> getProfiles(String json) {
		List<ProfileBean> profiles = new ArrayList<ProfileBean>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject data = obj.optJSONObject("activity_data");
			JSONArray array = data != null ? data.optJSONArray("profiles") : null;
			if (array == null) {
				array = obj.optJSONArray("profiles");
			}
			Gson gson = new Gson();
			for (int i = 0; array != null && i < array.length(); i++) {
				profiles.add(gson.fromJson(array.get(i).toString(), ProfileBean.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profiles;
	}

	public String getStatus() {
		return status;
	}

	public String getApply_status() {
		return apply_status;
	}

	public String getIsback() {
		return isback;
	}

	public String getClassname() {
		return classname;
	}

	public String getThumb() {
		return thumb == null ? "" : thumb;
	}

	public String getAttachurl() {
		return attachurl;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getPlace() {
		return place;
	}

	public String getApplynumber() {
		return applynumber;
	}

	public String getNumber() {
		return number;
	}

	public String getCredit() {
		return credit;
	}

	public String getCost() {
		return cost;
	}
}
