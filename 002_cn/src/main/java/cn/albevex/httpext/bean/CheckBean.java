/*
 * Serializable response holder with a status string plus Data and Error objects, both of them
 * empty nested types.
 */
package cn.albevex.httpext.bean;

import java.io.Serializable;

public class CheckBean implements Serializable {

	public Data data;
	public String status;
	public Error errmsg;

	public static class Data {
	}

	public static class Error {
	}
}
