/*
 * Enumerates four states with ids 0 to 3, each paired with a display name, with lookups by name or
 * id that return null when no constant matches.
 */
package com.altetor.wwyt.bp.enums;

public enum SafetyWorkStates {

	INITIAL(0,"待申请"),WAITING_FOR_AUDIT(1,"待审核"),AUDIT_SUCCESS(2,"审核成功"),AUDIT_FAILED(3,"审核失败");

	SafetyWorkStates(int id, String name) {
		this.id = id;
		this.name = name;
	}

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static SafetyWorkStates findByName(String name) {
		SafetyWorkStates[] values = SafetyWorkStates.values();
		for (SafetyWorkStates v : values) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}
	public static SafetyWorkStates findById(Integer level) {
		SafetyWorkStates[] values = SafetyWorkStates.values();
		for (SafetyWorkStates v : values) {
			// The Integer is unboxed here, so findById(null) throws NullPointerException, while
			// findNameById(null) returns null through its guard.
			if (v.getId() == level) {
				return v;
			}
		}
		return null;
	}

	public static String findNameById(Integer id) {
		if(id==null)return null;
		SafetyWorkStates[] values = SafetyWorkStates.values();
		for (SafetyWorkStates v : values) {
			// An id outside 0 to 3, such as 4, falls through the loop and yields null.
			if (v.getId() == id) {
				return v.getName();
			}
		}
		return null;
	}

}
