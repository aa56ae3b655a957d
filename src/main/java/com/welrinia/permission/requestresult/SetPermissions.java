/*
 * Shows a long toast naming the missing permissions, then opens the system settings page for this
 * app so the user can turn them on there.
 */
package com.welrinia.permission.requestresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 类名：SetPermissions
 * 提示缺少的权限，并打开本应用的设置详情页
 */
public class SetPermissions {
	/**
	 * @param activity 当前activity
	 * @param name 缺少的权限名称
	 */
	public static void openAppDetails(Activity activity, String name) {
		Toast.makeText(activity, "请在设置中开启权限：" + name, Toast.LENGTH_LONG).show();
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Builds a package URI of this app, such as package:com.pelvelix.guboshi.
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
