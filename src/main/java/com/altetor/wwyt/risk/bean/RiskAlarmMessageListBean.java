package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the risk evaluation alarm message list.
 */
@Data
public class RiskAlarmMessageListBean {

    private Long id;

    /**
     * 报警编号
     */
    private String code;

    /**
     * The district and department each come as an id plus a display name.
     */
    private Long riskDistrictId;

    private String riskDistrictName;

    /**
     * 责任部门
     */
    private Long departId;

    private String departName;

    /**
     * The numeric level and its display name travel together; keep them in step when mapping.
     */
    private Integer riskLevel;

    private String riskLevelName;

    /**
     * 报警内容
     */
    private String content;

    /**
     * 0 未处理，1 已处理
     */
    private Integer state;

    /**
     * 报警时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
}
