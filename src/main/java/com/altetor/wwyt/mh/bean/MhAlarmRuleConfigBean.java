/*
 * Lombok-generated data holder that groups one alarm rule's inform targets, channel ids, user ids
 * and two flags.
 */
package com.altetor.wwyt.mh.bean;

import lombok.Data;

import java.util.List;

@Data
public class MhAlarmRuleConfigBean {
	
	private List<MonitoringTypeJobGroup> informGroups;
	
	private List<Long> informChannels;
	
	private Boolean limitDepart;
	
	private List<Long> specifyUsers;
	
	private Boolean defaultConfig;
	
	/**
	 * Pairs a monitoring type id with a job id.
	 */
	@Data
	public static class MonitoringTypeJobGroup {
		
		private Long monitoringTypeId;
		
		private Long jobId;

	}
}
