package com.altetor.wwyt.core.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;

/**
 * 部门Excel导入行（列：部门名称、上级部门名称、备注）
 */
@Data
public class BpDepartBatchImportBean {
	/**
	 * 部门名称
	 */
	@Excel(name = "部门名称")
	@NotNull(field = "部门名称")
	private String departName;
	/**
	 * 上级部门名称
	 */
	@Excel(name = "上级部门名称")
	@NotNull(field = "上级部门名称")
	private String parentName;
	/**
	 * 备注
	 */
	@Excel(name = "备注")
	private String remark;
}
