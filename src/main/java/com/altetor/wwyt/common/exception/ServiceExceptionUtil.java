/*
 * Builds ServiceException objects from error codes, taking message patterns from a shared
 * concurrent registry filled by putAll or put. The ErrorCode overloads prefer a registered pattern
 * and fall back to the code's own message. The Long overloads use the registry alone. Every path
 * ends in exception0, which formats the pattern.
 */
package com.altetor.wwyt.common.exception;

import cn.hutool.core.util.StrUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * {@link ServiceException} 工具类
 *
 */
public class ServiceExceptionUtil {

	private static ConcurrentMap<Integer/*errorCode*/, String/*message*/> messages = new ConcurrentHashMap<>();

	/**
	 * 加载错误文案
	 */
	public static void putAll(Map<Integer, String> messages) {
		ServiceExceptionUtil.messages.putAll(messages);
	}
	public static void put(Integer code, String message) {
		ServiceExceptionUtil.messages.put(code, message);
	}
	/**
	 * Removes the entry only if the stored message equals the given one, per
	 * ConcurrentMap.remove(key, value).
	 */
	public static void delete(Integer code, String message) {
		ServiceExceptionUtil.messages.remove(code, message);
	}

	public static ServiceException exception(ErrorCode errorCode) {
		String messagePattern = messages.getOrDefault(errorCode.getCode(), errorCode.getMessage());
		// Adding 0L turns the code into a long so it boxes to the Long that exception0 expects.
		return exception0(errorCode.getCode() + 0L, messagePattern);
	}

	public static ServiceException exception(ErrorCode errorCode, Object... params) {
		String messagePattern = messages.getOrDefault(errorCode.getCode(), errorCode.getMessage());
		return exception0(errorCode.getCode() + 0L, messagePattern, params);
	}
	public static ServiceException exception(Long code) {
		// 错误文案以 Integer 为键保存
		return exception0(code, messages.get(code.intValue()));
	}
	public static ServiceException exception(Long code, Object... params) {
		return exception0(code, messages.get(code.intValue()), params);
	}
	public static ServiceException exception0(Long code, String messagePattern, Object... params) {
		// StrUtil.format fills each {} with the params in order, e.g. "missing {}" with "x" gives
		// "missing x".
		String message = StrUtil.format(messagePattern, params);
		return new ServiceException(code, message);
	}

}
