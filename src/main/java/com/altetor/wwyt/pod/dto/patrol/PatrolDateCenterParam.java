/*
 * Lombok-generated accessors hold a single Long departIdList, a start and end Date, orgCode and
 * tenentId.
 */
package com.altetor.wwyt.pod.dto.patrol;

import lombok.Data;

import java.util.Date;

@Data
public class PatrolDateCenterParam {

    private Long departIdList;

    private Date startDate;

    private Date endDate;

    private String orgCode;
    private Long tenentId;

}
