/*
 * Carries one production facility for list views, pairing raw ids (type, state, department, craft)
 * with their display names, plus its linked monitoring points; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.mh.bean.MhMonitoringPointBean;
import lombok.Data;

import java.util.List;

@Data
public class BpProductionFacilityListBean {

	private Long id;
	private Long tenentId;
	private String orgCode;
	private String code;
	private String name;
	private String equipmentModel;
	private Long type;
	private String typeName;
	/**关键设备名称**/
	private String keyEquipmentName;
	/**关键设备**/
	private String keyEquipment;
	private Long departId;

	private String departName;
	private String functions;

	private String stateName;
	private Integer state;
	private String productionAbility;
	private String technicalCondition;

	/**
	 * 风险分级管控id
	 */
	private Long majorHazardId;
	/**
	 * 重大危险源所在位置
	 */
	private String location;

	/**
	 * 工艺id
	 */
	private Long craftId;
	/**
	 * 工艺名称
	 */
	private String craftName;

	/**重大安全风险管控单元name**/
	private String majorHazardUnit;
	/**重大安全风险管控单元编号**/
	private String majorHazardUnitCode;
	
	/**
	 * Monitoring points tied to this facility; nothing here initializes the list, so it stays null
	 * until set.
	 */
	private List<MhMonitoringPointBean> mhMonitoringPointBean;
}
