/*
 * Holds a user's account profile and converts it to and from JSON under matching keys. parseJson
 * accepts id and nick_name as fallbacks for uid and nickname, and toJson writes only the primary
 * keys, so a toJson result parses back to the same values.
 */
package com.selritra.service.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.util.TextUtil;

public final class UserInfo {
	public long uid = 0;
	public String sessionId = "";
	public String username = "";
	public String phone = "";
	public boolean phoneVerified = false;
	public String email = "";
	public boolean emailVerified = false;
	public String nickname = "";
	public String avatar = "";
	public int sex = 1;
	public String sign = "";

	public int coin = 0;
	public int diamond = 0;
	
	/**
	 * Default 2, matching the fallback parseJson uses when status is missing; sex works the same
	 * way with 1.
	 */
	public int status = 2;
	public long createTimestamp = 0;
	public long registerTimestamp = 0;

	public int type = 0;

	public boolean hasCreateGuild = false;

	/**
	 * A null jo throws on the first read; the catch prints it and leaves every field unchanged.
	 */
	public final void parseJson(JSONObject jo) {
		try {
			uid = jo.optLong("uid");
			// Unlike the other keys, a missing session_id keeps the current value instead of
			// resetting it.
			sessionId = jo.optString("session_id", sessionId);
			username = jo.optString("username");
			phone = jo.optString("phone");
			phoneVerified = jo.optBoolean("phone_verified");
			email = jo.optString("email");
			emailVerified = jo.optBoolean("email_verified");
			nickname = jo.optString("nickname");
			avatar = jo.optString("avatar");
			sex = jo.optInt("sex", 1);
			sign = jo.optString("sign");
			coin = jo.optInt("coin");
			diamond = jo.optInt("diamond");
			status = jo.optInt("status", 2);
			createTimestamp = jo.optLong("create_timestamp");
			registerTimestamp = jo.optLong("register_timestamp");
			type = jo.optInt("type");
			hasCreateGuild = jo.optBoolean("hasCreateGuild");
			
			// A uid that is missing or zero falls back to id: {"id":42} gives uid 42.
			if (uid == 0) {
				uid = jo.optLong("id");
			}
			
			if (TextUtil.isEmpty(nickname)) {
				nickname = jo.optString("nick_name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("uid", uid);
			jo.put("session_id", sessionId);
			jo.put("username", username);
			jo.put("phone", phone);
			jo.put("phone_verified", phoneVerified);
			jo.put("email", email);
			jo.put("email_verified", emailVerified);
			jo.put("nickname", nickname);
			jo.put("avatar", avatar);
			jo.put("sex", sex);
			jo.put("sign", sign);
			jo.put("coin", coin);
			jo.put("diamond", diamond);
			jo.put("status", status);
			jo.put("create_timestamp", createTimestamp);
			jo.put("register_timestamp", registerTimestamp);
			jo.put("type", type);
			jo.put("hasCreateGuild", hasCreateGuild);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
