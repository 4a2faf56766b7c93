/*
 * Maps one device reply to a sent message onto the MongoDB collection pod_cmd_log, linked back to
 * the message by cmdMessionId and to the device by sn; Lombok generates accessors, equals,
 * hashCode, toString and both constructors.
 */
package com.altetor.wwyt.pod.commandSend.entity;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("pod_cmd_log")
@CompoundIndexes({
        // Index keys are ordered, so lookups by cmdMessionId alone or by cmdMessionId plus sn can
        // use it, but a query on sn alone cannot.
        @CompoundIndex(name = "log_idx", def = "{'cmdMessionId': 1, 'sn': 1}")
})
@NoArgsConstructor
@AllArgsConstructor
public class PodCmdLog {

    // Spring Data maps a field named id to the document's _id.
    private String id;

    /**
     * 消息id关联
     */
    private String cmdMessionId;

    /**
     * 设备sn
     */
    private String sn;

    /**
     * 日志回复时间
     */
    private LocalDateTime updateTIme;

    /**
     * 消息回复taskId
     */
    private Integer taskId;

    /**
     * 消息回复内容
     */
    private String logTxt;

    /**
     * 组织机构码
     */
    private String orgCode;

    /**
     * 租户id
     */
    private Long tenentId;

    private String buildId;

}
