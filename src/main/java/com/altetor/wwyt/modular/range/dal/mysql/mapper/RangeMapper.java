/*
 * Gives RangeDO a MyBatis mapper whose query methods come from CommonMapper.
 */
package com.altetor.wwyt.modular.range.dal.mysql.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.modular.range.dal.mysql.dataobject.RangeDO;

public interface RangeMapper extends CommonMapper<RangeDO> {
}
