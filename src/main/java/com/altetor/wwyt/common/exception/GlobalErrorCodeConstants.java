/*
 * Defines the shared error codes as ErrorCode constants: HTTP-style client and server codes plus
 * custom 9xx file codes. It also offers a check for whether a numeric code lies in the reserved
 * system range.
 */
package com.altetor.wwyt.common.exception;

/**
 * 全局错误码
 * 0-999 系统异常编码保留
 *
 * 一般情况下，使用 HTTP 响应状态码
 */
public final class GlobalErrorCodeConstants {

	// ========== 成功段 ==========
	public static final ErrorCode SUCCESS = new ErrorCode(0, "成功");

	// ========== 客户端错误段 ==========

	public static final ErrorCode BAD_REQUEST = new ErrorCode(400, "请求参数不正确");
	public static final ErrorCode UNAUTHORIZED = new ErrorCode(401, "账号未登录");
	public static final ErrorCode FORBIDDEN = new ErrorCode(403, "没有该操作权限");
	public static final ErrorCode NOT_FOUND = new ErrorCode(404, "请求未找到");
	public static final ErrorCode METHOD_NOT_ALLOWED = new ErrorCode(405, "请求方法不正确");
	public static final ErrorCode UNSUPPORTED_MEDIA_TYPE = new ErrorCode(415, "不支持当前媒体类型");

	// ========== 服务端错误段 ==========
	public static final ErrorCode INTERNAL_SERVER_ERROR = new ErrorCode(500, "系统异常");

	// ========== 自定义错误段 ==========
	public static final ErrorCode FILE_UPLOAD_ERROR = new ErrorCode(900, "文件上传错误");
	public static final ErrorCode FILE_NOT_FOUND_ERROR = new ErrorCode(901, "未找到相关文件");

	public static final ErrorCode UNKNOWN = new ErrorCode(999, "未知错误");
	/**
	 * Accepts every code from SUCCESS's 0 to UNKNOWN's 999 inclusive, not only the defined ones.
	 * For example, 450 matches though no constant uses it, while null and 1000 do not.
	 */
	public static boolean isMatch(Long code) {
		return code != null && code >= SUCCESS.getCode() && code <= UNKNOWN.getCode();
	}
}
