/*
 * Query conditions for one command's recipients: DetailParam's fields plus department, job and
 * send-status lists.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import java.util.List;

import lombok.Data;

/**
 * 指令详情查询条件
 */
@Data
public class DetailQueryDto {

    private String mongoId;

    private String name;

    private Integer currentPage;

    private Integer pageSize;

    private List<Long> departmentId;

    private List<Long> jobId;

    private List<Integer> sendStatus;
}
