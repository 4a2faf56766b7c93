/*
 * Holds the request data for a hot-work safety application, with Lombok's @Data generating
 * getters, setters, equals, hashCode and toString. Five fields carry @NotNull with a field label
 * (work level, start time, end time, applying unit and applicant), while the rest may be left
 * empty. @JsonFormat sets the text form Jackson uses for the three dates, and nested beans carry
 * the attachment and the safety measures.
 */
package com.altetor.wwyt.bp.bean;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 动火作业申请
 */
@Data
public class BpWorkSafetyApplyFireAddBean implements Serializable{

    private Long id;


    /**
     * 申请单编号
     */
    private String code;
    /**
     * 作业类型
     */
    private String type;

    @NotNull(field = "作业级别")
    private Integer workLevel;

    /**
     * Start and end times are read and written to the second, while applyTime below keeps only the
     * day.
     */
    @NotNull(field = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;
    @NotNull(field = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    /**
     * 申请日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date applyTime;
    /**
     * 申请单位
     */
    @NotNull(field = "申请单位")
    private Long applyDepartId;
    /**
     * 申请人员
     */
    @NotNull(field = "申请人")
    private Long applyUserId;
    /**
     * 动火方式
     */
    private Long opFireMethodId;
    /**
     * 动火内容
     */
    private String opFireContent;
    /**
     * 位置坐标
     */
    private String locationCoords;
    /**
     * 风险区域
     */
    private Long riskDistrictId;
    /**
     * 风险点
     */
    private Long riskPointId;
    /**
     * 生产部门负责人
     */
    private Long productionDepartResponsibleUserId;
    /**
     * 动火作业负责人
     */
    private Long opFireJobResponsibleUserId;
    /**
     * 动火现场指挥人
     */
    private Long opFireFirstAuditUserId;
    /**
     * 作业现场监护人
     */
    private String opFireMonitorUserId;
    /**
     * 作业人员
     */
    private String opFireEducationUserId;
    /**
     * 危险辨识
     */
    private String dangerRecoganize;

    private Long editUserId;
    /**
     * 其他附件
     */
    private BaseAttachmentBean attachment;

    /**
     * 风险等级
     */
    private Integer riskLevel;

    /**
     * 作业人员
     */
    private List<String> people;


    /**
     * Each safety measure is its own bean, and this list has no constraint annotation, so it may
     * be null or empty.
     */
    private List<BpWorkSafetyApplyMethodAddBean> safetyMethods;

    /**
     * 是否需要电票
     */
    private String needEletricityApplySheet;
    /**
     * 作业工具名称
     */
    private String workToolName;

    private Long jhaEvaluationId;
    
    /**
     * 提示信息
     */
    private String alarm;

}
