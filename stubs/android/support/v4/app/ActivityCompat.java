// Stand-in for the Android support library's ActivityCompat (support-compat is not served as a
// jar): only the callback interface and the permission request that the launcher uses.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
	public interface OnRequestPermissionsResultCallback {
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
