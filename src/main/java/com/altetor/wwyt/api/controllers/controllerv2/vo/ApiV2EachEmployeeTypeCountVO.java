/*
 * Serializable Lombok view of the person count for one post, with the post ID kept as a String
 * beside its name.
 */
package com.altetor.wwyt.api.controllers.controllerv2.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 区域内每个岗位的人数
 */
@Data
public class ApiV2EachEmployeeTypeCountVO implements Serializable {

    private static final long serialVersionUID = -1301541431590574066L;

    /**
     * 岗位ID
     */
    private String id;

    private String postName;

    private Integer personCount;
}
