/*
 * Extends the shared certificate detail bean with temporary power data: the access point voltage,
 * the access point itself, and the devices with their power, all as free text.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;

import java.io.Serializable;

import lombok.Data;

/**
 * 临时用电作业安全证 详情
 */
@Data
public class BpWorkSafetyCertTempElectricityDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 电源接入点电压 */
    private String voltage;

    /** 电源接入点 */
    private String joinInPoint;

    /** 用电设备及功率 */
    private String deviceAndPower;
}
