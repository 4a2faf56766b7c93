/*
 * Request payload for adding an icon. It carries the uploaded image file and its type, scoped by
 * building model, tenant and org code.
 */
package com.altetor.wwyt.modular.map.api.dto;

import com.altetor.wwyt.modular.map.api.enums.MapIconTypeEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 新增icon请求类型
 * </p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MapIconAddDTO implements Serializable {

    /**
     * Lombok's builder and no-arg constructor let callers leave any field unset, and unset fields
     * stay null.
     */
    private MultipartFile file;   //icon图

    private MapIconTypeEnum iconType;  //icon类型

    private String buildId;  //建筑模型id

    private Long tenantId;   //租户id

    private String orgCode;  //房东编码
}
