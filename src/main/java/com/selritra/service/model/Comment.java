/*
 * Holds ids, content and ctime read from a JSON object; the author's uid, avatar and nickname sit
 * flat in that object and are copied into a new UserInfo.
 */
package com.selritra.service.model;

import org.json.JSONObject;

public final class Comment {
	public int tid;
	public int rid;
	public UserInfo user;
	public String content;
	public long ctime;

	public Comment() {
	}

	public Comment(JSONObject jo) {
		if (jo != null) {
			this.tid = jo.optInt("tid");
			this.rid = jo.optInt("rid");
			this.user = new UserInfo();
			this.user.uid = jo.optLong("uid");
			this.user.avatar = jo.optString("avatar");
			this.user.nickname = jo.optString("nickname");
			this.content = jo.optString("content");
			this.ctime = jo.optLong("ctime");
		}
	}
}
