package com.altetor.wwyt.modular.map.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;

/**
 * <p>
 * 地图标绘 服务类
 * </p>
 *
 */
public interface IMapTaggingService extends IService<MapTaggingDO> {

    /**
     * 检查标绘或图层名称是否已存在
     *
     * @return 名称唯一时返回 true
     */
    boolean checkNameUnique(String buildId, Integer taggingType, Integer ownerObject, String ownerId, String name, Long taggingId);
}
