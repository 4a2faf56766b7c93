/*
 * Holds the editable data of a safety work certificate as a Serializable bean, with getters,
 * setters, equals, hashCode and toString generated by Lombok's @Data; Jackson formats its dates
 * with the given patterns, and the NotNull constraints mark the start time, end time, applying
 * unit and applicant as required.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodAddBean;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 安全作业证编辑基础Bean
 *
 */
@Data
public class BpWorkSafetyCertEditBaseBean implements Serializable {

    private Long id;
    private String code;
    /**
     * 作业类别 -> 字典
     */
    private String type;

    /**
     * 作业级别 ,根据作业类别判断
     */
    private Integer workLevel;

    /**
     * Required; in JSON this is a string in the pattern "yyyy-MM-dd HH:mm:ss", with HH as the
     * 24-hour clock and precision down to seconds.
     */
    @NotNull(field = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    /**
     * Uses the same required rule and second-precision pattern as startTime.
     */
    @NotNull(field = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    /**
     * Only a day is written or read, so a time of day never appears in its JSON; unlike the two
     * times above it has no NotNull constraint.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date applyTime;

    /**
     * The field attribute gives the constraint the label "申请单位".
     */
    @NotNull(field = "申请单位")
    private Long applyDepartId;

    @NotNull(field = "申请人")
    private Long applyUserId;
    /**
     * 作业内容
     */
    private String workContent;
    /**
     * 度分秒百度地表经纬度
     */
    private String locationCoords;
    /**
     * 所属风险区域id
     */
    private Long riskDistrictId;
    /**
     * 所属风险点id
     */
    private Long riskPointId;
    /**
     * 监护人code
     */
    private String monitorUserCode;
    /**
     * 安全教育人code
     */
    private String educationUserCode;
    /**
     * 风险级别
     */
    private Integer riskLevel;

    /**
     * 附件id 非必填
     */
    private Long attachmentId;

    /**
     * 危险辨识
     */
    private String dangerRecoganize;

    private Long editUserId;

    /**
     * 其他特殊作业的id
     */
    private Long otherSpecialWorkId;
    /**
     * JHA评估记录id
     */
    private Long jhaEvaluationId;
    /**
     * 是否需要用电审批
     */
    private String needEletricityApplySheet;
    /**
     * 使用工具名称
     */
    private String workToolName;


    private BaseAttachmentBean attachment;
    /**
     * 成员员工code
     */
    private List<String> people;

    /**
     * 安全措施
     */
    private List<BpWorkSafetyApplyMethodAddBean> safetyMethods;

    /**
     * 警告信息内容
     */
    private String alarm;

}
