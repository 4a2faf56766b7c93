/*
 * Types the message data as a list, so one beaconSpeed message can carry speeds for several
 * beacons.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 信标测速消息 {"type":"beaconSpeed","data":[{"mac":..,"buildId":..,"speed":..}]}
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SubscribeBeaconSpeedDTO extends JsSubscribeData<List<SubscribeBeaconSpeedDataDTO>> {

    private static final long serialVersionUID = 1L;
}
