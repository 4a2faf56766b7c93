/*
 * Adds a second-level area name to the fields inherited from ApiAlarBuildIdVO.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @类名 : ApiAreaNameVO
 * @描述 : 二级区域名称
 */
@Data
public class ApiAreaNameVO extends ApiAlarBuildIdVO implements Serializable {

    private static final long serialVersionUID = 7904358162671203837L;

    private String areaName;

}
