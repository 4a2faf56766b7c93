/*
 * MyBatis-Plus mapper for BaseContractorRecordingEntity that adds no methods, so all of its CRUD
 * comes from BaseMapper.
 */
package com.altetor.wwyt.core.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.core.entity.BaseContractorRecordingEntity;

import org.springframework.stereotype.Repository;

@Repository
public interface BaseContractorRecordingMapper extends BaseMapper<BaseContractorRecordingEntity> {
}
