package com.altetor.wwyt.common.util;

import java.util.Base64;
import java.util.List;

public class CommonUtil {

	/**
	 * 判断列表是否为空
	 * @param list
	 * @return
	 */
	public static boolean isListEmpty(List list){
		if(list==null || list.size() == 0){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否已经过期
	 *
	 * @param startTime         开始时间
	 * @param timePeriodBySeconds 过期时长
	 */
	public static boolean timeExpired(Long startTime, int timePeriodBySeconds) {
		// The seconds are widened to long before multiplying, so large periods do not overflow
		// int. A null startTime throws NullPointerException. Example: start 1000, period 2 s gives
		// expiry after 3000 ms.
		if (startTime + (timePeriodBySeconds * 1000L) < System.currentTimeMillis()) {
			return true;
		}
		return false;
	}

	/**
	 * 根据type 获取电量
	 *
	 * @param battery 电量 0~3
	 * @return
	 */
	public static String getBattery(Integer battery) {
		if (battery == null) {
			return "未知";
		}
		// Only levels 0 to 3 map to a range; any other value falls through to "未知".
		switch (battery) {
			case 0:
				return "0-25%";
			case 1:
				return "25-50%";
			case 2:
				return "50-75%";
			case 3:
				return "75-100%";
		}
		return "未知";
	}

	/**
	 * Base64解密
	 *
	 * @param authorization 被加密字符串
	 * @return 明文字符串
	 */
	public static String base64Decode(String authorization) {
		byte[] decodeBytes = Base64.getDecoder().decode(authorization);
		// Bytes are decoded with the platform default charset. Invalid Base64 throws
		// IllegalArgumentException.
		return new String(decodeBytes);
	}

}
