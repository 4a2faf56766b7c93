/*
 * Gathers real-time monitoring results into four category lists plus a point count, filled through
 * chained add calls. Each add method creates its list on first use with a starting capacity of 3,
 * which the list can grow past. A category that is never added to stays null rather than empty.
 * Each add method returns this so calls can chain.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MajarHazardRealtimeDataMonitoringBean {

    private List<MajorHazardMonitoringBean> dangerList;
    private List<AirMonitoringBean> airList;
    private List<FacilityMonitoringBean> facilityList;
    private List<CameraMonitoringBean> cameraList;
    /**
     * Primitive long, so it defaults to 0; the add methods never update it, so it must be set
     * separately.
     */
    private long monitorPointCount;

    public MajarHazardRealtimeDataMonitoringBean addDanger(MajorHazardMonitoringBean b) {
        if (dangerList == null) {
            dangerList = new ArrayList<>(3);
        }
        dangerList.add(b);
        return this;
    }

    public MajarHazardRealtimeDataMonitoringBean addAir(AirMonitoringBean b) {
        if (airList == null) {
            airList = new ArrayList<>(3);
        }
        airList.add(b);
        return this;
    }

    public MajarHazardRealtimeDataMonitoringBean addFacility(FacilityMonitoringBean b) {
        if (facilityList == null) {
            facilityList = new ArrayList<>(3);
        }
        facilityList.add(b);
        return this;
    }

    public MajarHazardRealtimeDataMonitoringBean addCamera(CameraMonitoringBean b) {
        if (cameraList == null) {
            cameraList = new ArrayList<>(3);
        }
        cameraList.add(b);
        return this;
    }
}
