/*
 * Sorts incoming subscription messages by their JSON type field and converts them into typed
 * SubscribeData objects. Each isX method rejects a null string, parses the message into a raw
 * SubscribeData only to read its type, and compares that type with fixed names. Each toX method
 * runs its isX check first and only then parses the same string a second time into a
 * payload-specific subclass, so every successful conversion parses the input twice. The class
 * keeps no state and creates a fresh JsonParser for every parse.
 */
package com.altetor.wwyt.pod.core.subscribe;

import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.area.AreaEventSubscribeDataClass;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolEventSubscribeDataClass;
import com.altetor.wwyt.pod.core.subscribe.location.LocationSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.location.LocationSubscribeDataClass;
import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmData;
import com.altetor.wwyt.pod.core.subscribe.onkeyalarm.OneKeyAlarmDataClass;
import com.altetor.wwyt.pod.core.subscribe.onoffline.OnOfflineSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.onoffline.OnOfflineSubscribeDataClass;
import com.altetor.wwyt.pod.core.subscribe.rail.RailEventSubscribeData;
import com.altetor.wwyt.pod.core.subscribe.rail.RailEventSubscribeDataClass;
import com.altetor.wwyt.pod.core.util.json.parse.JsonParser;

public class SubscribeUtil {

    /**
     * Private so the static helpers are never instantiated.
     */
    private SubscribeUtil() {
    }

    /**
     * True only when the parsed message is non-null and its type equals "location" exactly; the
     * match is case-sensitive, and a null type gives false.
     */
    public static boolean isLocation(String receiveSubscribeString) {
        checkSubscribeString(receiveSubscribeString);
        
        SubscribeData subscribeData = new JsonParser().parse(receiveSubscribeString, SubscribeData.class);
        return subscribeData != null && "location".equals(subscribeData.getType());
    }
    
    /**
     * Throws IllegalArgumentException both for a null string, through the isLocation check, and
     * for a message of any other type, so a caller that needs to branch should test with
     * isLocation first.
     */
    public static SubscribeData<LocationSubscribeData> toLocationData(String receiveSubscribeString) {
        if (isLocation(receiveSubscribeString)) {
            // LocationSubscribeDataClass fixes the generic argument in its own class declaration,
            // which a plain SubscribeData.class literal cannot carry, so the payload type is
            // available through the class passed here.
            return new JsonParser().parse(receiveSubscribeString, LocationSubscribeDataClass.class);
        } else {
            throw new IllegalArgumentException("subscribe msg [" + receiveSubscribeString + "] is't a location type msg.");
        }
    }
    
    public static boolean isRailEvent(String receiveSubscribeString) {
        checkSubscribeString(receiveSubscribeString);
        
        SubscribeData subscribeData = new JsonParser().parse(receiveSubscribeString, SubscribeData.class);
        return subscribeData != null && "rail".equals(subscribeData.getType());
    }
    
    public static SubscribeData<RailEventSubscribeData> toRailEventData(String receiveSubscribeString) {
        if (isRailEvent(receiveSubscribeString)) {
            return new JsonParser().parse(receiveSubscribeString, RailEventSubscribeDataClass.class);
        } else {
            throw new IllegalArgumentException("subscribe msg [" + receiveSubscribeString + "] is't a rail event type msg.");
        }
    }
    
    public static boolean isOnOfflineEvent(String receiveSubscribeString) {
        checkSubscribeString(receiveSubscribeString);
        
        SubscribeData subscribeData = new JsonParser().parse(receiveSubscribeString, SubscribeData.class);
        // Two type names count as this event, "onOffLine" and "bltOnOffLineV2";
        // toOnOfflineEventData reads both into the same OnOfflineSubscribeData payload.
        return subscribeData != null &&
                ("onOffLine".equals(subscribeData.getType()) || "bltOnOffLineV2".equals(subscribeData.getType()));
    }
    
    public static SubscribeData<OnOfflineSubscribeData> toOnOfflineEventData(String receiveSubscribeString) {
        if (isOnOfflineEvent(receiveSubscribeString)) {
            return new JsonParser().parse(receiveSubscribeString, OnOfflineSubscribeDataClass.class);
        } else {
            throw new IllegalArgumentException("subscribe msg [" + receiveSubscribeString + "] is't a online or offline event type msg.");
        }
    }
    
    public static boolean isAreaEvent(String receiveSubscribeString) {
        checkSubscribeString(receiveSubscribeString);
        
        SubscribeData subscribeData = new JsonParser().parse(receiveSubscribeString, SubscribeData.class);
        return subscribeData != null && "area".equals(subscribeData.getType());
    }

    /**
     * Shared null guard for every isX method, and through them every toX method; it does not
     * reject an empty string.
     */
    private static void checkSubscribeString(String receiveSubscribeString) {
        if (receiveSubscribeString == null) {
            throw new IllegalArgumentException("invalid subscribe string");
        }
    }

    public static SubscribeData<AreaEventSubscribeData> toAreaEventData(String receiveSubscribeString) {
        if (isAreaEvent(receiveSubscribeString)) {
            return new JsonParser().parse(receiveSubscribeString, AreaEventSubscribeDataClass.class);
        } else {
            throw new IllegalArgumentException("subscribe msg [" + receiveSubscribeString + "] is't a area event type msg.");
        }
    }
    
    public static boolean isBltProtocolEvent(String receiveSubscribeString) {
        checkSubscribeString(receiveSubscribeString);
        
        SubscribeData subscribeData = new JsonParser().parse(receiveSubscribeString, SubscribeData.class);
        // Matches only the exact type "bltProtocolData"; toBltProtocolEventData depends on this
        // check.
        return subscribeData != null && "bltProtocolData".equals(subscribeData.getType());
        
    }
    
    /**
     * The wildcard return lets the payload be BltProtocolData or a subclass such as
     * BltProtocolBeaconV3Data or BltProtocolBeaconV8Data, so callers must check its runtime class
     * before reading version-specific fields.
     */
    public static SubscribeData<? extends BltProtocolData > toBltProtocolEventData(String receiveSubscribeString) {
        if (isBltProtocolEvent(receiveSubscribeString)) {
            return new JsonParser().parse(receiveSubscribeString, BltProtocolEventSubscribeDataClass.class);
        } else {
            throw new IllegalArgumentException("subscribe msg [" + receiveSubscribeString + "] is't a area event type msg.");
        }
    }
    
    public static boolean isOneKeyAlarm(String receiveSubscribeString) {
        checkSubscribeString(receiveSubscribeString);
        
        SubscribeData subscribeData = new JsonParser().parse(receiveSubscribeString, SubscribeData.class);
        return subscribeData != null && "oneKeyAlarm".equals(subscribeData.getType());
        
    }
    
    public static SubscribeData<OneKeyAlarmData> toOneKeyAlarmData(String receiveSubscribeString) {
        if (isOneKeyAlarm(receiveSubscribeString)) {
            return new JsonParser().parse(receiveSubscribeString, OneKeyAlarmDataClass.class);
        } else {
            throw new IllegalArgumentException("subscribe msg [" + receiveSubscribeString + "] is't a oneKeyAlarm event type msg.");
        }
    }

}
