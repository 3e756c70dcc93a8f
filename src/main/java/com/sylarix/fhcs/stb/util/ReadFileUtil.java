/*
 * Downloads the content at a URL into memory one byte at a time, updating the caller's
 * NetWorkSpeedInfo as it goes. The caller gets the bytes, or null when connecting or reading
 * throws.
 */
package com.sylarix.fhcs.stb.util;

import android.util.Log;

import com.sylarix.fhcs.stb.bean.NetWorkSpeedInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 从指定URL读取文件
 */
public class ReadFileUtil {

	/**
	 * 从指定URL地址中读取文件
	 * @param urlStr 文件所在的URL
	 * @param netWorkSpeedInfo 记录下载进度和速度
	 * @return 读取到的字节，失败时为null
	 */
	public static byte[] getFileFromUrl(String urlStr,NetWorkSpeedInfo netWorkSpeedInfo) {
        InputStream inputstream = null;
        ByteArrayOutputStream buffer = null;
        byte[] returnBytes = null;
        int byteNumber;
        try {
            Log.d("URL:",urlStr);
            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            // Both the connect and read waits are capped at 20 seconds.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            byteNumber = conn.getContentLength();
            inputstream = conn.getInputStream();
            // The total may be -1 when the server sends no length.
            netWorkSpeedInfo.totalBytes = byteNumber;
            buffer = new ByteArrayOutputStream();
            int i = 0;
            int progress = 0;
            long startTime = 0, timeSoFar = 0;
            startTime = System.currentTimeMillis();
            while ((i = inputstream.read()) != -1) {
            	// Counts are added to whatever value the caller's object already holds.
            	netWorkSpeedInfo.hadFinishedBytes += 1;
                timeSoFar = System.currentTimeMillis() - startTime;
                // With zero elapsed milliseconds the speed is fixed at 1000, which avoids dividing
                // by zero.
                if (timeSoFar == 0)
                	netWorkSpeedInfo.speed = 1000;
                else
                	netWorkSpeedInfo.speed = netWorkSpeedInfo.hadFinishedBytes / timeSoFar * 1000;
                // With an unknown length every byte is kept; otherwise bytes beyond the declared
                // length are counted but not stored.
                if (byteNumber < 0 || progress < byteNumber) {
                	buffer.write(i);
                	progress++;
                }
            }
        } catch (Exception ex) {
        	Log.e("exception : ", String.valueOf(ex.getMessage()));
        	buffer = null;
        } finally {
        	// After a read failure the bytes already buffered are dropped, so null is returned.
        	if (buffer != null) {
        		returnBytes = buffer.toByteArray();
        	}
        	if (inputstream != null) {
        		try {
					inputstream.close();
				} catch (Exception e2) {
					Log.e("exception : ", e2.getMessage());
				}
        	}
        }
        return returnBytes;
	}
}
