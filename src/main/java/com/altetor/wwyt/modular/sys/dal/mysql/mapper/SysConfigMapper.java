package com.altetor.wwyt.modular.sys.dal.mysql.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.modular.sys.dal.mysql.dataobject.SysConfigDO;

/**
 * <p>
 * 参数配置表 Mapper 接口
 * </p>
 *
 */
public interface SysConfigMapper extends BaseMapper<SysConfigDO> {

}
