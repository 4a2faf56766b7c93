/*
 * Groups, for one area, string identifiers into five named sets; Lombok @Data generates accessors,
 * equals and hashCode.
 */
package com.altetor.wwyt.pod.bean;

import java.util.Set;

import lombok.Data;

@Data
public class PodEachBinderTypeSnBean {

    private String areaId;
    private Set<String> stuff;
    private Set<String> inSideVehicle;
    private Set<String> outSideVehicle;
    private Set<String> visitor;
    private Set<String> contractor;

}
