/*
 * Mapper for EmergencySnAreaStatusDO records, relying only on CommonMapper for its operations.
 */
package com.altetor.wwyt.modular.emergency.dal.mysql.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EmergencySnAreaStatusDO;

public interface EmergencySnAreaStatusMapper extends CommonMapper<EmergencySnAreaStatusDO> {

}
