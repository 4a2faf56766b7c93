/*
 * Four audit states, each with an int id from 0 to 3 in declaration order and a display name;
 * findByID maps a stored id back to its constant.
 */
package com.altetor.wwyt.bp.enums;

/**
 * 审核流程状态, 用于安全规章制度文档与应急预案:
 * 新建后为待提交, 提交审核后为待审核, 审核后为通过或不通过.
 */
public enum RegulationDocumentTypes {

	TO_BE_AUDITED(0, "待提交审核"), AUDIT_WAIT(1, "待审核"), AUDIT_PASS(2, "审核通过"), AUDIT_FAILED(3, "审核不通过");

	private final int id;

	private final String name;

	RegulationDocumentTypes(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns null for a null or unknown id.
	 */
	public static RegulationDocumentTypes findByID(Integer id) {
		// This guard is required: comparing getId() with the Integer argument unboxes it, so a
		// null id would otherwise throw NullPointerException inside the loop.
		if (id == null) {
			return null;
		}
		for (RegulationDocumentTypes v : values()) {
			if (v.getId() == id) {
				return v;
			}
		}
		return null;
	}
}
