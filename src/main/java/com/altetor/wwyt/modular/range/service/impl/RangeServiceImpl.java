/*
 * Spring service bean for RangeDO records; all create, read, update and delete operations come
 * from MyBatis-Plus ServiceImpl through RangeMapper, and it adds no methods of its own.
 */
package com.altetor.wwyt.modular.range.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.altetor.wwyt.modular.range.dal.mysql.dataobject.RangeDO;
import com.altetor.wwyt.modular.range.dal.mysql.mapper.RangeMapper;
import com.altetor.wwyt.modular.range.service.IRangeService;

import org.springframework.stereotype.Service;

@Service
public class RangeServiceImpl extends ServiceImpl<RangeMapper, RangeDO> implements IRangeService {}
