/* Stand-in for the Umeng share SDK: the QZone share content. */
package com.umeng.socialize.media;

/** QZone share content. */
public class QZoneShareContent extends BaseShareContent {
}
