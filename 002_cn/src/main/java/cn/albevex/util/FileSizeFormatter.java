/*
 * Converts a byte count to megabytes as text with two decimals, with no unit appended. For
 * example, 1572864 / 1048576 = 1.5, which gives "1.50".
 */
package cn.albevex.util;

import java.text.DecimalFormat;

/**
 * 文件大小格式化工具类
 *
 */
public class FileSizeFormatter {
	private static String kbUnit = "KB";
	private static String bUnit = "B";
	private static String mbUnit = "MB";
	
	public static String formatToMB(long size){
		DecimalFormat df = new DecimalFormat("0.00");  
		double bytes = size + 0.0;
		double mb = (1024*1024);
        double result = (bytes/mb);  
		
		return df.format(result);
	}

}
