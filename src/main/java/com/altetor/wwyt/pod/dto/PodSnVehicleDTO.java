/*
 * Carries a vehicle's sn, type and identifying numbers between layers; Lombok generates the
 * accessors and both the empty and the all-field constructors.
 */
package com.altetor.wwyt.pod.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PodSnVehicleDTO {
    private Long id;
    private String sn;
    private Long vehicleTypeId;
    private String vehicleTypeName;
    private String carNumber;
    private String trackingNumber;
    private String type;
    private String driverSn;

    /**
     * Sets only sn and the vehicle type; every other field stays null.
     */
    public PodSnVehicleDTO(String sn, Long vehicleTypeId, String vehicleTypeName) {
        this.sn = sn;
        this.vehicleTypeId = vehicleTypeId;
        this.vehicleTypeName = vehicleTypeName;
    }
}
