/*
 * Maps one sent message and its receivers onto the MongoDB collection pod_cmd_send, with receivers
 * embedded in each document as a list of CmdUserBean rather than stored apart. The tenant,
 * organisation and building fields scope each message, and Lombok generates accessors, equals,
 * hashCode, toString and both constructors.
 */
package com.altetor.wwyt.pod.commandSend.entity;

import com.altetor.wwyt.pod.commandSend.dto.CmdUserBean;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("pod_cmd_send")
@CompoundIndexes({
        // Because cmdUserBeans is an array, cmd_idx is a multikey index that pairs the message id
        // with the sn of each embedded receiver; cmd_find_all_idx serves tenant and organisation
        // filtered listings sorted by createTime, newest first.
        @CompoundIndex(name = "cmd_idx", def = "{'id': 1, 'cmdUserBeans.sn': 1}"),
        @CompoundIndex(name = "cmd_find_all_idx", def = "{'tenentId': 1, 'orgCode': 1, 'createTime': -1}")
})
@NoArgsConstructor
@AllArgsConstructor
public class PodCmdSend {

    // Spring Data maps a field named id to the document's _id.
    private String id;

    /**
     * 消息内容
     */
    @NotBlank(message = "消息不能为空")
    @Size(min = 1, max = 36)
    private String messageText;

    /**
     * 发送时间
     */
    private LocalDateTime sendTime;

    /**
     * 是否请求回复
     */
    private Integer reqReplyFlag;

    /**
     * 发送类型
     */
    private Integer sendType;

    /**
     * 告警类型
     */
    private Integer alarmType;

    /**
     * 是否为定时任务
     */
    private Integer isTimeTask;

    /**
     * 发送人名字
     */
    private String sendPerson;

    /**
     * 租户id
     */
    private Long tenentId;

    /**
     * 组织机构码
     */
    private String orgCode;

    /**
     * 小区id
     */
    private String buildId;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 接收人集合
     */
    private List<CmdUserBean> cmdUserBeans;

}
