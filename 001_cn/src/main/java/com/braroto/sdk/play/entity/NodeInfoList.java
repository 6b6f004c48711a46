/*
 * Carries a list of Node entries together with an error code and an error message, each read and
 * written through a plain getter and setter; all three stay null until their setter runs.
 */
package com.braroto.sdk.play.entity;

import java.util.List;

/**
 * 节点信息列表，以及请求的错误码和错误描述。
 */
public class NodeInfoList {
	private List<Node> nodelist;
	private String errCode, errMsg;

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public List<Node> getNodelist() {
		return nodelist;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setNodelist(List<Node> nodelist) {
		this.nodelist = nodelist;
	}

	@Override
	public String toString() {
		return "NodeInfoList [nodelist=" + nodelist + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + "]";
	}

}
