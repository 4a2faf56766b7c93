package com.altetor.wwyt.modular.rbscreen.dal.mysql.mapper;

import com.altetor.wwyt.common.mybatis.mapper.CommonMapper;
import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;

/**
* <p>
* Mapper 接口
* </p>
*
*/
public interface RbscreenAreaMapper extends CommonMapper<RbscreenAreaDO> {
}
