/*
 * Request data for saving or updating one view of a digital-twin screen. It carries the tenant,
 * organization, screen and layout it belongs to, its title, comma-separated component ids, style
 * and statistics-dimension settings, and a record version. Constraint annotations only take effect
 * when a Bean Validation validator checks the object.
 */
package com.altetor.wwyt.modular.rbscreen.model;

import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenAreaDimensionEnum;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenAreaStatObjectTypeEnum;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenTypeEnum;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RbscreenAreaSaveOrUpdateReqDTO implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	
	//主键id
	private Long id;
	
	//租户编号
	private Long tenantId;
	
	//企业机构编号
	private String orgCode;
	
	/**
	 * 数字孪生屏编号
	 */
	@InEnum(value = RbScreenTypeEnum.class)
	@NonNull
	private Integer screen;
	
	/**
	 * 布局编号
	 */
	private Integer screenLayout;
	
	/**
	 * 视图序号，用于视图排序
	 */
	private Integer screenLayoutIndex;
	
	/**
	 * 视图标题
	 */
	@NotEmpty
	private String title;
	
	/**
	 * 视图组件编号，以逗号分隔
	 */
	@NotEmpty
	private String areaIds;
	
	/**
	 * 视图样式配置
	 */
	private String  style;
	
	/**
	 * 视图是否展示统计维度
	 */
	private Boolean showByDimension;
	
	/**
	 * 视图统计维度
	 */
	@InEnum(value = RbScreenAreaDimensionEnum.class)
	private Integer dimension;
	
	/**
	 * 视图统计维度值
	 */
	private String dimensionValues;
	
	/**
	 * 视图被统计对象类型
	 */
	@InEnum(value = RbScreenAreaStatObjectTypeEnum.class)
	private Integer objectType;
	
	/**
	 * 记录版本
	 */
	private Integer version;
	
	

}
