/*
 * Extends the vehicle entity with driver and vehicle detail maps, a list of area ids and an
 * online/offline status.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class PodVehicleEntityDTO extends PodVehicleEntity {

    private Map<String,String> driverInformationMap;

    private Map<String,String> vehicleInformationMap;

    private List<String> areaIdList;

    private String OnOfflineStatus;

}
