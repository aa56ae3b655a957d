package com.pelvelix.guboshi.util;

/**
 * WXPayEntryActivity builds its WeChat api from WX_APP_ID.
 */
public class Constants {
	// Placeholders: replace with the owner's WeChat app id and merchant id.
	public static final String WX_APP_ID = "WX_APP_ID";
	public static final String MCH_ID = "MCH_ID";
}
