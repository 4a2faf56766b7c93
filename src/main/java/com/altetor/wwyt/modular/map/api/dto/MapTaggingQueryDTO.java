/*
 * Holds the filter criteria for looking up map tags by building, tenant, organization code, tag
 * type, owner type and owner id. No field has a validation constraint, so any of them may be null.
 */
package com.altetor.wwyt.modular.map.api.dto;

import com.altetor.wwyt.modular.map.api.enums.MapTaggingOwnerTypeEnum;
import com.altetor.wwyt.modular.map.api.enums.MapTaggingTypeEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok supplies the accessors, equality, toString, a builder and constructors. Here
 * taggingOwnerId is a Long, while the add DTO's ownerId is a String.
 */
@Data
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MapTaggingQueryDTO implements Serializable {
    /**
     * 所属建筑ID
     */
    private String buildId;
    /**
     * 所属企业ID
     */
    private Long tenantId;
    /**
     * 企业内部机构Code
     */
    private String orgCode;
    /**
     * 标记类型
     */
    private MapTaggingTypeEnum taggingTypeEnum;
    /**
     * 标记要素归属对象
     */
    private MapTaggingOwnerTypeEnum taggingOwnerTypeEnum;
    /**
     * 标记要素归属对象id
     */
    private Long taggingOwnerId;
}
