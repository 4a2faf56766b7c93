/*
 * Receives a to-do item from a form post, with the same fields as the detail bean. Here handleTime
 * uses Spring's @DateTimeFormat, so a request parameter must read yyyy-MM-dd HH:mm:ss to bind.
 * Jackson does not read that annotation, so JSON bodies are unaffected by it.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 待办新增/编辑 (表单提交)
 */
@Data
public class BpTaskListEditBean implements Serializable {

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

    /** 处理时间 */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date handleTime;

    /** 处理备注 */
    private String handleRemark;

    /** 处理人id */
    private Long handleUserId;
}
