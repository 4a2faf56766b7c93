/*
 * Holds one position reading with floor and coordinates; Lombok adds accessors and an all-fields
 * constructor.
 */
package com.altetor.wwyt.pod.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PodLocationBean {
    private String sn;
    private String floorNo;
    private double lng;
    private double lat;
    /**
     * Boxed, so this may be null, unlike lng and lat.
     */
    private Double z;
    private Integer pointProperties;
}
