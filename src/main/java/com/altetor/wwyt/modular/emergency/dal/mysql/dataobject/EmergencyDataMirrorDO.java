/*
 * Maps one row of the wwyt_pod_emergency_data_mirror table, with Lombok generating accessors,
 * constructors and a builder.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

@TableName("wwyt_pod_emergency_data_mirror")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class EmergencyDataMirrorDO implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String ID_COLUMN = "id";

	/**
	 * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is null.
	 */
	@TableId(value = ID_COLUMN, type = IdType.ASSIGN_ID)
	private Long id;
	private String buildId;
	private Long tenantId;
	private String orgCode;
	private Integer emergencyType;
	private Long emergencyId;
	private Integer mirrorDataType;
	private String mirrorDataUniqueId;
	private Integer mirrorDataVersion;
	private String mirrorData;
	/**
	 * Filled automatically on insert only, and only when a MyBatis-Plus MetaObjectHandler is
	 * registered.
	 */
	@TableField(fill = FieldFill.INSERT)
	private LocalDateTime createTime;

}
