package com.welrinia.permission.requestresult;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 类名：IRequestPermissionsResult
 *
 */
public interface IRequestPermissionsResult {
	/**
	* @param activity 当前activity
	* @param permissions 权限数组
	* @param grantResults 请求的权限结果，0-同意，-1不同意
	 */
	public boolean doRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults);
}
