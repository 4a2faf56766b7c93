/*
 * Backs map tagging records with the MyBatis-Plus generic service and adds a name uniqueness check
 * scoped to one building, tagging type and owner.
 */
package com.altetor.wwyt.modular.map.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapTaggingDO;
import com.altetor.wwyt.modular.map.dal.mysql.mapper.MapTaggingMapper;
import com.altetor.wwyt.modular.map.service.IMapTaggingService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 地图标绘 服务实现类
 * </p>
 *
 */
@Service
public class MapTaggingServiceImpl extends ServiceImpl<MapTaggingMapper, MapTaggingDO> implements IMapTaggingService {

    /**
     * 检查标绘或图层名称是否已存在
     *
     * @param taggingId 编辑时排除的标绘ID，可为空
     * @return 名称唯一时返回 true
     */
    @Override
    public boolean checkNameUnique(String buildId, Integer taggingType,
                                   Integer ownerObject, String ownerId,
                                   String name, Long taggingId) {
        // A name clashes only with rows that also share the building, tagging type, owner object
        // and owner ID, so the same name under another owner or type counts as unique.
        LambdaQueryWrapper<MapTaggingDO> lqw = new QueryWrapper<MapTaggingDO>().lambda()
                .eq(MapTaggingDO::getBuildId, buildId)
                .eq(MapTaggingDO::getTaggingType, taggingType)
                .eq(MapTaggingDO::getOwnerObject, ownerObject)
                .eq(MapTaggingDO::getOwnerId, ownerId)
                .eq(MapTaggingDO::getName, name);
        // When editing, passing the record's own ID excludes it, so saving it with its name
        // unchanged does not collide with itself; a null ID, as on create, checks every matching
        // row.
        if (ObjectUtil.isNotNull(taggingId)) {
            lqw.ne(MapTaggingDO::getId, taggingId);
        }
        // Zero remaining matches means the name is unique and returns true.
        return super.count(lqw) == 0;
    }
}
