/* Stand-in for the Umeng share SDK: the share platforms. */
package com.umeng.socialize.bean;

/** Share platforms. */
public enum SHARE_MEDIA {
	WEIXIN_CIRCLE, WEIXIN, QQ, QZONE, SMS, TENCENT
}
