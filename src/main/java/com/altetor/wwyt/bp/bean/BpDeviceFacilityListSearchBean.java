package com.altetor.wwyt.bp.bean;

import lombok.Data;

/**
 * 设施列表查询搜索条件
 */
@Data
public class BpDeviceFacilityListSearchBean {

    /**
    * 所属区域id
    */
    private Long districtId;

    /**
     * 设施分类id
     */
    private Long deviceTypeId;

    /**
     * 补充分类type
     */
    private String facilityType;



}
