/*
 * Result wrapper passed to RequestListener.onComplete. It holds either a model with error set to
 * SUCCESS, or an error code with an optional description.
 */
package com.hs.cloudscancode.model.net;

/**
 * 类用途：封装接口返回结果
 */
public class BasicResponse<T> {

	/**
	 * Sets error to SUCCESS and leaves desc null.
	 */
	public BasicResponse(T model) {
		this.model = model;
		error = SUCCESS;
	}

	public T model;
	public int error;
	public String desc;

	public static final int SUCCESS = 0;      //接口调用成功

	public static final int FAIL = -1;        //接口调用失败
	public static final int TOKEN_EXPIRED = -2;     //TOKEN失效

	public BasicResponse(int error, String desc) {
		this.error = error;
		this.desc = desc;
		if (error == TOKEN_EXPIRED) {
		}
	}

	/**
	 * Leaves both model and desc null, so toString prints "desc = null".
	 */
	public BasicResponse(int error) {
		this.error = error;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("error = " + error).append(" ");
		builder.append("desc = " + desc).append(" ");
		return builder.toString();
	}

	public interface RequestListener {
		void onComplete(BasicResponse response);
	}
}
