package com.altetor.wwyt.modular.map.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.map.dal.mysql.dataobject.MapIconDO;

/**
 * <p>
 * 地图图标 服务类
 * </p>
 *
 */
public interface IMapIconService extends IService<MapIconDO> {

    /**
     * 检查上传文件是否已存在
     *
     * @param buildId 建筑ID
     * @param path    文件路径
     * @return 不存在时返回 true
     */
    public boolean checkFileExists(String buildId, String path);
}
