package com.pelvelix.guboshi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrinia.permissionReq.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The device's part that Robolectric leaves out, and ways to follow the app from the outside. */
public final class Device {
	/** The launcher's task on top, the platform's infos of the requested permissions, INTERNET granted at install. */
	public static void prepare() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Fakes one running task whose top activity is the launcher.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, PermissionActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		PackageManager pm = app.getPackageManager();
		// Only names requested when this runs get a PermissionInfo. A name added to
		// requestedPermissions later stays unresolvable, and the tests rely on that.
		for (String name : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
			PermissionInfo info = new PermissionInfo();
			info.name = name;
			shadowOf(pm).addPermissionInfo(info);
		}
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
	}

	/** Starts the activity that an intent names, with that intent. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Intent intent) throws Exception {
		// The intent must name an explicit Activity component. An implicit intent has a null
		// getComponent and throws here.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume, so onCreate has handled the intent before this
		// returns.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The launcher's own layout: its image, then its log text. */
	public static ViewGroup launcherLayout(PermissionActivity launcher) {
		// Child 0 of the content frame must be the launcher's own ViewGroup.
		return (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static String launcherText(PermissionActivity launcher) {
		// Child 1 must be a TextView.
		return ((TextView) launcherLayout(launcher).getChildAt(1)).getText().toString();
	}
}
