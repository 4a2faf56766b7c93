package com.altetor.wwyt.core.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

/**
 * 岗位Excel校验
 *
 */
@Data
public class BpJobBatchImportBean {
	/**
	 * 岗位名称
	 */
	@Excel(name = "岗位名称")
	@NotNull(field="岗位名称")
	private String jobName;
	/**
	 * 岗位描述
	 */
	@Excel(name = "岗位描述")
	private String jobDescribe;
	/**
	 * 报警模板名称
	 */
	@Excel(name = "报警模板")
	private String alarmTemplateName;

	/**
	 * 地图图标展示
	 */
	@Excel(name = "地图图标展示")
	@NotNull(field="地图图标展示")
	private String iconId;
}
