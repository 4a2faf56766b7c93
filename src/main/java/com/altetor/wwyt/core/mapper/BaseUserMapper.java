/*
 * MyBatis-Plus mapper for BaseUserDO that uses only inherited BaseMapper methods.
 */
package com.altetor.wwyt.core.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.core.entity.BaseUserDO;

import org.springframework.stereotype.Repository;

@Repository
public interface BaseUserMapper extends BaseMapper<BaseUserDO> {
}
