/*
 * Checks the game activity's WeChat pay path. The pay request starts WXPayEntryActivity, and that
 * activity reports the result through UnityPlayer.UnitySendMessage, which logs it under the tag
 * Unity.
 */
package com.pelvelix.guboshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvelix.guboshi.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Reads the Unity messages back from the log, each formatted as object.method(message).
	 */
	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void payRequestShowsPrepayIdAndSendsUnpaidResultToCallback() throws Exception {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.WeiChatPayReq("prepay_1", "nonce_1", "1700000000", "sign_1", "PayManager", "OnPayResult");

		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
		Activity entry = Device.follow(result);

		// The -2 comes from WXAPIFactory's sendReq, which puts ERR_USER_CANCEL into the intent.
		// onResp reports it to the object and callback names given to WeiChatPayReq, then
		// finishes.
		assertEquals(List.of("PayManager.ShowText(prepay_1)", "PayManager.OnPayResult(-2)"), unityMessages());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void entryIntentWithoutResultSendsNothing() {
		// A plain intent has no errCode extra, so handleIntent returns false before calling
		// onResp, and there is no message and no finish.
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();

		assertTrue(unityMessages().isEmpty());
		assertFalse(entry.isFinishing());
	}
}
