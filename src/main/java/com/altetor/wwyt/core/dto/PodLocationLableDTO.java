package com.altetor.wwyt.core.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 货位标签绑定表
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PodLocationLableDTO {


    /**
     * 货位码
     */
    private String buildId;

    /**
     * sn
     */
    private String sn;
    /** 是否绑定，1，是，0，否 */
    private Integer binded;

}
