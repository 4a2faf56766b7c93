/*
 * Service-level edit command whose id is a Long, whereas MapTaggingUpdateReqDTO receives the id as
 * a String, so the two must be converted between layers.
 */
package com.altetor.wwyt.modular.map.api.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改标注：只改名称、备注、图标
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MapTaggingUpdateDTO implements Serializable {

    private Long id;
    private Long iconId;
    private String name;
    private String remark;
}
