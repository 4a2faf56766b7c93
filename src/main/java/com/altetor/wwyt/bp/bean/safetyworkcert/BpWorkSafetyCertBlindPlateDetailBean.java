/*
 * Carries a safety work certificate's blind-plate details for display: pipe conditions, plate
 * data, fitting and pump-start times, and each responsible person as a code-and-name pair.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Generated equals, hashCode and toString cover only fields declared here.
 */
@Data
public class BpWorkSafetyCertBlindPlateDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {

    //管线名称
    private String pipeName;

    //介质
    private String medium;
    //温度
    private Float temperature;
    //压力
    private Float pressure;
    //上盲板时间
    private Date opTimeBlock;
    //开泵时间
    private Date opTimePump;

    //盲板材质
    private String plateMaterial;
    //盲板规格
    private String plateSpec;

    //盲板编号
    private String plateCode;
    //生产单位主管
    private String productDepartCommanderCode;
    /**
     * Display name paired with the code above; the edit bean sends only codes.
     */
    private String productDepartCommanderName;

    //上盲板安全监护人
    private String blockMonitorUserCode;
    private String blockMonitorUserName;

    //开泵安全监护人
    private String pumpMonitorUserCode;
    private String pumpMonitorUserName;
    //作业单位负责人
    private String opDepartCommanderCode;
    private String opDepartCommanderName;



}
