/*
 * Reads and writes per-tenant, per-organization config rows keyed by code. Every entry point first
 * checks the code against SysConfigCodeEnum, then builds a MyBatis-Plus lambda query. saveOrUpdate
 * upserts a single row inside a transaction, getValue returns one stored value or the caller's
 * default, and list and listByCode return the matching rows. listByCode filters by code alone,
 * across all tenants and organizations.
 */
package com.altetor.wwyt.modular.sys.service.impl;

import cn.hutool.core.text.StrFormatter;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.sys.dal.mysql.dataobject.SysConfigDO;
import com.altetor.wwyt.modular.sys.dal.mysql.mapper.SysConfigMapper;
import com.altetor.wwyt.modular.sys.enums.SysConfigCodeEnum;
import com.altetor.wwyt.modular.sys.model.SysConfigSaveOrUpdateReqDTO;
import com.altetor.wwyt.modular.sys.service.SysConfigService;
import com.altetor.wwyt.pod.exception.PodBizException;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 参数配置表 服务实现类
 * </p>
 *
 */
@Service
public class SysConfigServiceImpl extends ServiceImpl<SysConfigMapper, SysConfigDO> implements SysConfigService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdate(SysConfigSaveOrUpdateReqDTO param) {
        // StrUtil.isEmpty rejects only null or "", so an org code of spaces passes this check.
        if (ObjectUtil.isNull(param.getTenantId()) || StrUtil.isEmpty(param.getOrgCode())) {
            throw new PodBizException(400, "缺少必要信息tenantId/orgCode");
        }
        final SysConfigCodeEnum codeEnum = SysConfigCodeEnum.getByCode(param.getCode());
        if (ObjectUtil.isNull(codeEnum)) {
            throw new PodBizException(400, StrFormatter.format("非法的参数配置编码：{}", param.getCode()));
        }
        LambdaQueryWrapper<SysConfigDO> sysConfigLqw = new QueryWrapper<SysConfigDO>()
                .lambda()
                .eq(SysConfigDO::getTenentId, param.getTenantId())
                .eq(SysConfigDO::getOrgCode, param.getOrgCode())
                .eq(SysConfigDO::getConfigCode, param.getCode());
        // The single-argument getOne throws when more than one row matches, so a duplicated
        // tenant/org/code triple makes this call fail.
        SysConfigDO sysConfigDO = getOne(sysConfigLqw);
        if (ObjectUtil.isNull(sysConfigDO)) {
            // The new row takes its name from the enum description and keeps a null id, so the
            // save below inserts it.
            sysConfigDO = SysConfigDO.builder()
                    .configCode(param.getCode())
                    .configName(codeEnum.getDesc())
                    .tenentId(param.getTenantId())
                    .orgCode(param.getOrgCode())
                    .build();
        }
        sysConfigDO.setConfigVal(param.getValue());
        // Calls the inherited one-argument IService method, not this one. That method inserts when
        // the id is null and otherwise updates by id.
        this.saveOrUpdate(sysConfigDO);
    }

    @Override
    public List<SysConfigDO> list(Long tenantId, String orgCode, String codes) {
        // Every item is checked before any query runs, so one unknown code, say "a" in "a,x",
        // fails the whole call.
        List<String> codeList = StrUtil.split(codes, ',');
        codeList.forEach(item -> {
            SysConfigCodeEnum codeEnum = SysConfigCodeEnum.getByCode(item);
            if (ObjectUtil.isNull(codeEnum)) {
                throw new PodBizException(400, StrFormatter.format("非法的参数配置编码：{}", item));
            }
        });
        LambdaQueryWrapper<SysConfigDO> sysConfigLqw = new QueryWrapper<SysConfigDO>()
                .lambda()
                .eq(SysConfigDO::getTenentId, tenantId)
                .eq(SysConfigDO::getOrgCode, orgCode)
                .in(SysConfigDO::getConfigCode, codeList);
        // A code with no stored row is simply absent from the result, and no defaults are filled
        // in.
        return this.list(sysConfigLqw);
    }

    @Override
    public String getValue(Long tenantId, String orgCode, String code, String defaultValue) {
        final SysConfigCodeEnum codeEnum = SysConfigCodeEnum.getByCode(code);
        if (ObjectUtil.isNull(codeEnum)) {
            throw new PodBizException(400, StrFormatter.format("非法的参数配置编码：{}", code));
        }
        LambdaQueryWrapper<SysConfigDO> sysConfigLqw = new QueryWrapper<SysConfigDO>()
                .lambda()
                .eq(SysConfigDO::getTenentId, tenantId)
                .eq(SysConfigDO::getOrgCode, orgCode)
                .eq(SysConfigDO::getConfigCode, code);
        SysConfigDO sysConfigDO = this.getOne(sysConfigLqw);
        if (ObjectUtil.isNull(sysConfigDO)) {
            // The fallback comes from the caller, not from the enum's defaultValue.
            return defaultValue;
        }
        return sysConfigDO.getConfigVal();
    }

    @Override
    public List<SysConfigDO> listByCode(String code) {
        final SysConfigCodeEnum codeEnum = SysConfigCodeEnum.getByCode(code);
        if (ObjectUtil.isNull(codeEnum)) {
            throw new PodBizException(400, StrFormatter.format("非法的参数配置编码：{}", code));
        }
        // With no tenant or org filter, rows from every tenant and organization come back.
        LambdaQueryWrapper<SysConfigDO> sysConfigLqw = new QueryWrapper<SysConfigDO>()
                .lambda()
                .eq(SysConfigDO::getConfigCode, code);
        return this.list(sysConfigLqw);
    }
}
