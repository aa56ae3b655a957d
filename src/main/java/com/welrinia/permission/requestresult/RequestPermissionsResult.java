/*
 * Decides from a permission request's result whether every permission was granted; the permissions
 * array is not read.
 */
package com.welrinia.permission.requestresult;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * 类名：RequestPermissionsResult
 * 全部权限同意时返回true
 */
public class RequestPermissionsResult implements IRequestPermissionsResult {
	private static RequestPermissionsResult requestPermissionsResult = new RequestPermissionsResult();

	public static RequestPermissionsResult getInstance() {
		return requestPermissionsResult;
	}

	@Override
	public boolean doRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Stops at the first entry that isn't granted. An empty grantResults array falls through
		// and yields true.
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
