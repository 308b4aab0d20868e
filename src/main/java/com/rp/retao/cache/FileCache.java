/*
 * Maps each URL to a file, named by the URL's hashCode, in a subdirectory of the app cache
 * directory ("images" by default). download streams a URL into such a file and deletes the file if
 * the copy fails. copy is shared with the data cache.
 */
package com.rp.retao.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件缓存，每个地址一个文件，放在应用的缓存目录下
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		this(context, "images");
	}

	protected FileCache(Context context, String dirName) {
		cacheDir = new File(context.getCacheDir(), dirName);
	}

	public File getFile(String url) {
		cacheDir.mkdirs();
		// Creating the directory on every call means a new or cleared cache needs no setup. Two
		// URLs with equal hashCode share one file.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}

	/**
	 * 把地址的内容下载到文件，失败时删掉不完整的文件
	 */
	public static void download(String url, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		InputStream in = conn.getInputStream();
		// The file is opened only after getInputStream succeeds, so a failed request never creates
		// the file.
		OutputStream out = new FileOutputStream(file);
		try {
			copy(in, out);
		} catch (IOException e) {
			file.delete();
			throw e;
		} finally {
			out.close();
		}
	}

	/**
	 * 把输入流全部写到输出流，并关闭输入流
	 */
	protected static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
