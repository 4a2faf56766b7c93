/*
 * Lombok data holder that returns selectable option lists together with two separate rule
 * configurations, one for each level.
 */
package com.altetor.wwyt.mh.bean;

import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import lombok.Data;

import java.util.List;

@Data
public class MhAlarmRuleConfigQueryBean {
	
	private List<SimpleSelectListBean> allJobs;
	
	private List<SimpleSelectListBean> allMonitoringTypes;
	
	private List<SimpleSelectListBean> allInformChannels;
	
	/**
	 * Both levels use the same config bean type.
	 */
	private MhAlarmRuleConfigBean level1Config;
	
	private MhAlarmRuleConfigBean level2Config;

}
