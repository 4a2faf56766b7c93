/*
 * v2 job ticket creation body whose client fields are checked by Bean Validation, while four
 * @JsonIgnore strings are skipped by Jackson and left for server code to fill. Location
 * coordinates need at least three points, and the personnel and safety lists must be present.
 * @Valid on each list checks every element's own constraints.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * 新增作业票: 作业位置坐标自动生成作业围栏
 */
@Data
public class ApiV2JobTicketSaveReq implements Serializable {

    private static final long serialVersionUID = 7683120813713484370L;

    /**
     * 作业类型名称, 见 ApiJobTypeEnums
     */
    @NotBlank(message = "作业类型不能是空")
    private String jobName;

    /**
     * 作业等级, 见 ApiJobLevelTypeEnums
     */
    private String jobLevel;

    @NotBlank(message = "作业编号不能是空")
    private String jobNumber;

    /**
     * 申请单位
     */
    private String applyUnit;

    @NotNull(message = "申请人ID不能是空")
    private Long applyPersonId;

    private String applyPersonName;

    /**
     * 作业开始时间 yyyy-MM-dd HH:mm:ss
     */
    @NotBlank(message = "作业开始时间不能是空")
    private String startTime;

    /**
     * 作业结束时间 yyyy-MM-dd HH:mm:ss
     */
    @NotBlank(message = "作业结束时间不能是空")
    private String endTime;

    private String jobContent;

    /**
     * 作业位置, 至少三个点组成围栏
     */
    @Valid
    @NotNull(message = "作业位置不能是空")
    @Size(min = 3, message = "作业位置坐标点至少三个")
    private List<ApiV2LocationCoordinateReq> locationCoordinates;

    /**
     * Only non-null is required, so an empty personnel list passes, yet each listed person must
     * still have an id.
     */
    @Valid
    @NotNull(message = "作业人员不能是空")
    private List<ApiV2PersonnelReq> personnel;

    @Valid
    @NotNull(message = "安全措施不能是空")
    private List<ApiV2SafetyMeasuresReq> safety;

    /**
     * 回访验证作业人员逾期离岗: 1-是, 0-否
     */
    private int checkJobPersonOut;

    /**
     * 逾期驻留未作业人员: 1-是, 0-否
     */
    private int checkOtherPersonIn;

    /**
     * 以下字段由服务端根据请求内容生成
     */
    @JsonIgnore
    private String railDtoJson;

    /**
     * Ignored by Jackson in both directions, like the other generated fields, so a client cannot
     * set it.
     */
    @JsonIgnore
    private String markerPostion;

    @JsonIgnore
    private String jobPersonJson;

    @JsonIgnore
    private String securityJson;
}
