package com.altetor.wwyt.pod.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.pod.entity.PodVehicleToolKit;

import org.springframework.stereotype.Repository;

/**
 * 車輛配件表 mapper 接口
 */
@Repository
public interface PodVehicleToolKitMapper extends CommonMapper<PodVehicleToolKit> {

}
