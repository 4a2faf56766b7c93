/*
 * One page of vehicle results, returned together with the overall match count used for paging.
 */
package com.altetor.wwyt.pod.pojo;

import com.altetor.wwyt.pod.entity.PodVehicle;

import java.util.List;

import lombok.Data;

/**
 * 车辆分页查询结果
 */
@Data
public class VehicleShowDto {

    private List<PodVehicle> list;

    /**
     * 匹配的总条数
     */
    private int totalPage;
}
