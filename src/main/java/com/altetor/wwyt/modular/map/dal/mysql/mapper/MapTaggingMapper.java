package com.altetor.wwyt.modular.map.dal.mysql.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;

/**
 * <p>
 * 地图标绘 Mapper 接口
 * </p>
 *
 */
public interface MapTaggingMapper extends BaseMapper<MapTaggingDO> {

}
