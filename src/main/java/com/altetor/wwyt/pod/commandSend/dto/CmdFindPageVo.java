/*
 * Pairs a total count with one list of command query rows.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import java.util.List;

import lombok.Data;

/**
 * 指令列表分页VO
 */
@Data
public class CmdFindPageVo {
    private Integer totalSize;
    private List<CmdFindVo> findVoList;

}
