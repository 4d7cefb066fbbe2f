/*
 * Reads the signed-in user from Hawk storage: a LoginResp saved under HAWK_LOGIN marks a login and
 * supplies the user and the token, while a separate MyResp entry is read under its own key.
 */
package com.minonor.common.base;

import com.orhanobut.hawk.Hawk;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;

/**
 * 描述：登录者类型
 */
public class UserType {

	public static final String HAWK_LOGIN = "LOGIN";


	/**
	 *判断用户是否登录
	 */
	public static boolean isLogin() {

		if (Hawk.contains(HAWK_LOGIN) && Hawk.get(HAWK_LOGIN) != null) {
			return true;
		}

		return false;
	}

	/**
	 * 获取用户信息
	 */

	public static LoginResp getUser() {
		LoginResp user = null;
		if (Hawk.contains(HAWK_LOGIN) && Hawk.get(HAWK_LOGIN) != null) {
			user = Hawk.get(HAWK_LOGIN);
		}
		return user;
	}

	public static String getToken()
	{
		// Stays empty, not null, when no login is stored, and ScanningInquireListActivity sends it
		// as the token param either way.
		String token = "";
		if (Hawk.contains(HAWK_LOGIN) && Hawk.get(HAWK_LOGIN) != null) {
			LoginResp user=Hawk.get(HAWK_LOGIN);
			token = user.getToken();
		}
		return token;
	}


	/**
	 * 获取用户信息
	 */

	public static MyResp getMyRes() {
		MyResp user = null;
		if (Hawk.contains("MyResp") && Hawk.get("MyResp") != null) {
			user = Hawk.get("MyResp");
		}
		return user;
	}
}
