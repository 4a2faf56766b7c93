/*
 * Holds one to-do row for list views. It adds stateName beside the numeric state, and Jackson
 * writes handleTime as yyyy-MM-dd HH:mm:ss.
 */
package com.altetor.wwyt.bp.bean;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 待办列表项
 */
@Data
public class BpTaskListListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 待办人id */
    private Long userId;

    private String filterSql;

    /** 模块 */
    private String module;

    /** 业务数据id */
    private Long dataId;

    /** 内容 */
    private String detail;

    /** 状态: 0 待审核, 1 待验证, 2 已关闭 */
    private Integer state;

    /** 状态名称 */
    private String stateName;

    /** 处理时间 */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date handleTime;

    /** 处理备注 */
    private String handleRemark;

    /** 处理人id */
    private Long handleUserId;

    @Data
    public static class Search implements Serializable {

        private static final long serialVersionUID = 1L;

    }
}
