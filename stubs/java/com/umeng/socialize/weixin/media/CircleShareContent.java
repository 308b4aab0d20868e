/* Stand-in for the Umeng share SDK: the WeChat moments share content. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** WeChat moments share content. */
public class CircleShareContent extends BaseShareContent {
}
