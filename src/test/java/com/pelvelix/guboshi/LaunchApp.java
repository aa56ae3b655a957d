/*
 * Walks the whole start-up path in one Robolectric test and prints each step instead of asserting.
 * It prints the permission request, the launcher text, each activity started in turn and the
 * messages sent toward Unity. Each activity comes from the previous one's next started intent, so
 * the steps must run in this order.
 */
package com.pelvelix.guboshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welrinia.permissionReq.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a device would: the launcher, the user allowing every permission, the game
 * activity, a WeChat pay from the game and its result. Run with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		// Must run before the launcher is built, because it sets up the task, the permission infos
		// and the INTERNET grant that the launcher sees.
		Device.prepare();
		PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
		System.out.println("asked for: " + String.join(", ", request.requestedPermissions));
		// A new int array is all zeros and PERMISSION_GRANTED is 0, so every permission asked for
		// comes back granted.
		launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
		System.out.println("launcher text:\n" + Device.launcherText(launcher));

		MainActivity game = (MainActivity) start(launcher);
		game.WeiChatPayReq("sample_prepay_id", "sample_nonce", "1700000000", "sample_sign", "PayManager", "OnWeChatPayResult");
		// Follows the intent that the pay request started, WXPayEntryActivity with the pay result,
		// so that the result's callback message gets logged.
		start(game);

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("unity message: " + item.msg);
		}
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call yields the next
	 * activity that from started.
	 */
	private static Activity start(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		System.out.println("started: " + intent.getComponent().getClassName());
		return Device.follow(intent);
	}
}
