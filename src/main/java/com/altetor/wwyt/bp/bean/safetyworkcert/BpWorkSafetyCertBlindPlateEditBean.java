/*
 * Holds the blind-plate fields of a safety work certificate edit, the same as the detail bean's
 * except that each responsible person is given only by code, with no name.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok accessors; equals and hashCode ignore inherited fields.
 */
@Data
public class BpWorkSafetyCertBlindPlateEditBean extends BpWorkSafetyCertEditBaseBean implements Serializable {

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

    //上盲板安全监护人
    private String blockMonitorUserCode;

    //开泵安全监护人
    private String pumpMonitorUserCode;
    //作业单位负责人
    private String opDepartCommanderCode;

}
