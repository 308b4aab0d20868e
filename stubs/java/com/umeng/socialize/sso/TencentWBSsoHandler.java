/* Stand-in for the Umeng share SDK: the Tencent Weibo handler. */
package com.umeng.socialize.sso;

/** Tencent Weibo handler. */
public class TencentWBSsoHandler extends UMSsoHandler {
}
