/*
 * Drives the launcher PermissionActivity through five outcomes: all permissions granted, one
 * denied, an unknown requested permission, nothing left to ask, and a target that can't be found.
 * Each test builds the launcher after setUp has prepared the device, then reads through
 * Robolectric shadows what the launcher shows, asks for and starts.
 */
package com.welrinia.permissionReq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvelix.guboshi.Device;
import com.pelvelix.guboshi.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
	/**
	 * Order matters because requests are compared with assertArrayEquals, so phone state must be
	 * asked before storage. INTERNET, granted by Device.prepare, is not expected in the request.
	 */
	private static final String[] NEEDED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Before
	public void setUp() throws Exception {
		Device.prepare();
	}

	private static PermissionActivity launch() {
		return Robolectric.buildActivity(PermissionActivity.class).setup().get();
	}

	@Test
	public void appliesManifestConfigAsksForPermissionsAndStartsGameWhenAllGranted() {
		PermissionActivity launcher = launch();
		ViewGroup layout = Device.launcherLayout(launcher);
		// Checks the launcher's layout from outside: its background color, a visible image with a
		// drawable, and a visible log text.
		assertEquals(0xFFE0F0FF, ((ColorDrawable) layout.getBackground()).getColor());
		ImageView img = (ImageView) layout.getChildAt(0);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertNotNull(img.getDrawable());
		assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());

		ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
		assertArrayEquals(NEEDED, request.requestedPermissions);
		// With both permissions granted, the launcher should start MainActivity and finish itself.
		launcher.onRequestPermissionsResult(request.requestCode, NEEDED, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

		assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void deniedNeededPermissionKeepsLauncherAndOpensAppSettings() {
		PermissionActivity launcher = launch();
		// Only storage is denied. The failure text and the toast both name it as 存储 from
		// PermissionUtils, the app's settings page opens for this package, and the launcher stays
		// open.
		launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode, NEEDED,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

		assertTrue(Device.launcherText(launcher).endsWith("授权失败\n存储"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("存储"));
		Intent settings = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.pelvelix.guboshi", settings.getDataString());
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void unresolvablePermissionDoesNotStopTheOthersBeingAsked() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Replaces the requested permissions after setUp, so the unknown name has no
		// PermissionInfo registered. It must be skipped while the two needed permissions are still
		// asked, in order.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).requestedPermissions =
				new String[] {"com.vendor.permission.UNKNOWN", NEEDED[0], NEEDED[1]};
		PermissionActivity launcher = launch();

		assertArrayEquals(NEEDED, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void nothingLeftToAskStartsGameWithoutRequest() {
		// Both needed permissions are granted up front, so nothing is requested and MainActivity
		// starts directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEEDED);
		PermissionActivity launcher = launch();

		assertNull(shadowOf(launcher).getLastRequestedPermission());
		assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void targetThatNamesNoClassShowsFailureAndStartsNothing() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), PermissionActivity.class), PackageManager.GET_META_DATA);
		// Points the launcher's unity3dActivity meta-data at a class that doesn't exist, with
		// permissions already granted. Starting that target should fail: 跳转失败 is shown, nothing is
		// started and the launcher stays open.
		info.metaData.putString("unity3dActivity", "com.pelvelix.guboshi.NoSuchActivity");
		shadowOf(pm).addOrUpdateActivity(info);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEEDED);
		PermissionActivity launcher = launch();

		assertTrue(Device.launcherText(launcher).endsWith("跳转失败"));
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertFalse(launcher.isFinishing());
	}
}
