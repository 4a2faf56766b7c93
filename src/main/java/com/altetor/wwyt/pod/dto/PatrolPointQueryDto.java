/*
 * Adds a required department id and a patrol point type to the common query fields; equality
 * ignores inherited fields.
 */
package com.altetor.wwyt.pod.dto;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class PatrolPointQueryDto extends CommonQueryDto {
	@NotNull(message = "部门id不能为空")
	private Long departId;
	private Integer patrolPointType;
}
