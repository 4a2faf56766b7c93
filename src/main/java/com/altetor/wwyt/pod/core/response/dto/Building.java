/*
 * Carries one building's data as a serializable bean: id, name, address, coordinates, map zip and
 * floor MD5 strings, engine type, rotation angle, and province and city codes and names, with
 * Lombok @Data generating accessors, equals, hashCode and toString over every field.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 建筑
 */
@Data
public class Building implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 楼盘id
     */
    private String uuid;

    /**
     * 楼盘名称
     */
    private String buildingName;

    private String buildingAddress;

    private Double buildingX;

    private Double buildingY;

    /**
     * 地图zip的md5
     */
    private String mapZipMd5;

    /**
     * 楼层的md5
     */
    private String md5;

    private Integer engineType;

    /**
     * 旋转角度
     */
    private Integer rotationAngle;

    private String provinceCode;

    private String provinceName;

    private String cityCode;

    private String cityName;
}
