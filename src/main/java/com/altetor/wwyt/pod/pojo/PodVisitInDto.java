/*
 * Query filters for visitor and vehicle entry records. page and size are boxed so that omitted
 * values stay null, and the two time bounds bind from request strings in yyyy-MM-dd HH:mm:ss form.
 */
package com.altetor.wwyt.pod.pojo;

import java.time.LocalDateTime;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 访客/车辆进出记录查询条件 (page starts at 1)
 */
@Data
public class PodVisitInDto {

    private Integer page;

    private Integer size;

    /**
     * 姓名、车牌号或电话
     */
    private String like;

    /**
     * 拜访对象类型 0人员 1车辆
     */
    private String visitType;

    /**
     * 进出类型
     */
    private String inOutType;

    private String buildId;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;
}
