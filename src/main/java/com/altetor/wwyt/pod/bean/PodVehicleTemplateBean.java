/*
 * Extends the pod template with out-of-boundary, stay and over-speed area strings; Lombok
 * generates the accessors.
 */
package com.altetor.wwyt.pod.bean;

import lombok.Data;

@Data
public class PodVehicleTemplateBean extends PodTemplateBean {

    private String outofboundaryAreas;

    private String stayAreas;

    private String overSpeedAreas;


}
