/*
 * Event types a subscription can name, each holding the exact text that SubscribeRequest joins
 * into its types field.
 */
package com.altetor.wwyt.pod.core.request.subscribe;

public enum SubscribeType {

	/**
	 * The strings are sent exactly as written and differ in case from the constant names, e.g.
	 * LOW_POWER is "lowpower".
	 */
	BLT_ONLINE("bltOnOffLine"), BLG_ONLINE("blgOnOffLine"), STECK_ONLINE("steckOnOffLine"),
	SR_ONLINE("srOnOffLine"), BLE_ONLINE("bleOnOffLine"), ON_OFF_LINE("onOffLine"), LOW_POWER("lowpower"),
	BLT_LOW_POWER("bltLowpower"), RAIL("rail"), AREA("area"), LOCATION("location"), TRIGGER("trigger"),
	ONE_KEY_ALARM("oneKeyAlarm"), TAG_SCAN_IBEACON("tagScaniBeacon"), BLT_PROTOCOL_DATA("bltProtocolData"),
	BLT_ONLINE_V2("bltOnOffLineV2");

	private String type;

	SubscribeType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
