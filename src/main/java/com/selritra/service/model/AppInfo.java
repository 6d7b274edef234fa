/*
 * Holds one app's listing fields read from a JSON object; all strings start empty, so a null
 * object leaves a blank record.
 */
package com.selritra.service.model;

import org.json.JSONObject;

import com.selritra.util.TextUtil;

public final class AppInfo {
	public String packageName = "";
	public String appName = "";
	public String icon = "";
	public String description = "";
	public String size = "";
	public String apkName = "";
	public boolean visible = false;
	
	public AppInfo(JSONObject jo) {
		if (jo == null) {
			return;
		}
		
		packageName = jo.optString("packagename");
		if(TextUtil.isEmpty(packageName) == false) {
			packageName = packageName.trim();
		}
		apkName = jo.optString("apk_name");
		appName = jo.optString("name");
		icon = jo.optString("icon");
		description = jo.optString("description");
		// A missing size is read as 0 and is still formatted.
		size = TextUtil.formatSize(jo.optLong("size"));
	}
}
