/*
 * Holds the status code and message shared by every reply parser and maps the code to a display
 * text. Subclasses call parse here first and read their payload only when getStatus equals
 * RET_SUCCESS. On a failure they call setStatusAndMessage with RET_ERROR.
 */
package com.daldenia.nyfavor.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

	// values of the "ret" field
	public static int RET_SUCCESS = 0; // 成功
	public static int RET_UNSET = -1; // 未设置状态
	public static int RET_TIMEOUT = 1; // 网络连接超时
	public static int RET_HTTP_ERROR = 2; // HTTP错误
	public static int RET_DATA_ERROR = 3; // 数据错误
	public static int RET_ERROR = 4; // 错误
	public static int RET_CODE_5 = 5;

	/**
	 * Remains RET_UNSET (-1) when parse gets null or is never called, so subclasses skip their
	 * payload.
	 */
	protected int status = RET_UNSET;
	protected String message;

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setStatusAndMessage(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public void parse(JSONObject obj) {
		if (obj != null) {
			try {
				status = obj.getInt("ret");
				// If "msg" is missing, the catch replaces the "ret" value already read with
				// RET_ERROR.
				message = obj.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

	public final String getResultMessage() {
		// Codes above 1000 show the server's own message. For example, RET_ERROR (4) from a failed
		// parse, or RET_UNSET (-1), falls through to the generic retry text.
		if (status > 1000) {
			return message;
		} else if (status == RET_TIMEOUT) {
			return "连接超时，请检查网络后重试";
		} else if (status != RET_SUCCESS) {
			return "请求出错，请重试";
		} else {
			return "请求成功";
		}
	}

	/**
	 * @return the status
	 */
	public final int getStatus() {
		return status;
	}

}
