/*
 * Two personnel types, each with a code prefix and a display name; the two finders map either
 * string back to its constant by linear scan.
 */
package com.altetor.wwyt.bp.enums;

/**
 * 安全作业人员类型. code 是人员编号的前缀, 人员编号形如 "code_用户id", 例如 "IN_12".
 */
public enum UserTypes {

	STAFF("IN", "内部员工"), CONTRACTOR("CB", "承包商人员");

	private final String code;

	private final String name;

	UserTypes(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Matching is exact and case-sensitive: "IN" gives STAFF, while "in", "IN_12" or null give
	 * null, so callers must strip the "_id" suffix first.
	 */
	public static UserTypes findByCode(String code) {
		for (UserTypes v : values()) {
			if (v.getCode().equals(code)) {
				return v;
			}
		}
		return null;
	}

	public static UserTypes findByName(String name) {
		for (UserTypes v : values()) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}
}
