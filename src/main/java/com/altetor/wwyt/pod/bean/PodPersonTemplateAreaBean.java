package com.altetor.wwyt.pod.bean;

import lombok.Data;

/**
 * 人员/车辆模板中选中的区域 (items of the *AlarmAreas / *Areas JSON of a template)
 */
@Data
public class PodPersonTemplateAreaBean {

    /**
     * 区域id (PodArea.id)
     */
    private Long id;

    /**
     * Name kept beside the id; the id links to PodArea.
     */
    private String areaName;
}
