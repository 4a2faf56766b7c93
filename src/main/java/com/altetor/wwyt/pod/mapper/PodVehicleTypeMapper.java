package com.altetor.wwyt.pod.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.pod.entity.PodVehicleTypeDO;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
@Repository
public interface PodVehicleTypeMapper extends BaseMapper<PodVehicleTypeDO> {

}
