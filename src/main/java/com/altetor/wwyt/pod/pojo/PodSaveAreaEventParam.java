/*
 * Carries the inputs for saving an area event for one label sn, scoped to an orgCode and tenentId
 * and listing the area ids with warnings open.
 */
package com.altetor.wwyt.pod.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class PodSaveAreaEventParam {
	/**
	 * 房屋id
	 */
	private String buildId;
	/**
	 * 区域id
	 */
	private String areaId;
	/**
	 * 标签sn号
	 */
	private String sn;
	/**
	 * 设定事件类型
	 */
	private Integer areaEventType;
	/**
	 * 标签类型
	 */
	private Integer bindType;
	/**
	 * 当前用户组织
	 */
	private String orgCode;
	/**
	 * 当前用户租户
	 */
	private Long tenentId;
	/**
	 * 开启预警的区域id
	 */
	private List<String> openAreaId;

	/**
	 * Leaves areaId and areaEventType null; set them afterwards through the Lombok setters when
	 * they are known.
	 */
	public PodSaveAreaEventParam(String buildId, String sn, Integer bindType, String orgCode, Long tenentId,
			List<String> openAreaId) {
		this.buildId = buildId;
		this.sn = sn;
		this.bindType = bindType;
		this.orgCode = orgCode;
		this.tenentId = tenentId;
		this.openAreaId = openAreaId;
	}
}
