/*
 * Enumerates six ids 0 to 5, each with a prefixed code and a display name, and finds a constant by
 * name or by id through a linear scan; both finders return null when nothing matches.
 */
package com.altetor.wwyt.bp.enums;

public enum TargetResponsibilityTypes {

	TO_BE_AUDITED(0, "TR_TBA","编制中"), AUDIT_WAIT(1, "TR_AW","等待审核"), AUDIT_FAILED(2, "TR_AF","审核未通过"),
	AUDIT_PASS(3, "TR_AP","审核通过"), EXAM_FAILED(4, "TR_EF","考核未完成"), EXAM_PASS(5, "TR_EP","考核完成");


	/**
	 * Arguments run id, code, name, so a new constant must list the code before the name.
	 */
	TargetResponsibilityTypes(int id,String code,String name) {
		this.id = id;
		this.name = name;
		this.code = code;
	}

	private int id;

	private String code;

	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static TargetResponsibilityTypes findByName(String name) {
		TargetResponsibilityTypes[] values = TargetResponsibilityTypes.values();
		for (TargetResponsibilityTypes v : values) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Takes a primitive int, so a null Integer passed by a caller fails when it is unboxed at the
	 * call.
	 */
	public static TargetResponsibilityTypes findByID(int id) {
		TargetResponsibilityTypes[] values = TargetResponsibilityTypes.values();
		for (TargetResponsibilityTypes v : values) {
			if (v.getId() == id) {
				return v;
			}
		}
		return null;
	}

}
