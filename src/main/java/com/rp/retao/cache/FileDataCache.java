/*
 * Stores the text returned for each URL as a UTF-8 file in the cache's "data" directory, so the
 * last good response can be read back when the network fails. read also turns an HTTP response
 * stream into a string.
 */
package com.rp.retao.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 接口数据缓存：保存每个地址最近一次成功取得的内容
 */
public class FileDataCache extends FileCache {

	public FileDataCache(Context context) {
		super(context, "data");
	}

	public void save(String url, String data) throws IOException {
		FileOutputStream out = new FileOutputStream(getFile(url));
		try {
			out.write(data.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 没有缓存时返回 null
	 */
	public String load(String url) throws IOException {
		File f = getFile(url);
		if (!f.exists()) {
			return null;
		}
		// read closes the file stream through copy once the whole file is read.
		return read(new FileInputStream(f));
	}

	/**
	 * 读完并关闭输入流，按 UTF-8 转成字符串
	 */
	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}
}
