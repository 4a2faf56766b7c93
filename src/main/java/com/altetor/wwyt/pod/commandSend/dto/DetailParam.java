/*
 * Paging parameters for the recipient list of one command; the annotations take effect only when
 * javax.validation runs.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 指令详情查询参数
 */
@Data
public class DetailParam {

    /**
     * 指令id
     */
    @NotBlank(message = "mongoId不能为空")
    private String mongoId;

    /**
     * 接收人姓名，模糊查询
     */
    private String name;

    /**
     * Only null is rejected; no range is set, so 0 or a negative value gets through.
     */
    @NotNull(message = "currentPage不能为空")
    private Integer currentPage;

    @NotNull(message = "pageSize不能为空")
    private Integer pageSize;
}
