package com.altetor.wwyt.monitoringcenter.bean;

import java.util.List;

import lombok.Data;

/**
 * 监测页面--- 重大危险源获取---- bean
 *
 */
@Data
public class MonitoringDetailsMajorHazardSourcesBean {
    /**
     * 重大危险源
     */
    private MajorHazardBean dangerSourceList;
    /**
     * 危化品数据
     */
    private List<ChemProductBean> dangerArticleList;
    /**
     * 监测点数据
     */
    private List<MonitoringPointBean> monitorList;
    /**
     * 探头数据
     */
    private List<MonitorProbeInformationBean> cameraList;
}
