package cn.albevex.util;

import android.content.Context;

import cn.albevex.util.preference.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's values as the older screens ask for them, read from UserInfoUtil.
 */
public class UserInfoManager {

	/** Hears when the signed-in user changes. */
	public interface UserInfoListener extends UserInfoUtil.OnUidChangedListener {
	}

	private static UserInfoManager instance;

	private final UserInfoUtil info;

	private UserInfoManager(Context context) {
		info = UserInfoUtil.getUserInfo(context);
	}

	public static synchronized UserInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoManager(context.getApplicationContext());
		}
		return instance;
	}

	public String getUid() {
		return info.getUid();
	}

	/** The user's name in the live rooms: the uid. */
	public String getIdentifier() {
		return info.getUid();
	}

	public String getHash() {
		return info.getHash();
	}

	public String getUname() {
		return info.getUname();
	}

	/**
	 * "1" while the user still has the name the server made up.
	 */
	public String getUsernameStatus() {
		return info.IsRand();
	}

	public String getAvatarUrl() {
		return info.getUAvatar();
	}

	/**
	 * The baby's birthday, or the due date while pregnant ("yyyy-MM-dd").
	 */
	public String getBabyBirthday() {
		return info.getBabyBirth();
	}

	/**
	 * "1" preparing, "2" pregnant, "3" baby born.
	 */
	public String getBbType() {
		return info.getBB_type();
	}

	/**
	 * The stage text, e.g. the baby's age.
	 */
	public String getBbMessage() {
		return info.getBB_message();
	}

	public void setBabyName(String name) {
		info.setBaby_name(name);
	}

	public void setBabySex(boolean isBoy) {
		info.setBaby_sex(isBoy);
	}

	/** The live session the live service gives at sign-in: own room number, cover upload keys and token. */
	private String liveRoomNum;
	private List<String> liveUploadKeys = new ArrayList<>();
	private String liveUploadToken;

	public void setLiveSession(String roomNum, List<String> uploadKeys, String uploadToken) {
		liveRoomNum = roomNum;
		liveUploadKeys = uploadKeys;
		liveUploadToken = uploadToken;
	}

	/** The user's live role: 1 for a host (the live service gave an own room at sign-in), else 0. */
	public int getLevel() {
		return liveRoomNum != null ? 1 : 0;
	}

	/** True until the live service has signed the user in. */
	public boolean needsLiveSession() {
		return liveUploadToken == null;
	}

	/** A host's id in the live rooms is the uid. */
	public String getHostId() {
		return info.getUid();
	}

	public String getRoomNum() {
		return liveRoomNum;
	}

	public List<String> getUploadKeys() {
		return liveUploadKeys;
	}

	public String getUploadToken() {
		return liveUploadToken;
	}
}
