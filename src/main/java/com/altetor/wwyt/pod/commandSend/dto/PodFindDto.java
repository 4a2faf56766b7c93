/*
 * One page of command records, together with a total count used for paging.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;

import java.util.List;

import lombok.Data;

/**
 * 指令分页查询结果
 */
@Data
public class PodFindDto {

    private List<PodCmdSend> list;

    private Integer totalNum;
}
