package com.altetor.wwyt.modular.map.dal.mysql.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapIconDO;

/**
 * <p>
 * 地图图标 Mapper 接口
 * </p>
 *
 */
public interface MapIconMapper extends BaseMapper<MapIconDO> {

}
