/*
 * Adds send total, failure and success counts to the inherited PodCmdSend fields.
 */
package com.altetor.wwyt.pod.commandSend.dto;

import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;

import lombok.Data;

/**
 * 指令查询实体数据
 */
@Data
public class CmdFindVo extends PodCmdSend {

   /**
    * These are primitive ints, so an unset count reads 0 rather than null.
    */
   private int sendTotalNum;
   private int sendFailureNum;
   private int sendSuccessNum;

}
