/*
 * Seven facility categories, each pairing a fixed Long id with a display name; callers map between
 * stored ids, names and constants through these accessors and findByName.
 */
package com.altetor.wwyt.bp.enums;

/**
 * 设备设施分类. BpDeviceFacilityCollection 保存 id (deviceTypeId) 和 name (deviceTypeName);
 * 一条设施记录由分类名称加设施在其本身表中的 id 确定.
 */
public enum DeviceFacilityTypes {

	SHENG_CHAN_ZHUANG_ZHI(1L, "生产装置"),
	GONG_YI_LIU_CHENG(2L, "工艺流程"),
	CHU_GUAN_QU(3L, "储罐区"),
	CHU_GUAN(4L, "储罐"),
	KU_QU(5L, "库区"),
	KU_FANG(6L, "库房"),
	GONG_YE_GUAN_DAO(7L, "工业管道");

	private final Long id;

	private final String name;

	DeviceFacilityTypes(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Scans values() in declaration order for an exact, case-sensitive name match; an unknown or
	 * null name returns null rather than throwing.
	 */
	public static DeviceFacilityTypes findByName(String name) {
		for (DeviceFacilityTypes v : values()) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}
}
