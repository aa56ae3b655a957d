package com.pelvelix.guboshi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelvelix.guboshi.util.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

/**
 * WeChat starts this activity with the pay result; the errCode goes back to the game object and
 * method that MainActivity stored before the request went out.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Static, so values set before the pay request are still there in the new instance that
	 * receives the result.
	 */
	public static String GameObjectName;
	public static String CallBackFuncName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
		// Only a pay response finishes this activity; any other intent leaves it open.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode goes as decimal text, e.g. -2 becomes "-2".
			UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, String.valueOf(resp.errCode));
			finish();
		}
	}
}
