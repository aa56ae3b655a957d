/*
 * Narrows the given permissions to those the activity doesn't hold yet and asks the system for
 * only those. The answer arrives later in the activity's onRequestPermissionsResult with the same
 * requestCode.
 */
package com.welrinia.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：RequestPermissions
 * 只请求尚未授权的权限；没有要请求的权限时返回true
 */
public class RequestPermissions implements IRequestPermissions {
	private static RequestPermissions requestPermissions = new RequestPermissions();

	public static RequestPermissions getInstance() {
		return requestPermissions;
	}

	@Override
	public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
		List<String> needRequest = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				needRequest.add(permission);
			}
		}
		// True means nothing was asked and the caller can go on at once, and an empty permissions
		// array also lands here. False means a request is pending, so the caller has to wait for
		// the result callback.
		if (needRequest.isEmpty()) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[needRequest.size()]), requestCode);
		return false;
	}
}
