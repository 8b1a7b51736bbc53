/*
 * Static helper that drains an InputStream into a byte array.
 */
package com.vallavex.qiye.Base.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

	/**
	 * 读出流的全部内容，读完后关闭流
	 */
	public static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed in finally, both on success and when a read throws, so callers
			// must not reuse it.
			in.close();
		}
	}
}
