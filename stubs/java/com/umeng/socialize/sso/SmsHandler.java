/* Stand-in for the Umeng share SDK: the SMS handler. */
package com.umeng.socialize.sso;

/** SMS handler. */
public class SmsHandler extends UMSsoHandler {
}
