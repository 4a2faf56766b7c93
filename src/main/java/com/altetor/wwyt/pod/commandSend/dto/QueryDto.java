/*
 * Filters for the command list: send type, a time window, a keyword and required paging fields.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;

/**
 * 指令列表查询条件
 */
@Data
public class QueryDto {

    /**
     * 发送类型
     */
    private Integer sendType;

    /**
     * Spring binds these from text in the yyyy-MM-dd HH:mm:ss form; text in any other form fails
     * to bind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;

    /**
     * 发送人、接收人或内容的关键字
     */
    private String keyWord;

    /**
     * Both paging fields are rejected when null, but only when validation runs; no range is
     * checked.
     */
    @NotNull(message = "currentPage不能为空")
    private Integer currentPage;

    @NotNull(message = "pageSize不能为空")
    private Integer pageSize;
}
