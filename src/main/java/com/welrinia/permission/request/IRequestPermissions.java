package com.welrinia.permission.request;

import android.app.Activity;

/**
 * 类名：IRequestPermissions
 *
 */
public interface IRequestPermissions {
	/**
	 * 动态请求权限 
	* @param activity 当前activity
	* @param permissions 权限数组
	* @param requestCode 请求码
	 */
	public boolean requestPermissions(Activity activity, String[] permissions, int requestCode);
}
