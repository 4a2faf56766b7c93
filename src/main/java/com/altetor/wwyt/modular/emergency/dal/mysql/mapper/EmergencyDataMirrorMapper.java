/*
 * Mapper for EmergencyDataMirrorDO records; it adds nothing beyond what CommonMapper supplies.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencyDataMirrorDO;

public interface EmergencyDataMirrorMapper extends CommonMapper<EmergencyDataMirrorDO> {
}
