/*
 * Looks up a positioning label by serial number within the current org and tenant taken from
 * Context, and converts the entity into a DTO through the converter's INSTANCE.
 */
package com.altetor.wwyt.pod.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.convert.PodLocationLabelConvert;
import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;
import com.altetor.wwyt.pod.entity.PodLocationLabelDO;
import com.altetor.wwyt.pod.mapper.PodLocationLabelMapper;
import com.altetor.wwyt.pod.service.PodLocationLabelService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * POD 标签服务
 */
@Service
public class PodLocationLabelServiceImpl extends ServiceImpl<PodLocationLabelMapper, PodLocationLabelDO> implements PodLocationLabelService {
    private static final Logger log = LoggerFactory.getLogger(PodLocationLabelServiceImpl.class);


    /**
     * 根据sn 查询标签信息
     */
    @Override
    public PodLocationLabelDTO getSN(String sn) {
        // A null, empty or whitespace-only sn fails with IllegalArgumentException before any query
        // runs.
        Assert.hasText(sn,"SN不能是空");
        LambdaQueryWrapper<PodLocationLabelDO> podLocationLabelQueryWrapper = new QueryWrapper<PodLocationLabelDO>().lambda()
                .eq(PodLocationLabelDO::getOrgCode, Context.getCurrentOrgCode())
                .eq(PodLocationLabelDO::getTenantId, Context.getCurrentTenantId())
                .eq(PodLocationLabelDO::getSn, sn);
        // getOne gives null when no label matches, and throws if the org, tenant and sn match
        // several rows.
        PodLocationLabelDO locationLabelDO = getOne(podLocationLabelQueryWrapper);
        // The converter is called even when no row was found, and its output is returned
        // unchanged.
        PodLocationLabelDTO podLocationLabelDTO = PodLocationLabelConvert.INSTANCE.PodLocationLabelDOTOPodLocationLabelDTO(locationLabelDO);
        return podLocationLabelDTO;
    }
}
