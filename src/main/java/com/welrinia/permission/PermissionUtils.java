/*
 * Maps each runtime permission the app needs to a display name in one shared instance, and joins
 * the names of given permissions into one string for messages to the user.
 */
package com.welrinia.permission;

import android.Manifest;

import java.util.HashMap;
import java.util.List;

/**
 * 类名：PermissionUtils
 * 应用必需的运行时权限及其名称
 */
public class PermissionUtils {
	public static final int ResultCode1 = 100;
	private static PermissionUtils permissionUtils = new PermissionUtils();
	private HashMap<String, String> permissions = new HashMap<String, String>();

	private PermissionUtils() {
		permissions.put(Manifest.permission.READ_PHONE_STATE, "电话");
		permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
	}

	public static PermissionUtils getInstance() {
		return permissionUtils;
	}

	/**
	 * Returns the map itself, so a change made through it is seen everywhere the singleton is
	 * used.
	 */
	public HashMap<String, String> getPermissions() {
		return permissions;
	}

	/**
	 * @param permission 权限数组
	 * @return 权限名称，以、分隔
	 */
	public String getPermissionNames(List<String> permission) {
		StringBuilder names = new StringBuilder();
		for (String p : permission) {
			// Puts the separator before every name but the first, so [READ_PHONE_STATE,
			// WRITE_EXTERNAL_STORAGE] gives "电话、存储".
			if (names.length() > 0) {
				names.append("、");
			}
			names.append(permissions.get(p));
		}
		return names.toString();
	}
}
