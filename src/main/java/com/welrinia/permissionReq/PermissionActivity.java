/*
 * Shows a launch screen whose look comes from this activity's manifest meta-data, asks at runtime
 * for the permissions declared by the top task's package, and then starts the activity class named
 * in unityActivity. onCreate builds the views before initConfig reads the meta-data, and
 * initPermission runs on every onStart. Below API 23, or when the request helper returns true, the
 * target starts at once. Otherwise the decision waits for onRequestPermissionsResult, which either
 * starts the target or opens app details. Each step appends a line to the log TextView.
 */
package com.welrinia.permissionReq;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrinia.permission.PermissionUtils;
import com.welrinia.permission.request.IRequestPermissions;
import com.welrinia.permission.request.RequestPermissions;
import com.welrinia.permission.requestresult.IRequestPermissionsResult;
import com.welrinia.permission.requestresult.RequestPermissionsResult;
import com.welrinia.permission.requestresult.SetPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	public static final String TAG = "Unity";
	/**
	 * Default target class name; initConfig replaces it with the unity3dActivity meta-data value
	 * when present, and StartMainActivity loads it by reflection.
	 */
	private String unityActivity = "com.unity3d.player.UnityPlayerActivity";// 需要跳转的activity
	// 辅助权限
	private IRequestPermissions requestPermissions = RequestPermissions.getInstance();
	private IRequestPermissionsResult requestPermissionsResult = RequestPermissionsResult.getInstance();
	
	private FrameLayout layout;
	private TextView tv;
	private ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before initUI adds children to it, and initConfig relies on tv and
		// img, so the call order in onCreate matters.
		layout = new FrameLayout(this);
		setContentView(layout);
		initUI();
		initConfig();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// 配置权限
		initPermission();
	}
	
	private void initUI() {
		layout.setLeft(0);
		layout.setRight(0);
		layout.setTop(0);
		layout.setBottom(0);
		
		img = new ImageView(this);
		layout.addView(img);
		img.setLeft(0);
		img.setRight(0);
		img.setTop(0);
		img.setBottom(0);
		
		// Added after the image, so the FrameLayout draws the log text on top of the background
		// picture.
		tv = new TextView(this);
		tv.setTextSize(15);
		tv.setText("开始");
		layout.addView(tv);
		tv.setLeft(0);
		tv.setRight(0);
		tv.setTop(0);
		tv.setBottom(0);
		tv.setTextColor(Color.parseColor("#CD2626"));
	}
	
	private void initConfig() {
		try {
			// GET_META_DATA makes metaData filled in; with no meta-data declared it is null, the
			// next line throws, and the catch block shows the log.
			ActivityInfo ai = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
			// getInt yields 0 when the key is missing, which the check further down treats as
			// keeping the default background.
			int bgColor = ai.metaData.getInt("bg_color");
			String imgIcon = ai.metaData.getString("bg_image");
			boolean logText = ai.metaData.getBoolean("log_text", false);
			String _unityActivity = ai.metaData.getString("unity3dActivity");
			
			tv.setText(tv.getText()+"\nbg_color-"+bgColor);
			tv.setText(tv.getText()+"\nbg_image-"+imgIcon);
			tv.setText(tv.getText()+"\nlog_text-"+logText);
			tv.setText(tv.getText()+"\nunityActivity-"+_unityActivity);
			
			initActivityBg(imgIcon);
			
			if(logText){
				tv.setVisibility(View.VISIBLE);
			}else{
				tv.setVisibility(View.INVISIBLE);
			}
			
			if(_unityActivity != null){
				unityActivity = _unityActivity;
			}
			if(bgColor != 0){
				layout.setBackgroundColor(bgColor);
			}
			
		} catch (Exception e) {
			// Any config failure forces the log visible and hides the image, whatever was applied
			// before the exception.
			e.printStackTrace();
			tv.setText(tv.getText()+"\n"+e.getMessage());
			tv.setVisibility(View.VISIBLE);
			img.setVisibility(View.INVISIBLE);
		}

	}
	
	private void initActivityBg(String iconName){
		// iconName is a path inside the app's assets; null means no bg_image was configured.
		if(iconName == null){
			img.setVisibility(View.INVISIBLE);
		}else{
			Bitmap bmImg = null;
			try {
				AssetManager am = getAssets();
				InputStream is = am.open(iconName);
				// decodeStream returns null for data it cannot decode, which leads to the image
				// being hidden below.
				bmImg = BitmapFactory.decodeStream(is); 
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(bmImg != null){
				img.setImageBitmap(bmImg);
				img.setVisibility(View.VISIBLE);
			}else{
				img.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * 动态权限配置 
	 */
	protected void initPermission() {
		// 6.0才用动态权限
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			this.getUsesPermission(getTopPacakge(this));
			List<String> list = this.getUsesPermission(getTopPacakge(this)); 
			// Copies the names into an exactly sized array for the request helper; an empty list
			// gives a zero-length array.
			String[] array = new String[list.size()]; 
			list.toArray(array);
			tv.setText(tv.getText()+"\n开始请求权限");
			// On true the target starts right away; on false the outcome arrives later in
			// onRequestPermissionsResult.
			if(requestPermissions.requestPermissions(this,array,PermissionUtils.ResultCode1)){
				StartMainActivity();
			}
		}else{
			StartMainActivity();
		}
	}
	
	/**
	 * Returns requested permission names from the package, keeping only those PackageManager can
	 * resolve to a PermissionInfo.
	 */
	private List<String> getUsesPermission(String packageName) {
		List<String> p = new ArrayList<String>();
		try {
			final PackageManager pm = this.getPackageManager();

			PackageInfo pkgInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);

			String[] permissions = pkgInfo.requestedPermissions;

			// A null requestedPermissions, when the package declares none, ends here with an
			// empty list; a permission name that getPermissionInfo cannot resolve is skipped.
			for (int i = 0; i != permissions.length; i++) {
				final String usesPermissionName = permissions[i];
				System.out.println("usesPermissionName=" + usesPermissionName);
				
				final PermissionInfo permissionInfo;
				try {
					permissionInfo = pm.getPermissionInfo(
						usesPermissionName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					continue;
				}

				// The label is loaded only for printing and is not stored.
				String permissionLabel = permissionInfo.loadLabel(pm).toString();
				System.out.println("permissionLabel=" + permissionLabel);
				p.add(usesPermissionName);
			}
		} catch (Exception e) {
		}
		return p;
	}
	
	/**
	 * Reads the package of the top activity in the most recent running task; on any exception the
	 * null result is passed on as is.
	 */
	public static String getTopPacakge(Context mContext){
		String pkgName = null ;
		try{
			ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
			pkgName = cn.getPackageName();
		}catch(Exception e){
			e.printStackTrace();
		}
		return pkgName ;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		System.out.println("授权回调=");
		tv.setText(tv.getText()+"\n授权回调");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestPermissionsResult.doRequestPermissionsResult(this,permissions,grantResults)){
			tv.setText(tv.getText()+"\n授权成功");
			StartMainActivity();
		}else{
			// 查询没有授权的权限
			List<String> deniedPermission = new ArrayList<String>();
			HashMap<String, String> pers = PermissionUtils.getInstance().getPermissions();
			// Only denials listed in PermissionUtils' map count. Example: results [0, -1] for [A,
			// B] with B absent from the map leave the list empty, so the target still starts.
			for(int i = 0; i < grantResults.length; i++) {
				if(grantResults[i]==PackageManager.PERMISSION_DENIED &&
						permissions[i] != null && permissions[i] != "" &&
						pers.containsKey(permissions[i])) {
					deniedPermission.add(permissions[i]);
				}
			}
			if(deniedPermission.size() == 0)
			{
				StartMainActivity();
			}
			else {
				System.out.println("授权失败=");
				// Names of the blocking permissions go to openAppDetails; the target is not
				// started on this path.
				String name = PermissionUtils.getInstance().getPermissionNames(deniedPermission);
				tv.setText(tv.getText()+"\n授权失败\n"+name);
				SetPermissions.openAppDetails(this,name);
			}
		}
	}
	private void StartMainActivity() {
		Class<?> cls=null;
		tv.setText(tv.getText()+"\n跳转");
		try {
			// Resolves the fully qualified name; a missing class leaves cls null and only logs the
			// failure.
			cls = Class.forName(unityActivity);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			tv.setText(tv.getText()+"\n"+e.getMessage());
		}
		if(cls == null){
			tv.setText(tv.getText()+"\n跳转失败");
		}else{
			tv.setText(tv.getText()+"\n跳转成功");
			Intent intent = new Intent(this, cls);
			startActivity(intent);
			// Finishing removes this screen, so pressing back from the target does not return to
			// it.
			finish();
		}
	}

}
