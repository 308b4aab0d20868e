/* Stand-in for the Umeng share SDK: the WeChat share content. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** WeChat share content. */
public class WeiXinShareContent extends BaseShareContent {
}
