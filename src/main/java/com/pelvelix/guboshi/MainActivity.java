/*
 * Lets Unity script start a WeChat Pay request. onCreate registers the app with the WeChat SDK, so
 * it must run before WeiChatPayReq uses msgApi. Each request stores the Unity callback target in
 * WXPayEntryActivity's static fields.
 */
package com.pelvelix.guboshi;

import android.os.Bundle;

import com.pelvelix.guboshi.util.Constants;
import com.pelvelix.guboshi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * One PayReq is reused, and each call overwrites every field it sends.
	 */
	private PayReq req=new PayReq();
	private IWXAPI msgApi = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
		msgApi.registerApp(Constants.WX_APP_ID);
	}

	public void WeiChatPayReq(String prepayid, String noncestr,String timestamp,String sign, String callBackObjectName, String CallBackFuncName) {
		// These are set before sendReq so a later pay result can be sent back to this Unity
		// object.
		WXPayEntryActivity.GameObjectName =  callBackObjectName;
		WXPayEntryActivity.CallBackFuncName = CallBackFuncName;
		
		// Sends the prepay id to the callback object's ShowText method.
		UnityPlayer.UnitySendMessage( WXPayEntryActivity.GameObjectName,"ShowText", prepayid);

		req.appId			= Constants.WX_APP_ID;
		req.partnerId		= Constants.MCH_ID;
		req.prepayId		= prepayid;
		// Fixed package value used by WeChat app payments.
		req.packageValue	= "Sign=WXPay";
		req.nonceStr		= noncestr;
		req.timeStamp		= timestamp;
		req.sign			= sign;
			
		msgApi.sendReq(req);
    }
}
