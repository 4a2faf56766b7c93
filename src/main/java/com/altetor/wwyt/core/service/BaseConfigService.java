package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.entity.BaseConfig;

/**
 * Configuration lookup is scoped by tenant and group, but addConfig takes no tenant or group, so
 * those must come from the caller's context.
 */
public interface BaseConfigService {

    /**
     * 按租户ID 分组 名称查找一个配置项
     * @param tenantId 租户ID
     * @param groupName 分组名
     * @param key 参数键key
     * @return Bean
     */
    public BaseConfig findConfig(Long tenantId, String groupName, String key);

    /**
     * 添加一个配置
     * @param key  参数键key
     * @param value 参数值value
     * @return Bean
     */
    public BaseConfig addConfig(String key, String value);

    /**
     * 根据配置项目更新
     * @param config
     */
    public void updateConfig(BaseConfig config);
}
