/*
 * Holds the filters and default settings of a job query as a plain mutable holder with no logic of
 * its own.
 */
package com.altetor.wwyt.mh.bean;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString for every field below.
 */
@Data
public class MhJobQueryBean {
	/**
	 * 作业活动编号
	 */
	private String jobId;
	/**
	 * 关联规则编号
	 */
	private String ruleId;
	/**
	 * 作业活动类型编号
	 */
	private String typeId;
	/**
	 * 作业活动危险等级
	 */
	private Integer level;
	/**
	 * 列入内容来源
	 */
	private String channal;

	/**
	 * 部门筛选
	 */
	private String deartLimit;

	/**
	 * 指定人员
	 */
	private String specifyUsers;

	private String specifyUsersName;

	/**
	 * 默认值配置
	 */
	private String defaultConfig;
}
