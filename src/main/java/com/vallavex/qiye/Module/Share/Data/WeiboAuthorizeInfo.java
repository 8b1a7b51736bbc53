package com.vallavex.qiye.Module.Share.Data;

/** 一个用户在一个平台上的绑定信息（DBManager中的一行） */
public class WeiboAuthorizeInfo {

	/** 新浪微博 0, 人人网 1, 腾讯微博 2, 网易微博 3 */
	public int plat_id;
	public String plat_name;
	public String access_token;
	/** 授权有效期（秒），0表示不过期 */
	public long access_token_life;
	/** 取得授权的时间（毫秒） */
	public long access_token_time;
	/** 平台上的用户id，腾讯微博为openid */
	public String uid;
	/** 1 已绑定，0 未绑定 */
	public int binding_state;
	/** 1 分享时发送到此平台，0 不发送 */
	public int be_used;
	/** 列表中的平台图标 */
	public int icon;
}
