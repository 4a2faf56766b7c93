package com.altetor.wwyt.mh.bean;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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

    /** The points of the given ids, as a facility save binds them. */
    public static List<MhMonitoringPointBean> ofIds(Long[] ids) {
        return Arrays.stream(ids).map(id -> {
            MhMonitoringPointBean point = new MhMonitoringPointBean();
            point.setId(id);
            return point;
        }).collect(Collectors.toList());
    }
}
