/*
 * Bean Validation rejects a missing pageNum or pageSize only when the object is validated; keyWord
 * may be null.
 */
package com.altetor.wwyt.pod.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 通用分页查询条件：关键字 + 页码（从1开始）+ 每页条数
 */
@Data
public class CommonQueryDto {
	// 关键字（名称模糊查询）
	private String keyWord;
	@NotNull(message = "pageNum不能为空")
	private Integer pageNum;
	@NotNull(message = "pageSize不能为空")
	private Integer pageSize;
}
