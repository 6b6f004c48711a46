/*
 * Carries a list of Stream entries with an error code, an error message and a customer ID, each
 * held in a field with plain accessors.
 */
package com.braroto.sdk.play.entity;

import java.util.ArrayList;

/**
 * 流信息列表，以及请求的错误码、错误描述和客户ID。
 */
public class StreamInfoArray {
	private ArrayList<Stream> streams;
	private String errCode, errMsg, customerId;

	public String getCustomerId() {
		return customerId;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public ArrayList<Stream> getStreams() {
		return streams;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setStreams(ArrayList<Stream> streams) {
		this.streams = streams;
	}

	@Override
	public String toString() {
		// The customer ID is printed under the label userId, so log output shows that name rather
		// than customerId.
		return "StreamInfoArray [streams=" + streams + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ",userId=" + customerId + "]";
	}

}
