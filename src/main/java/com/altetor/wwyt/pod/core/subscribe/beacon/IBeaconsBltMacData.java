/*
 * Ties a buildId and bltMac to an IBeaconsData list; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.altetor.wwyt.pod.core.subscribe.beacon;

import java.util.List;

import lombok.Data;

@Data
public class IBeaconsBltMacData {

    private String buildId;
    private String bltMac;
    private List<IBeaconsData> ibeacons;
}
