/*
 * Request body for one job's area details, covering the building, applicant, content, position,
 * people and safety measures. Times and both lists arrive as plain strings, and Lombok supplies
 * the accessors.
 */
package com.altetor.wwyt.api.controllers.controllerv3.req;

import lombok.Data;

@Data
public class ApiV3JobAreaDetailReq {

    private String buildId; // 建筑物

    private Long uniqueId; //唯一标识

    private String jobName;

    private String jobLevel;

    private String jobNumber;

    private String applicationUnit; // 申请单位

    private String applicationPerson; // 申请人

    private Long applicationPersonUniqueId; // 申请人唯一标识

    private String jobContent; // 作业内容

    private String markerPostion; // 作业位置

    /**
     * The person list is held as JSON text, and nothing in this class parses or checks it.
     */
    private String jobPersonJson; // 作业人员列表

    private Byte checkJobPersonOut; //回访验证作业人员逾期离岗

    private Byte checkOtherPersonIn;//逾期驻留未作业人员

    private String securityJson; // 作业安全措施表

    private String jobStartTime; // 作业开始时间

    private String jobEndTime; // 作业结束时间
}
