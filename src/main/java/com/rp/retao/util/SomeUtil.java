/*
 * Two small helpers: one percent-encodes non-ASCII text as UTF-8, and one asks the package manager
 * whether an app is installed.
 */
package com.rp.retao.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.Charset;

public class SomeUtil {

	/**
	 * ASCII 字符原样保留，其余字符写成其 UTF-8 字节的 %XX 形式。例："鞋 a" 得 "%E9%9E%8B a"。
	 */
	public static String toUtf8String(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int c = s.codePointAt(i);
			if (c < 128) {
				sb.append((char) c);
				continue;
			}
			String ch = new String(Character.toChars(c));
			// A character outside the BMP takes two chars, so the low surrogate is skipped; 😀
			// yields four bytes, %F0%9F%98%80.
			i += ch.length() - 1;
			for (byte b : ch.getBytes(Charset.forName("UTF-8"))) {
				// b & 0xff turns the signed byte into 0..255, so the output is two hex digits
				// instead of a negative value.
				sb.append(String.format("%%%02X", b & 0xff));
			}
		}
		return sb.toString();
	}

	/**
	 * 判断手机上是否已安装该包名的应用
	 */
	public static boolean isInstalledOfApp(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
