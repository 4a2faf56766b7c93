package com.altetor.wwyt.springevent;

/**
 * Event types that listeners subscribe to; it declares one constant.
 */
public enum JsSpringEventTypeEnum {

    alarmEvent;

}
