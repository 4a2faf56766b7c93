/*
 * Groups the data for one point's details page into four lists, each holding a different bean
 * type. Lombok @Data provides getters and setters, and four add methods append one item at a time.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 点位详情
 */
@Data
public class DetailsPointDateBean {

    private List<MonitoringPointInformationBean> dangerList;

    private List<MonitorRealTimeDataBean> airList;

    private List<MonitoringNumericalInformationBean> facilityList;

    /**
     * Despite its name, this list holds AlarmRecordBean items.
     */
    private List<AlarmRecordBean> cameraList;


    /**
     * Each add method builds its list lazily with capacity 3 on the first call and returns this,
     * so calls chain. For example, new DetailsPointDateBean().addDanger(a).addAir(b) fills two
     * lists and leaves facilityList and cameraList null.
     */
    public DetailsPointDateBean addDanger(MonitoringPointInformationBean danger) {
        if (dangerList == null) {
            dangerList = new ArrayList<>(3);
        }
        dangerList.add(danger);
        return this;
    }

    public DetailsPointDateBean addAir(MonitorRealTimeDataBean air) {
        if (airList == null) {
            airList = new ArrayList<>(3);
        }
        airList.add(air);
        return this;
    }

    public DetailsPointDateBean addFacility(MonitoringNumericalInformationBean facility) {
        if (facilityList == null) {
            facilityList = new ArrayList<>(3);
        }
        facilityList.add(facility);
        return this;
    }

    public DetailsPointDateBean addCamera(AlarmRecordBean camera) {
        if (cameraList == null) {
            cameraList = new ArrayList<>(3);
        }
        cameraList.add(camera);
        return this;
    }
}
