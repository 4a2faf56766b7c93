/*
 * Says whether one tag lies inside a fence, together with its latest position. inRail is a boxed
 * Boolean, so null is possible.
 */
package com.altetor.wwyt.api.controllers.controllerv3.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 标签是否在给定围栏内
 */
@Data
public class ApiCheckSnInRailResult implements Serializable {

    private static final long serialVersionUID = -1744787064717813407L;

    private String sn;

    private ApiLocationVO location;

    private Boolean inRail;
}
