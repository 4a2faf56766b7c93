/*
 * Spring service for safety-island records, whose generic list, save, update and remove operations
 * come from MyBatis-Plus ServiceImpl bound to SafetyIslandMapper and SafetyIslandDO.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandAddDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.emergency.dal.mysql.mapper.SafetyIslandMapper;
import com.altetor.wwyt.modular.emergency.service.ISafetyIslandService;
import com.altetor.wwyt.modular.range.service.IRangeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 安全岛信息 服务实现类
 */
@Service
public class SafetyIslandServiceImpl extends ServiceImpl<SafetyIslandMapper, SafetyIslandDO> implements ISafetyIslandService {

    @Autowired
    private IRangeService rangeService;


    /**
     * Runs in a transaction that rolls back on checked exceptions as well as runtime ones.
     */
    @Transactional(rollbackFor = Exception.class)
    public void addSafetyIsland(SafetyIslandAddDTO reqDTO) {
    }



}
