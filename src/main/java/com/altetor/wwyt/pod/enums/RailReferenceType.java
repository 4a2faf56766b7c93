package com.altetor.wwyt.pod.enums;

/**
 * 围栏被引用的对象类型; its name is stored in wwyt_pod_rail_reference.REF_TYPE.
 */
public enum RailReferenceType {
    /**
     * The constant name is stored, so renaming one leaves rows holding the old name unmatched.
     */
    alarmArea,
    alarmBell,
    patrolPoint
}
