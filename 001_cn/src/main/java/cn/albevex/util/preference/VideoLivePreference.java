/*
 * Holds live-video session values in plain fields on one lazily created shared instance: a room
 * number, state flags, identity and signature strings, an upload token and a key list. None of
 * these values is written through BasePreference, so they last only as long as the process.
 * clearLiveData resets the sign-in identity and the sign-out and kick flags, leaving the rest in
 * place.
 */
package cn.albevex.util.preference;

import android.content.Context;

import cn.albevex.util.MMApplication;

import java.util.List;

public class VideoLivePreference extends BasePreference {
	private static VideoLivePreference mVideoLiveInfo;
	public String LiveRecordFileName;
	/**
	 * -1 until setMyRoomNum is called.
	 */
	private int myRoomNum = -1;
	/**
	 * Starts true and changes only through setFirstlaugh.
	 */
	private boolean firstlaugh = true;
	private boolean imKicOut = false;
	private boolean bLiveAnimator;
	private String beatInt;
	private String identifier;
	private String userSig;
	private String qiNiuToken;
	public boolean userSignOut;
	private List<String> qiNiuKeys;

	public int getId_status() {
		return id_status;
	}

	public void setId_status(int id_status) {
		this.id_status = id_status;
	}

	/**
	 * Defaults to 0 and is not touched by clearLiveData.
	 */
	private int id_status;

	protected VideoLivePreference(Context context) {
		super(context);
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized VideoLivePreference getInstance() {
		if (mVideoLiveInfo == null) {
			mVideoLiveInfo = new VideoLivePreference(MMApplication.getAppContext());
		}
		return mVideoLiveInfo;
	}

	public boolean isImKicOut() {
		return imKicOut;
	}

	public void setImKicOut(boolean imKicOut) {
		this.imKicOut = imKicOut;
	}

	public boolean isFirstlaugh() {
		return firstlaugh;
	}

	public void setFirstlaugh(boolean firstlaugh) {
		this.firstlaugh = firstlaugh;
	}

	public int getMyRoomNum() {
		return myRoomNum;
	}

	public void setMyRoomNum(int myRoomNum) {
		this.myRoomNum = myRoomNum;
	}

	public boolean isbLiveAnimator() {
		return bLiveAnimator;
	}

	public void setbLiveAnimator(boolean bLiveAnimator) {
		this.bLiveAnimator = bLiveAnimator;
	}

	public String getBeatInt() {
		return beatInt;
	}

	public void setBeatInt(String beatInt) {
		this.beatInt = beatInt;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUserSig() {
		return userSig;
	}

	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}

	public String getQiNiuToken() {
		return qiNiuToken;
	}

	public void setQiNiuToken(String qiNiuToken) {
		this.qiNiuToken = qiNiuToken;
	}

	/**
	 * The room number, token, key list, beat value, animator flag and id_status keep their current
	 * values.
	 */
	public void clearLiveData() {
		identifier = null;
		userSig = null;
		userSignOut = false;
		imKicOut = false;
	}

	/**
	 * Returns the held list itself, and the setter keeps the caller's list rather than a copy.
	 * Changes made by either side are therefore seen by both.
	 */
	public List<String> getQiNiuKeys() {
		return qiNiuKeys;
	}

	public void setQiNiuKeys(List<String> qiNiuKeys) {
		this.qiNiuKeys = qiNiuKeys;
	}
}
