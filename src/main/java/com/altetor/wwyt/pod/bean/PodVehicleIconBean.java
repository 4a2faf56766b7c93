package com.altetor.wwyt.pod.bean;

import lombok.Data;

/**
 * 车辆的图标 (vehicle id, plate number, label sn and the icon of its vehicle type)
 */
@Data
public class PodVehicleIconBean {

    private Long id;
    private String name;
    private String sn;
    /**
     * Icon of the vehicle type, not of this single vehicle.
     */
    private Integer iconId;
}
