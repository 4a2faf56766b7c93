/*
 * MyBatis-Plus mapper for BaseContractorUnitEntity, with only the CRUD methods inherited from
 * BaseMapper.
 */
package com.altetor.wwyt.core.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.core.entity.BaseContractorUnitEntity;

import org.springframework.stereotype.Repository;

@Repository
public interface BaseContractorUnitMapper extends BaseMapper<BaseContractorUnitEntity> {
}
