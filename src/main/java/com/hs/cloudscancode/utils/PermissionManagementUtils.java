/*
 * Checks and requests the camera, phone-call and external-storage runtime permissions together as
 * one group.
 */
package com.hs.cloudscancode.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限(相机、拨号、存储)
 */
public class PermissionManagementUtils {

	private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
			Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * The activity's permission-result callback receives this code, 1, for the request made below.
	 */
	private static final int REQUEST_CODE = 1;

	/**
	 * 是否已有全部权限
	 */
	public static boolean isHasPermission(Activity activity) {
		// The first permission not granted ends the check with false, so all three must be granted
		// for true.
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 申请权限
	 */
	public static void getPermission(Activity activity) {
		// This returns at once and the user's answer arrives later in the activity's callback;
		// check isHasPermission again there.
		ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
	}
}
