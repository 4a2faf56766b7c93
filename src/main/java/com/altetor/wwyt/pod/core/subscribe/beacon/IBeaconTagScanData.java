/*
 * Binds SubscribeData's payload type to a list of scanned-beacon items, so a parsed message's data
 * is a List<IbeaconRssiDataItem>.
 */
package com.altetor.wwyt.pod.core.subscribe.beacon;

import com.altetor.wwyt.pod.core.subscribe.SubscribeData;

import java.util.List;

/**
 * 标签扫描信标消息 {"type":"tagScaniBeacon","data":[{"mac":..,"uuid":..,"major":..,"minor":..,"rssi":..}]}
 */
public class IBeaconTagScanData extends SubscribeData<List<IbeaconRssiDataItem>> {

    private static final long serialVersionUID = 1L;
}
