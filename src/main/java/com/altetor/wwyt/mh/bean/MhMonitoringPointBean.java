package com.altetor.wwyt.mh.bean;

import lombok.Data;

/**
 * A monitoring point as shown beside facilities and in its detail view.
 */
@Data
public class MhMonitoringPointBean {

    private Long id;

    private String name;

    private String pointCode;

    private String minitoringTypeName;

    private Double realtimeValue;
}
