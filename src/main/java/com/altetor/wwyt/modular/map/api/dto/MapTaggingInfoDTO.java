/*
 * Flat view of a map tagging for the service layer: the stored fields plus icon, the encoded image
 * of the icon that iconId points to. Position is given both as model coordinates x/y and as
 * lng/lat, and createTime is a java.util.Date rather than the LocalDateTime kept on MapTaggingDO.
 */
package com.altetor.wwyt.modular.map.api.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 标注信息，icon 为图标的 base64 data URL
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MapTaggingInfoDTO implements Serializable {

    private Long id;
    private String buildId;
    private Long tenantId;
    private String orgCode;
    private Integer taggingType;
    private Integer ownerObject;
    private String ownerId;
    private Long iconId;
    private String icon;
    private String name;
    private String remark;
    private String floorNo;
    private Integer x;
    private Integer y;
    private BigDecimal lng;
    private BigDecimal lat;
    private Date createTime;
}
