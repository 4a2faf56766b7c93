/*
 * MyBatis-Plus mapper for BaseIconRepositoryDO, with only the CRUD methods inherited from
 * BaseMapper.
 */
package com.altetor.wwyt.core.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.core.entity.BaseIconRepositoryDO;

import org.springframework.stereotype.Repository;

@Repository
public interface BaseIconRepositoryMapper extends BaseMapper<BaseIconRepositoryDO> {
}
