/*
 * Filter for icon queries by building model, tenant, org code and icon type.
 */
package com.altetor.wwyt.modular.map.api.dto;

import com.altetor.wwyt.modular.map.api.enums.MapIconTypeEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 查询icon请求类型
 * </p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MapIconQueryDTO implements Serializable {

    private String buildId;  //建筑模型id

    private Long tenantId;   //租户id

    private String orgCode;  //房东编码

    /**
     * This field is named iconTypeEnum, not iconType, so Lombok generates
     * getIconTypeEnum/setIconTypeEnum.
     */
    private MapIconTypeEnum iconTypeEnum;
}
