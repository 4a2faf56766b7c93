/*
 * Pairs a platform area id with an area name; Lombok adds accessors plus empty and all-field
 * constructors.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AreaIdAndNameDto {

    /**
     *开放平台上的区域id
     */
    private String openAreaId;

    /**
     * 区域名
     */
    private String areaName;
}
