package com.altetor.wwyt.pod.alarm.detail;

import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * 多号告警明细.
 *
 */
@Data
public class PodOverNumDetail {

	/**
	 * 设置的绑定标签数.
	 */
	private int settingNum;

	/**
	 * 实际绑定的标签SN集.
	 */
	private Set<String> sns;

	/**
	 * 实际绑定的人员ID -> 人员名
	 */
	private Map<Long, String> persons;

	/**
	 * 实际绑定的人员ID -> 绑定类型.
	 */
	private Map<Long, Integer> personBindTypeMap;

	/**
	 * 人员ID -> 人员位置
	 */
	private Map<Long, String> personLocation;
}
