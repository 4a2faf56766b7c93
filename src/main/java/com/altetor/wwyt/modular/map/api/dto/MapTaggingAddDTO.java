/*
 * Carries the data for creating a map tag: the building, tenant and organization it belongs to,
 * its tag type, the type and id of the object that owns it, an icon, a name and a
 * longitude/latitude pair, plus an optional remark and floor number. The Bean Validation
 * annotations mark the required fields, but they take effect only where a caller validates the
 * object.
 */
package com.altetor.wwyt.modular.map.api.dto;

import com.altetor.wwyt.modular.map.api.enums.MapTaggingOwnerTypeEnum;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MapTaggingAddDTO implements Serializable {
    /**
     * 所属建筑ID
     */
    @NotEmpty
    private String buildId;
    /**
     * 所属企业ID
     */
    @NotNull
    private Long tenantId;
    /**
     * 组织Code
     */
    @NotEmpty
    private String orgCode;
    /**
     * 标记类型
     */
    @NotNull
    private MapTaggingTypeEnum taggingType;
    /**
     * 归属对象
     */
    @NotNull
    private MapTaggingOwnerTypeEnum ownerObject;
    /**
     * 归属ID(对象ID)
     */
    @NotNull
    private String ownerId;
    /**
     * 图标ID
     */
    @NotNull
    private Long iconId;
    /**
     * 标记名称
     */
    @NotEmpty
    private String name;
    /**
     * 备注信息
     */
    private String remark;
    /**
     * 楼层号
     */
    private String floorNo;
    /**
     * 地图坐标-经度
     */
    @NotNull
    private BigDecimal lng;
    /**
     * 地图坐标-纬度
     */
    @NotNull
    private BigDecimal lat;
}
