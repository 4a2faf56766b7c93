/*
 * Reads and writes BaseConfig rows keyed by tenant id, org code and code. Lookups take all three
 * keys explicitly, while addConfig takes tenant and org from the request Context.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.entity.BaseConfig;
import com.altetor.wwyt.core.repository.BaseConfigDao;
import com.altetor.wwyt.core.service.BaseConfigService;
import com.altetor.wwyt.core.support.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseConfigServiceImpl implements BaseConfigService {
    private static final Logger log = LoggerFactory.getLogger(BaseConfigServiceImpl.class);

    /**
     * Set once through the constructor injection below.
     */
    private final BaseConfigDao dao;

    @Override
    public BaseConfig findConfig(Long tenentId, String orgCode, String code) {
        // Exactly one row is expected per tenant, org and code combination.
        return dao.findByTenentIdAndOrgCodeAndCode(tenentId, orgCode, code);
    }

    /**
     * 根据key和value增加一条配置
     *
     * @param key
     * @param value
     * @return
     */
    @Override
    public BaseConfig addConfig(String key, String value) {
        BaseConfig bc = new BaseConfig();
        bc.setCode(key);
        bc.setValue(value);
        // Tenant and org come from Context, so the new row belongs to whichever tenant and company
        // are current on the calling thread.
        bc.setTenentId(Context.getCurrentTenantId());
        bc.setOrgCode(Context.getCompanyCode());
        dao.save(bc);
        return bc;
    }

    /**
     * 修改配置
     *
     * @param config
     */
    @Override
    public void updateConfig(BaseConfig config) {
     // Spring Data save updates the row when the config has an id, and inserts it otherwise.
     dao.save(config);
    }

    @Autowired
    public BaseConfigServiceImpl(final BaseConfigDao dao) {
        this.dao = dao;
    }
}
