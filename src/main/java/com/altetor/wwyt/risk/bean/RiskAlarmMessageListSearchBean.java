package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Filters of the risk alarm message list; a null field adds no filter.
 */
@Data
public class RiskAlarmMessageListSearchBean {

    /**
     * 报警编号或内容（模糊匹配）
     */
    private String nameOrCode;

    /**
     * Uses the same codes as the row, 0 unhandled and 1 handled. null lists both.
     */
    private Integer state;
}
