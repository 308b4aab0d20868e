/* Stand-in for the Umeng share SDK: the QQ share content. */
package com.umeng.socialize.media;

/** QQ share content. */
public class QQShareContent extends BaseShareContent {
}
