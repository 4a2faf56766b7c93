/*
 * Carries one risk district's stable-risk query row: ids and names of its department, responsible
 * person and evaluator, plus numeric risk levels beside their display names; Lombok @Data
 * generates accessors, equals and hashCode.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

@Data
public class RiskDistrictStableRiskQueryBean {
	
	/**
	 * Identifies the district; boxed types like this Long stay null when unset.
	 */
	private Long  riskDistrictId;
	
	private String  code;
	
	/**
	 * 区域名称
	 */
	private String  riskDistrictName;
	
	/**
	 * 区域负责部门ID
	 */
	private Long responsibleDepartId;
	
	/**
	 * 区域负责部门名称
	 */
	private String responsibleDepartName;
	
	
	/**
	 * 区域风险等级
	 */
	private Integer riskLevel;
	
	/**
	 * 区域风险等级名称
	 */
	private String riskLevelName;
	
	
	/**
	 * 区域稳定风险等级
	 */
	private Integer stableRiskLevel;
	
	/**
	 * 区域稳定风险等级名称
	 */
	private String stableRiskLevelName;
	
	
	/**
	 * 区域负责人ID
	 */
	private Long responsiblePersonId;
	
	/**
	 * 区域负责人名称
	 */
	private String responsiblePersonName;
	
	
	/**
	 * 核定人ID
	 */
	private Long evaluationUserId;
	
	
	/**
	 * 核定人名称
	 */
	private String evaluationUserName;
	
	/**
	 * 核定时间
	 */
	private String  evaluationTime;
	
	/**
	 * 核定部门
	 */
	private String evaluationOffice;
	
	/**
	 * 核定部门名称
	 */
	private String evaluationOfficeName;
	
	
	
}
