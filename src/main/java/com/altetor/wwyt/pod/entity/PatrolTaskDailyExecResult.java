package com.altetor.wwyt.pod.entity;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 每日巡检任务生成记录: the last one tells up to which day tasks were produced.
 */
@Document("pod_patrol_task_daily_exec_result")
@Data
public class PatrolTaskDailyExecResult {

    /**
     * Mapped to mongo's _id; if it is left null on insert, an ObjectId string is generated.
     */
    @Id
    private String id;
    /**
     * 生成的日期时间 yyyy-MM-dd HH:mm:ss
     */
    private String date;
    /**
     * 毫秒
     */
    private long time;
}
