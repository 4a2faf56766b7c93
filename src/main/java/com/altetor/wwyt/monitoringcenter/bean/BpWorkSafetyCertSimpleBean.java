package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * A work permit in progress, placed at the centre of its work area.
 */
@Data
public class BpWorkSafetyCertSimpleBean {

    private Long id;

    /**
     * 作业类型
     */
    private String type;

    /**
     * 作业状态名称
     */
    private String status;

    private Long floorId;

    /**
     * Centre of the work area, on the floor given by floorId.
     */
    private Double x;

    private Double y;
}
