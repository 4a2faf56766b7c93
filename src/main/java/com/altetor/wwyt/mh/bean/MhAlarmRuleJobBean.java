/*
 * Lombok data holder for one rule row that ties a rule id to a job, a monitoring type and a level.
 */
package com.altetor.wwyt.mh.bean;

import lombok.Data;

@Data
public class MhAlarmRuleJobBean {
	
	private Long id;
	
	private Long ruleId;
	
	private Long jobId;
	
	private Long monitoringTypeId;
	
	private Long tenentId;
	
	private String deleteFlag;
	
	private Integer level;
	
	private String channelId;
	
	private String deartLimit;
}
