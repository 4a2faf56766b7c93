/*
 * Backs map icon records with the MyBatis-Plus generic service and adds a check for whether a
 * building already holds an icon at a given file path.
 */
package com.altetor.wwyt.modular.map.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapIconDO;
import com.altetor.wwyt.modular.map.dal.mysql.mapper.MapIconMapper;
import com.altetor.wwyt.modular.map.service.IMapIconService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 地图图标 服务实现类
 * </p>
 *
 */
@Service
public class MapIconServiceImpl extends ServiceImpl<MapIconMapper, MapIconDO> implements IMapIconService {

    /**
     * 检查上传文件是否已存在
     *
     * @param buildId 建筑ID
     * @param path    文件路径
     * @return 不存在时返回 true
     */
    @Override
    public boolean checkFileExists(String buildId, String path) {
        // Both conditions are ANDed, so only rows that match the building and the path together
        // are counted.
        LambdaQueryWrapper<MapIconDO> lqw = new QueryWrapper<MapIconDO>().lambda()
                .eq(MapIconDO::getBuildId, buildId).eq(MapIconDO::getPath, path);
        // True means no such row exists, so callers get true when the path is still free in that
        // building and false when it is taken.
        return super.count(lqw) == 0;
    }
}
