/*
 * Declares saving, updating and listing tool-kit records, seleteKit keyed by a vehicle SN, and
 * fuzzy lookups that return matching vehicle SN or beacon strings.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodVehicleToolKit;

import java.util.List;

public interface PodVehicleToolKitService {

    void saveKit(PodVehicleToolKit tool);

    void seleteKit(String vehicleSn);

    void updatekit(PodVehicleToolKit tool);

    List<PodVehicleToolKit> queryList();

    List<String> fuzzyQueryVehicleSn(String vehicleSn);

    List<String> fuzzyQueryBeacon(String beacon);

}
